/*
 * Fills VoiceSearchView's view fields by id and wires the close button to onCloseButtonClick
 * through a debouncing click listener. unbind clears the fields and removes that listener. The
 * close button is kept in its own field because it has no target field, yet its listener must
 * still be removed on unbind.
 */
package com.velvivia.drivemode.contact.ui.view.message;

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

  private View closeButton;

  /**
   * Each required lookup fails during construction if its id is missing, and typed lookups also
   * fail on the wrong view type. The quoted strings name the field or method in that error.
   */
  public VoiceSearchView_ViewBinding(final T target, View source) {
    this.target = target;

    target.mMenuLabel = Utils.findRequiredViewAsType(source, R.id.menu_label, "field 'mMenuLabel'", TextView.class);
    target.mVoiceSearchView = Utils.findRequiredViewAsType(source, R.id.voice_search_view, "field 'mVoiceSearchView'", ImageView.class);
    target.mCircleMaskView = Utils.findRequiredView(source, R.id.circle_mask_view, "field 'mCircleMaskView'");
    target.mVoiceSearchBackgroundView = Utils.findRequiredView(source, R.id.voice_search_background_view, "field 'mVoiceSearchBackgroundView'");
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", ViewGroup.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.contacts_drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseButtonClick'");
    closeButton = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a rapid
    // double tap reaches onCloseButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is nulled at the end of the first. VoiceSearchView
    // avoids this by nulling its unbinder after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMenuLabel = null;
    target.mVoiceSearchView = null;
    target.mCircleMaskView = null;
    target.mVoiceSearchBackgroundView = null;
    target.mContentContainer = null;
    target.mDrawerLayout = null;

    closeButton.setOnClickListener(null);
    closeButton = null;

    this.target = null;
  }
}
