/*
 * Looks up the drawer header's five child views by id inside the source view and stores them in
 * the target's fields, then sets those fields back to null on unbind. Each lookup throws when the
 * id is missing or the view has the wrong type, so a layout that no longer matches fails at bind
 * time.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;

public class StartupDrawerHeaderView_ViewBinding implements Unbinder {
  private StartupDrawerHeaderView target;

  public StartupDrawerHeaderView_ViewBinding(StartupDrawerHeaderView target, View source) {
    this.target = target;

    target.mSeasonalBgImage = Utils.findRequiredViewAsType(source, R.id.seasonal_bg_image, "field 'mSeasonalBgImage'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mProfileButton = Utils.findRequiredViewAsType(source, R.id.profile_button, "field 'mProfileButton'", TypefaceTextView.class);
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'mUserImage'", ImageView.class);
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
  }

  @Override
  public void unbind() {
    StartupDrawerHeaderView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeasonalBgImage = null;
    target.mUserName = null;
    target.mProfileButton = null;
    target.mUserImage = null;
    target.mContainer = null;
  }
}
