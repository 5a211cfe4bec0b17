/*
 * Acts on the reward miles popup's answer. A true result opens the invite chooser when reward
 * miles are already enabled. When they are not enabled, it turns them on and logs the opt-in
 * instead. A false or null result does nothing. trackRewardMilesChoice separately logs each choice
 * made in the popup.
 */
package com.velvivia.drivemode.home.ui.screen.widget;

import android.content.Intent;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.home.ui.InviteChooserProxyActivity;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.referral.ui.view.RewardMilesPopup;
import com.velvivia.drivemode.reward.entity.RewardMiles;

import javax.inject.Inject;

import mortar.Popup;
import mortar.PopupPresenter;

public class RewardMilesPopupPresenter extends PopupPresenter {

    private final DrivemodeConfig drivemodeConfig;
    private final AnalyticsManager analyticsManager;

    @Inject
    public RewardMilesPopupPresenter(DrivemodeConfig drivemodeConfig, AnalyticsManager analyticsManager) {
        this.drivemodeConfig = drivemodeConfig;
        this.analyticsManager = analyticsManager;
    }

    public void trackRewardMilesChoice(RewardMiles.RewardMileItem rewardMileItem, String subject, RewardMilesPopup.Choice choice) {
        analyticsManager.logRewardMileChoice(rewardMileItem, subject, choice);
    }

    /**
     * Does nothing unless hasView() returns true.
     */
    protected void onPopupResult(Boolean result) {
        if(hasView()) {
            // The setting is read before any change. For example, with it disabled and result
            // true, it becomes enabled; a later true result then opens the invite chooser.
            if (isRewardMilesEnabled()) {
                // The null check stops a null result from throwing when it is unboxed.
                if (result != null && result) {
                    Intent intent = InviteChooserProxyActivity.createIntent(((Popup) getView()).getContext(), InviteChooserProxyActivity.FROM.REWARD_MILES_POPUP);
                    ((Popup) getView()).getContext().startActivity(intent);
                }
            } else {
                if (result != null && result) {
                    drivemodeConfig.getRewardMilesConfig().setRewardMiles(true);
                    analyticsManager.logRewardMilesOptIn(true);
                }
            }
        }
    }

    public boolean isRewardMilesEnabled() {
        return drivemodeConfig.getRewardMilesConfig().getRewardMiles();
    }

    // popup result callback of PopupPresenter
    @Override
    protected void onPopupResult(Object result) {
        // A non-Boolean result throws ClassCastException, while null reaches the overload and is
        // ignored there.
        onPopupResult((Boolean) result);
    }
}
