/*
 * Defines the in-app notification screen and its presenter. The screen has no state to parcel and
 * names its layout and module. The presenter holds the hosting Activity, reports which request
 * that activity was started for, and closes it on demand.
 */
package com.velvivia.drivemode.suggestion.ui.screen;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.suggestion.ui.InAppNotificationActivity;
import com.velvivia.drivemode.suggestion.ui.view.FeedbackRequestView;
import com.velvivia.drivemode.suggestion.ui.view.InAppNotificationView;
import com.velvivia.drivemode.suggestion.ui.view.InviteRequestView;
import com.velvivia.drivemode.suggestion.ui.view.ReviewRequestView;
import com.dravero.presenters.mortar.screen.Screen;

import flow.path.Path;

import javax.inject.Inject;

import mortar.ViewPresenter;

/**
 * The one screen of InAppNotificationActivity. Its view inflates the request the activity was
 * started for, so the request views are injected from this screen's scope.
 */
public class InAppNotificationScreen extends Path implements Parcelable, Screen {

    public static final Creator<InAppNotificationScreen> CREATOR = new Creator<InAppNotificationScreen>() {
        @Override
        public InAppNotificationScreen createFromParcel(Parcel source) {
            return new InAppNotificationScreen(source);
        }

        @Override
        public InAppNotificationScreen[] newArray(int size) {
            return new InAppNotificationScreen[size];
        }
    };

    public InAppNotificationScreen() {
    }

    protected InAppNotificationScreen(Parcel in) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_in_app_notification;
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
     * No fields, so nothing is written and the Parcel constructor reads nothing; both change
     * together if state is added.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * A new request type needs its view listed here and in the module adapter's INJECTS, or
     * injecting that view from this scope fails.
     */
    @dagger.Module(complete = false, injects = {
            InAppNotificationView.class,
            FeedbackRequestView.class,
            ReviewRequestView.class,
            InviteRequestView.class
    })
    public class Module {
    }

    public static class Presenter extends ViewPresenter<InAppNotificationView> {

        private final Activity activity;

        @Inject
        public Presenter(Activity activity) {
            this.activity = activity;
        }

        /**
         * The request the activity was started for, or null when it names none.
         */
        public InAppNotificationActivity.Type getType() {
            // Yields null in two cases: the presenter sits under some other activity, or the
            // activity's intent has no type extra, since getSerializableExtra then returns null.
            // Callers must handle null.
            return activity instanceof InAppNotificationActivity
                    ? ((InAppNotificationActivity) activity).getType() : null;
        }

        public void close() {
            // Finishes the hosting activity whatever the request type.
            activity.finish();
        }
    }
}
