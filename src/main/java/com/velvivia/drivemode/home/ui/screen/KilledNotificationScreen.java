/*
 * Screen shown when the kill switch is active. KilledNotificationScreen is a stateless Flow path
 * bound to the screen_killed_notification layout, and its Presenter cancels a posted notification
 * and records an analytics event whenever its view loads. The Presenter keeps the Activity only
 * until dropView, after which close does nothing.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationManagerCompat;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.home.ui.view.KilledNotificationView;
import com.dravero.presenters.mortar.screen.Screen;

import flow.path.Path;

import javax.inject.Inject;

import mortar.ViewPresenter;

public class KilledNotificationScreen extends Path implements Screen, Parcelable {

    @Override
    public int getLayoutId() {
        return R.layout.screen_killed_notification;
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
     * No state is written or read, so a restored instance matches a new one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public KilledNotificationScreen() {
    }

    protected KilledNotificationScreen(Parcel in) {
    }

    public static final Parcelable.Creator<KilledNotificationScreen> CREATOR = new Parcelable.Creator<KilledNotificationScreen>() {
        @Override
        public KilledNotificationScreen createFromParcel(Parcel source) {
            return new KilledNotificationScreen(source);
        }

        @Override
        public KilledNotificationScreen[] newArray(int size) {
            return new KilledNotificationScreen[size];
        }
    };


    @dagger.Module(
            complete = false,
            injects = KilledNotificationView.class
    )
    public class Module {
    }


    public static class Presenter extends ViewPresenter<KilledNotificationView> {

        private final AnalyticsManager analyticsManager;
        private final NotificationManagerCompat notificationManager;

        private Activity activity = null;

        @Inject
        public Presenter(Activity activity, AnalyticsManager analyticsManager) {
            this.activity = activity;

            this.analyticsManager = analyticsManager;
            // The manager is created from the activity here, where the injected Activity must be
            // non-null, and it is kept after dropView clears activity.
            notificationManager = NotificationManagerCompat.from(this.activity);

        }

        public void close() {
            if (hasView()) {
                activity.finish();
            }
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Cancels the notification posted under this id and tracks the screen on every load,
            // including reloads of the same presenter.
            notificationManager.cancel(12343210);
            analyticsManager.trackKilledNotificationShown();
        }

        @Override
        public void dropView(KilledNotificationView view) {
            // close checks hasView before touching activity, which is null from here on.
            activity = null;
            super.dropView(view);
        }

    }
}
