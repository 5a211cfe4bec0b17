/*
 * Shows a rate-the-app prompt as a Flow path and records the user's answer. The screen carries no
 * state of its own, so a restored copy is the same as a new one. Its Presenter is built with the
 * activity, the config and the analytics manager, and it handles both answers. Each answer logs
 * the choice, stores a flag in the user-satisfaction config and then finishes the activity.
 */
package com.velvivia.drivemode.suggestion.ui.screen;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.home.ui.GooglePlayProxyActivity;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.suggestion.ui.view.ReviewRequestView;
import com.dravero.presenters.mortar.screen.Screen;

import flow.path.Path;

import javax.inject.Inject;

import mortar.ViewPresenter;

/**
 * Asks the user to rate the app. Either answer closes the activity that shows it; a yes opens the
 * store listing first.
 */
public class ReviewRequestScreen extends Path implements Parcelable, Screen {

    /**
     * The user's answer, as it is logged.
     */
    public enum Choice {
        ACCEPT, DECLINE
    }

    public static final Creator<ReviewRequestScreen> CREATOR = new Creator<ReviewRequestScreen>() {
        @Override
        public ReviewRequestScreen createFromParcel(Parcel source) {
            return new ReviewRequestScreen(source);
        }

        @Override
        public ReviewRequestScreen[] newArray(int size) {
            return new ReviewRequestScreen[size];
        }
    };

    public ReviewRequestScreen() {
    }

    /**
     * Reads nothing, which matches writeToParcel writing nothing. If a field is added to the
     * screen, it must be written there and read here in the same order, or restored screens get
     * wrong values.
     */
    protected ReviewRequestScreen(Parcel in) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_review_request;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * complete = false lets ReviewRequestView's dependencies come from the graph this module is
     * added to, rather than from this module alone.
     */
    @dagger.Module(complete = false, injects = ReviewRequestView.class)
    public class Module {
    }

    public static class Presenter extends ViewPresenter<ReviewRequestView> {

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
         * The user agreed: they count as reviewed and the store listing opens.
         */
        public void accept() {
            analyticsManager.logReviewRequestChoice(Choice.ACCEPT);
            config.getUserSatisfactionConfig().setReviewed(true);
            // The store intent is started before finish, so it is launched from a live activity.
            // The reviewed flag is already saved by then, so it stays set even if starting the
            // store activity throws.
            activity.startActivity(GooglePlayProxyActivity.createIntent(activity));
            activity.finish();
        }

        /**
         * The user said no: they are not asked again.
         */
        public void decline() {
            analyticsManager.logReviewRequestChoice(Choice.DECLINE);
            config.getUserSatisfactionConfig().setReviewDoNotAskAgain(true);
            activity.finish();
        }
    }
}
