/*
 * ButterKnife view binder for DrivingProfileView, found by ButterKnife.bind(this) through its
 * class name. The constructor looks up each annotated view in the source hierarchy, assigns it to
 * the target's field, and wires the close button and trips layout to their click methods. unbind
 * reverses this by nulling every field and removing both listeners. DrivingProfileView treats a
 * null mUserImage as meaning it is unbound.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class DrivingProfileView_ViewBinding implements Unbinder {
  private DrivingProfileView target;

  /**
   * Views that carry click listeners are kept here so unbind can remove those listeners after the
   * target's fields are cleared.
   */
  private View closeButtonView;

  private View tripsLayoutView;

  public DrivingProfileView_ViewBinding(final DrivingProfileView target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.driving_profile_title, "field 'mTitle'", TextView.class);
    // The "required" lookups fail with an exception that quotes this description if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onClickCloseButton'");
    target.mCloseButton = Utils.castView(view, R.id.close_button, "field 'mCloseButton'", ImageView.class);
    closeButtonView = view;
    // The debouncing listener ignores repeated taps that arrive before it re-enables itself, so a
    // double tap closes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseButton();
      }
    });
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'mUserImage'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'mUserEmail'", TextView.class);
    target.mLoginButton = Utils.findRequiredView(source, R.id.login_button, "field 'mLoginButton'");
    target.mDistanceUnit = Utils.findRequiredViewAsType(source, R.id.distance_unit, "field 'mDistanceUnit'", TextView.class);
    target.mTripsImage = Utils.findRequiredViewAsType(source, R.id.trips_image, "field 'mTripsImage'", ImageView.class);
    target.mWhiteHeader = Utils.findRequiredView(source, R.id.white_header, "field 'mWhiteHeader'");
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.driving_profile_main_layout, "field 'mMainLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.trips_layout, "field 'mTripsLayout' and method 'onTripsClick'");
    target.mTripsLayout = Utils.castView(view, R.id.trips_layout, "field 'mTripsLayout'", RelativeLayout.class);
    tripsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTripsClick();
      }
    });
    target.mCounter = Utils.findRequiredViewAsType(source, R.id.flipmeter, "field 'mCounter'", CoinCounter.class);
  }

  @Override
  public void unbind() {
    DrivingProfileView target = this.target;
    // A second unbind fails because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCloseButton = null;
    target.mUserImage = null;
    target.mUserName = null;
    target.mUserEmail = null;
    target.mLoginButton = null;
    target.mDistanceUnit = null;
    target.mTripsImage = null;
    target.mWhiteHeader = null;
    target.mMainLayout = null;
    target.mTripsLayout = null;
    target.mCounter = null;

    // Removing the listeners drops the anonymous classes that reference the target.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    tripsLayoutView.setOnClickListener(null);
    tripsLayoutView = null;
  }
}
