/*
 * ButterKnife binding that fills the child view fields of a VoiceSearchView from its inflated
 * layout and wires the close button to onCloseButtonClick. The constructor looks up each id in
 * source, and unbind nulls the same fields and detaches the click listener.
 */
package com.velvivia.drivemode.contact.ui.view.call;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class VoiceSearchView_ViewBinding<T extends VoiceSearchView> implements Unbinder {
  protected T target;

  private View closeButtonView;

  public VoiceSearchView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type, naming
    // the field in the message, so a layout missing any of these ids fails at bind time.
    target.mMenuLabel = Utils.findRequiredViewAsType(source, R.id.menu_label, "field 'mMenuLabel'", TextView.class);
    target.mVoiceSearchView = Utils.findRequiredViewAsType(source, R.id.voice_search_view, "field 'mVoiceSearchView'", ImageView.class);
    target.mCircleMaskView = Utils.findRequiredView(source, R.id.circle_mask_view, "field 'mCircleMaskView'");
    target.mVoiceSearchBackgroundView = Utils.findRequiredView(source, R.id.voice_search_background_view, "field 'mVoiceSearchBackgroundView'");
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", ViewGroup.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.contacts_drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseButtonClick'");
    // The button is kept so unbind can remove its listener.
    closeButtonView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling onCloseButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, which is why the view sets its unbinder to null after calling it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMenuLabel = null;
    target.mVoiceSearchView = null;
    target.mCircleMaskView = null;
    target.mVoiceSearchBackgroundView = null;
    target.mContentContainer = null;
    target.mDrawerLayout = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;

    this.target = null;
  }
}
