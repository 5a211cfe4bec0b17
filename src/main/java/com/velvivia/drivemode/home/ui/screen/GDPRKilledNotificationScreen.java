/*
 * Describes a Flow screen with no state of its own: it names its layout and its Dagger module, and
 * its nested Presenter drives the GDPRKilledNotificationView. When the presenter loads, it cancels
 * a posted notification by a fixed id and records an analytics event. The view can then ask it to
 * open a web page in a styled custom tab or to finish the host activity. dropView clears the
 * Activity reference the presenter holds. Parceling writes and reads nothing, because the screen
 * has no fields.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.NotificationManagerCompat;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.home.ui.CustomTabsActivity;
import com.velvivia.drivemode.home.ui.view.GDPRKilledNotificationView;
import com.dravero.presenters.mortar.screen.Screen;

import flow.path.Path;

import javax.inject.Inject;

import mortar.ViewPresenter;

public class GDPRKilledNotificationScreen extends Path implements Parcelable, Screen {
	@Override
	public Class<?> getModuleClass() {
		return Module.class;
	}

	@Override
	public int getLayoutId() {
		return R.layout.screen_gdpr_killed_notification;
	}

	/**
	 * complete = false lets the module rely on a parent graph to supply bindings such as Activity
	 * and AnalyticsManager; the view is its only injection target.
	 */
	@dagger.Module(complete = false, injects = GDPRKilledNotificationView.class)
	public class Module {
	}

	public static class Presenter extends ViewPresenter<GDPRKilledNotificationView> {

		private Activity activity;

		private final NotificationManagerCompat notificationManager;

		private final AnalyticsManager analyticsManager;

		@Inject
		public Presenter(Activity activity, AnalyticsManager analyticsManager) {
			this.activity = activity;
			this.notificationManager = NotificationManagerCompat.from(activity);
			this.analyticsManager = analyticsManager;
		}

		@Override
		protected void onLoad(Bundle savedInstanceState) {
			super.onLoad(savedInstanceState);
			// cancel removes only a notification posted with exactly this id and no tag, so the
			// value must match the id used when it was posted.
			notificationManager.cancel(12343210);
			analyticsManager.trackGdprKilledNotificationShown();
		}

		@Override
		public void dropView(GDPRKilledNotificationView view) {
			// The Activity is released when the view goes away, so the presenter does not keep it
			// beyond the view's lifetime.
			this.activity = null;
			super.dropView(view);

		}

		public void openTuneUpPage() {
			Intent intent = CustomTabsActivity.createStyledIntent(activity, "https://app.example/time-for-a-tune-up/", R.color
					.drivemode_green, R.drawable.ic_close_x);
			// setFlags replaces any flags that createStyledIntent already put on the intent,
			// leaving only FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}

		public void closeScreen() {
			// Without an attached view this is a no-op, and the activity is left running.
			if (!hasView()) return;
			activity.finish();
		}
	}

	public static final Creator<GDPRKilledNotificationScreen> CREATOR = new Creator<GDPRKilledNotificationScreen>() {
		@Override
		public GDPRKilledNotificationScreen createFromParcel(Parcel source) {
			return new GDPRKilledNotificationScreen(source);
		}

		@Override
		public GDPRKilledNotificationScreen[] newArray(int size) {
			return new GDPRKilledNotificationScreen[size];
		}
	};

	public GDPRKilledNotificationScreen() {

	}

	/**
	 * There is nothing to read, because writeToParcel writes nothing, so an unparceled screen
	 * equals a freshly constructed one.
	 */
	protected GDPRKilledNotificationScreen(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
