/*
 * Defines the invite request screen and its presenter. The screen has no state to parcel and names
 * its layout and module. Each answer in the presenter logs a Choice, marks the invite request
 * finished in the user-satisfaction config, and finishes the activity. accept also opens the
 * invite chooser before finishing.
 */
package com.velvivia.drivemode.suggestion.ui.screen;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.home.ui.InviteChooserProxyActivity;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.suggestion.ui.view.InviteRequestView;
import com.dravero.presenters.mortar.screen.Screen;

import flow.path.Path;

import javax.inject.Inject;

import mortar.ViewPresenter;

/**
 * Asks the user to invite friends. Either answer closes the activity that shows it; a yes opens the
 * invite chooser first.
 */
public class InviteRequestScreen extends Path implements Parcelable, Screen {

    /**
     * The user's answer, as it is logged.
     */
    public enum Choice {
        /**
         * Only these two answers exist, and each presenter method logs one of them.
         */
        ACCEPT, DECLINE
    }

    public static final Creator<InviteRequestScreen> CREATOR = new Creator<InviteRequestScreen>() {
        @Override
        public InviteRequestScreen createFromParcel(Parcel source) {
            return new InviteRequestScreen(source);
        }

        @Override
        public InviteRequestScreen[] newArray(int size) {
            return new InviteRequestScreen[size];
        }
    };

    public InviteRequestScreen() {
    }

    protected InviteRequestScreen(Parcel in) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_invite_request;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No fields to write; the Parcel constructor reads nothing to match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @dagger.Module(complete = false, injects = InviteRequestView.class)
    public class Module {
    }

    public static class Presenter extends ViewPresenter<InviteRequestView> {

        private final Activity activity;

        private final DrivemodeConfig config;

        private final AnalyticsManager analyticsManager;

        @Inject
        public Presenter(Activity activity, DrivemodeConfig config, AnalyticsManager analyticsManager) {
            this.activity = activity;
            this.config = config;
            this.analyticsManager = analyticsManager;
        }

        /**
         * The user agreed: the invite chooser opens.
         */
        public void accept() {
            analyticsManager.logInviteRequestChoice(Choice.ACCEPT);
            // Set on accept and decline alike, so the flag records that the user answered, not
            // which answer. The choice itself only goes to analytics.
            config.getUserSatisfactionConfig().setInviteRequestFinished(true);
            // The chooser is started with the INVITE origin, after the log and the flag and before
            // finish. Those two are therefore recorded even if starting the chooser throws.
            activity.startActivity(InviteChooserProxyActivity.createIntent(activity, InviteChooserProxyActivity.FROM.INVITE));
            activity.finish();
        }

        public void decline() {
            analyticsManager.logInviteRequestChoice(Choice.DECLINE);
            config.getUserSatisfactionConfig().setInviteRequestFinished(true);
            // No chooser here; the activity just closes.
            activity.finish();
        }
    }
}
