/*
 * Connects a TripShareView's two share buttons to its click handler methods through ButterKnife
 * debouncing listeners. It keeps the views and the target so that unbind can detach the listeners
 * and drop the references.
 */
package com.velvivia.drivemode.tripsharing.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public final class TripShareView_ViewBinding implements Unbinder {
  private TripShareView target;

  private View viewShareOnFacebookButton;

  private View viewShareButton;

  public TripShareView_ViewBinding(final TripShareView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id; the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.shareOnFacebookButton, "method 'onClickShareOnFacebookButton'");
    viewShareOnFacebookButton = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap triggers the share action
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShareOnFacebookButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareButton, "method 'onClickShareButton'");
    viewShareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShareButton();
      }
    });
  }

  @Override
  public void unbind() {
    TripShareView target = this.target;
    // A second unbind call throws, because the target has already been set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops the views from keeping the TripShareView reachable after
    // unbinding.
    viewShareOnFacebookButton.setOnClickListener(null);
    viewShareOnFacebookButton = null;
    viewShareButton.setOnClickListener(null);
    viewShareButton = null;
  }
}
