/*
 * Binds LocationShareView's layout. It looks up seven views by id into the view's fields and
 * attaches debouncing click listeners that call itemOneButtonClick, itemOneRelativeClick, onSend
 * and onClose. Every lookup is required, so the constructor fails if the layout lacks any of these
 * ids, and castView fails if a view has the wrong type. unbind reverses this once: it nulls the
 * target's view fields, which makes isMapMissing true again, and removes the four listeners.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.google.android.gms.maps.MapView;

public class LocationShareView_ViewBinding implements Unbinder {
  private LocationShareView target;

  private View viewItemOneButton;

  private View viewItemOneRelative;

  private View viewCloseIcon;

  private View viewItemTwoRelative;

  public LocationShareView_ViewBinding(LocationShareView target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it appears in the error message
    // when the id is absent.
    view = Utils.findRequiredView(source, R.id.item1_button, "field 'mItemOneButton' and method 'itemOneButtonClick'");
    // The same view is both the field value and the click source, so it is also kept in
    // viewItemOneButton for unbind.
    target.mItemOneButton = Utils.castView(view, R.id.item1_button, "field 'mItemOneButton'", TextView.class);
    viewItemOneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemOneButtonClick();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.item1_relative, "field 'mItemOneRelative' and method 'itemOneRelativeClick'");
    // The target field is declared as a plain View, so no cast is needed.
    target.mItemOneRelative = view;
    viewItemOneRelative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemOneRelativeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item2_relative, "field 'mItemTwoRelative' and method 'onSend'");
    target.mItemTwoRelative = Utils.castView(view, R.id.item2_relative, "field 'mItemTwoRelative'", RelativeLayout.class);
    viewItemTwoRelative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.maps, "field 'mMapView'", MapView.class);
    target.mItemTwoTitle = Utils.findRequiredViewAsType(source, R.id.item2_title, "field 'mItemTwoTitle'", TextView.class);
    target.mItemOneTitle = Utils.findRequiredViewAsType(source, R.id.item1_title, "field 'mItemOneTitle'", TextView.class);
    // close_icon has no field, and only its view is kept so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.close_icon, "method 'onClose'");
    viewCloseIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so a second unbind throws
    // instead of clearing twice.
    LocationShareView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemOneButton = null;
    target.mScrollView = null;
    target.mItemOneRelative = null;
    target.mItemTwoRelative = null;
    target.mMapView = null;
    target.mItemTwoTitle = null;
    target.mItemOneTitle = null;

    viewItemOneButton.setOnClickListener(null);
    viewItemOneButton = null;
    viewItemOneRelative.setOnClickListener(null);
    viewItemOneRelative = null;
    viewItemTwoRelative.setOnClickListener(null);
    viewItemTwoRelative = null;
    viewCloseIcon.setOnClickListener(null);
    viewCloseIcon = null;
  }
}
