/*
 * Connects a GarageView to the views of its inflated layout and releases them again. The
 * constructor assigns each bound field from the source view and attaches click listeners that call
 * the view's handlers. unbind clears those fields and listeners. Each view that carries a listener
 * is also held here so unbind can remove it.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class GarageView_ViewBinding implements Unbinder {
  private GarageView target;

  private View closeButtonView;

  private View tripsLayoutView;

  private View shopLayoutView;

  public GarageView_ViewBinding(final GarageView target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if source lacks the id, quoting the given description in the
    // message; the AsType form also checks the view's class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.garage_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onClickCloseButton'");
    target.mCloseButton = Utils.castView(view, R.id.close_button, "field 'mCloseButton'", ImageView.class);
    closeButtonView = view;
    // The debouncing listener ignores clicks that follow too quickly on an earlier one before
    // calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseButton();
      }
    });
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'mUserImage'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'mUserEmail'", TextView.class);
    target.mLoginButton = Utils.findRequiredView(source, R.id.login_button, "field 'mLoginButton'");
    target.mTripsImage = Utils.findRequiredViewAsType(source, R.id.trips_image, "field 'mTripsImage'", ImageView.class);
    target.mShopImage = Utils.findRequiredViewAsType(source, R.id.shop_image, "field 'mShopImage'", ImageView.class);
    target.mWhiteHeader = Utils.findRequiredView(source, R.id.white_header, "field 'mWhiteHeader'");
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.garage_main_layout, "field 'mMainLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.trips_layout, "field 'mTripsLayout' and method 'onTripsClick'");
    target.mTripsLayout = Utils.castView(view, R.id.trips_layout, "field 'mTripsLayout'", ConstraintLayout.class);
    tripsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTripsClick();
      }
    });
    target.mCounter = Utils.findRequiredViewAsType(source, R.id.flipmeter, "field 'mCounter'", CoinCounter.class);
    // shop_layout has no field; it is looked up only to receive the click handler, and kept in
    // shopLayoutView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.shop_layout, "method 'onShopClick'");
    shopLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopClick();
      }
    });
  }

  @Override
  public void unbind() {
    GarageView target = this.target;
    // target is cleared right after this check, so a second unbind throws here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCloseButton = null;
    target.mUserImage = null;
    target.mUserName = null;
    target.mUserEmail = null;
    target.mLoginButton = null;
    target.mTripsImage = null;
    target.mShopImage = null;
    target.mWhiteHeader = null;
    target.mMainLayout = null;
    target.mTripsLayout = null;
    target.mCounter = null;

    // Removing the listeners stops the released views from calling back into this GarageView.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    tripsLayoutView.setOnClickListener(null);
    tripsLayoutView = null;
    shopLayoutView.setOnClickListener(null);
    shopLayoutView = null;
  }
}
