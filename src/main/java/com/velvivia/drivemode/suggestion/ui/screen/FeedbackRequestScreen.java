/*
 * Defines the feedback request screen, its presenter, and the feedback mail intent that
 * ChurnPredictionFeedbackScreen also uses. The mail is built by filling the subject pattern with
 * Phrase and handing mailto, subject and body to MailProxyActivity. The screen has no state to
 * parcel. The presenter's startSendFeedback updates the view if one is attached, opens the mail
 * and finishes the activity; close only finishes it.
 */
package com.velvivia.drivemode.suggestion.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.home.ui.MailProxyActivity;
import com.velvivia.drivemode.suggestion.ui.view.FeedbackRequestView;
import com.dravero.presenters.mortar.screen.Screen;
import com.squareup.phrase.Phrase;

import flow.path.Path;

import javax.inject.Inject;

import mortar.ViewPresenter;

/**
 * Asks the user to write to the team. Sending opens a feedback mail; either way the activity that
 * shows it closes.
 */
public class FeedbackRequestScreen extends Path implements Parcelable, Screen {

    public static final Creator<FeedbackRequestScreen> CREATOR = new Creator<FeedbackRequestScreen>() {
        @Override
        public FeedbackRequestScreen createFromParcel(Parcel source) {
            return new FeedbackRequestScreen(source);
        }

        @Override
        public FeedbackRequestScreen[] newArray(int size) {
            return new FeedbackRequestScreen[size];
        }
    };

    public FeedbackRequestScreen() {
    }

    protected FeedbackRequestScreen(Parcel in) {
    }

    /**
     * The feedback mail: the subject names the app, the anonymous install id, the version code and
     * the OS release, as the drawer's feedback item does.
     */
    public static Intent createFeedbackMailIntent(Activity activity, AnalyticsManager analyticsManager) {
        // The subject pattern must hold exactly the four keys put below. Phrase throws
        // IllegalArgumentException for a put whose key the pattern lacks, and for a format that
        // leaves a key unfilled.
        return MailProxyActivity.createIntent(activity,
                activity.getString(R.string.feedback_request_mailto),
                Phrase.from(activity.getResources(), R.string.feedback_request_subject)
                        .put("app_name", activity.getString(R.string.app_name))
                        .put("install_id", analyticsManager.getAnonymousId())
                        .put("version_code", 7001801)
                        .put("os", Build.VERSION.RELEASE)
                        .format()
                        .toString(),
                activity.getString(R.string.feedback_request_body_text));
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_feedback_request;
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
     * No fields, so nothing is written; the Parcel constructor reads nothing to match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @dagger.Module(complete = false, injects = FeedbackRequestView.class)
    public class Module {
    }

    public static class Presenter extends ViewPresenter<FeedbackRequestView> {

        private final Activity activity;

        private final AnalyticsManager analyticsManager;

        @Inject
        public Presenter(Activity activity, AnalyticsManager analyticsManager) {
            this.activity = activity;
            this.analyticsManager = analyticsManager;
        }

        public void startSendFeedback() {
            // The view may already be dropped from the presenter, so it is only touched when
            // hasView says one is attached. The mail still opens either way.
            if (hasView()) {
                getView().showSendRequestIcon();
            }
            // Same order as the churn screen: the mail starts first, then this activity finishes.
            activity.startActivity(createFeedbackMailIntent(activity, analyticsManager));
            activity.finish();
        }

        public void close() {
            activity.finish();
        }
    }
}
