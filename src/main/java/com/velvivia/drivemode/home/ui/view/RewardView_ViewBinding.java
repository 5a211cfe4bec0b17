/*
 * Connects a RewardView to its inflated layout. The constructor looks up the earn-miles toggle,
 * the reward list and the back button under source. It stores the first two in the target's fields
 * and sends clicks on the toggle and on the back button to the target's methods. unbind undoes
 * this and may run only once per instance.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class RewardView_ViewBinding implements Unbinder {
  private RewardView target;

  private View earnMilesToggleView;

  private View backButtonView;

  /**
   * The back button is wired only for its click, so it has no field on the target; its view is
   * kept here so unbind can remove the listener.
   */
  public RewardView_ViewBinding(final RewardView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.earn_miles_toggle, "field 'mEarnMilesToggleView' and method 'toggleEarnMilesState'");
    target.mEarnMilesToggleView = Utils.castView(view, R.id.earn_miles_toggle, "field 'mEarnMilesToggleView'", EarnMilesToggleView.class);
    earnMilesToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleEarnMilesState();
      }
    });
    target.mRewardItemListView = Utils.findRequiredViewAsType(source, R.id.reward_list, "field 'mRewardItemListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onClickBackButton'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    RewardView target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEarnMilesToggleView = null;
    target.mRewardItemListView = null;

    earnMilesToggleView.setOnClickListener(null);
    earnMilesToggleView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
