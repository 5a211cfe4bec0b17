/*
 * Binds the voice search view's child views to its fields and wires its close button to
 * onCloseButtonClick, then reverses both on unbind. The close button is kept in its own field
 * because the view has no field for it, yet its listener must still be removed later.
 */
package com.velvivia.drivemode.contact.ui.view;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravero.android.R;

public class VoiceSearchView_ViewBinding<T extends VoiceSearchView> implements Unbinder {
  protected T target;

  private View viewCloseButton;

  /**
   * target is final so the anonymous click listener below can capture it.
   */
  public VoiceSearchView_ViewBinding(final T target, View source) {
    this.target = target;

    target.mMenuLabel = Utils.findRequiredViewAsType(source, R.id.menu_label, "field 'mMenuLabel'", TextView.class);
    target.mVoiceSearchView = Utils.findRequiredViewAsType(source, R.id.voice_search_view, "field 'mVoiceSearchView'", ImageView.class);
    // The mask and background views are looked up untyped, so any View subclass satisfies them.
    target.mCircleMaskView = Utils.findRequiredView(source, R.id.circle_mask_view, "field 'mCircleMaskView'");
    target.mVoiceSearchBackgroundView = Utils.findRequiredView(source, R.id.voice_search_background_view, "field 'mVoiceSearchBackgroundView'");
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", ViewGroup.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.contacts_drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    viewCloseButton = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseButtonClick'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been let
    // through, so a rapid double tap calls onCloseButtonClick once.
    viewCloseButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMenuLabel = null;
    target.mVoiceSearchView = null;
    target.mCircleMaskView = null;
    target.mVoiceSearchBackgroundView = null;
    target.mContentContainer = null;
    target.mDrawerLayout = null;

    // Removing the listener stops the button from referencing target after unbind.
    viewCloseButton.setOnClickListener(null);
    viewCloseButton = null;

    this.target = null;
  }
}
