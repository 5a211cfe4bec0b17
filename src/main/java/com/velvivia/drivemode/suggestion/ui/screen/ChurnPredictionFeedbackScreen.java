/*
 * Defines the churn feedback screen and its presenter. The screen carries no state, so parceling
 * writes and reads nothing, and it names its layout and module for the Screen interface. The
 * presenter splits each answer into a logging call and an acting call. onAcceptClicked and
 * onDeclineClicked only log. accept opens the shared feedback mail and finishes the activity,
 * while decline just finishes it.
 */
package com.velvivia.drivemode.suggestion.ui.screen;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.suggestion.ui.view.ChurnPredictionFeedbackView;
import com.dravero.presenters.mortar.screen.Screen;

import flow.path.Path;

import javax.inject.Inject;

import mortar.ViewPresenter;

/**
 * Opened from the churn-prediction notification: asks the user to tell the team what to improve.
 * Accepting opens the feedback mail; either answer closes the activity.
 */
public class ChurnPredictionFeedbackScreen extends Path implements Parcelable, Screen {

    public static final Creator<ChurnPredictionFeedbackScreen> CREATOR = new Creator<ChurnPredictionFeedbackScreen>() {
        @Override
        public ChurnPredictionFeedbackScreen createFromParcel(Parcel source) {
            return new ChurnPredictionFeedbackScreen(source);
        }

        @Override
        public ChurnPredictionFeedbackScreen[] newArray(int size) {
            return new ChurnPredictionFeedbackScreen[size];
        }
    };

    public ChurnPredictionFeedbackScreen() {
    }

    protected ChurnPredictionFeedbackScreen(Parcel in) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_churn_prediction_feedback;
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
     * Nothing is written because the screen has no fields. If a field is added, this method and
     * the Parcel constructor must write and read it in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @dagger.Module(complete = false, injects = ChurnPredictionFeedbackView.class)
    public class Module {
    }

    public static class Presenter extends ViewPresenter<ChurnPredictionFeedbackView> {

        private final Activity activity;

        private final AnalyticsManager analyticsManager;

        @Inject
        public Presenter(Activity activity, AnalyticsManager analyticsManager) {
            this.activity = activity;
            this.analyticsManager = analyticsManager;
        }

        public void onShown() {
            // Only logs under a fixed screen name; the caller decides when the screen counts as
            // shown.
            analyticsManager.logScreenView("churn_prediction_feedback");
        }

        public void onAcceptClicked() {
            analyticsManager.logNamedEvent("accepted_churn_prediction_feedback");
        }

        /**
         * Reuses the mail intent from FeedbackRequestScreen, so both screens send the same subject
         * and body. The mail screen is started before this activity finishes, and no analytics
         * event is logged here.
         */
        public void accept() {
            activity.startActivity(FeedbackRequestScreen.createFeedbackMailIntent(activity, analyticsManager));
            activity.finish();
        }

        public void onDeclineClicked() {
            analyticsManager.logNamedEvent("declined_churn_prediction_feedback");
        }

        public void decline() {
            activity.finish();
        }
    }
}
