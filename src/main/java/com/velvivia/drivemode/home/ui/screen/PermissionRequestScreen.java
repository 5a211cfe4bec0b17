/*
 * Defines a Flow screen that asks the user to grant notification access, together with its Dagger
 * module and presenter. When the view loads, the presenter subscribes to system settings changes.
 * Once overlay drawing is allowed, it relaunches the permission activity and replaces the Flow
 * history with RuntimePermissionRequestScreen. requestNotificationAccess either moves on at once
 * or opens the notification listener settings, posting a delayed check that reminds the user with
 * a toast if access is still off. dropView cancels that check, clears the subscriptions and drops
 * the Activity reference.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.commons.locale.PhraseUtils;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;
import com.velvivia.drivemode.commons.settings.SystemSettingsManager;
import com.velvivia.drivemode.commons.ui.ToastUtils;
import com.velvivia.drivemode.contact.model.ContactLogManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.home.ui.view.PermissionRequestView;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.suggestion.model.SuggestionHistory;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class PermissionRequestScreen extends Path implements Parcelable, Screen {
    /**
     * The screen carries no state, so the creator ignores the parcel's contents and a restored
     * screen equals a fresh one.
     */
    public static final Creator<PermissionRequestScreen> CREATOR = new Creator<PermissionRequestScreen>() {
        @Override
        public PermissionRequestScreen createFromParcel(Parcel source) {
            return new PermissionRequestScreen(source);
        }

        @Override
        public PermissionRequestScreen[] newArray(int size) {
            return new PermissionRequestScreen[size];
        }
    };

    public PermissionRequestScreen() {
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing; if a field is added, both must
     * change and keep the same order.
     */
    protected PermissionRequestScreen(Parcel source) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_permission_request;
    }

    @Override
    public Class<?> getModuleClass() {
        // The screen framework is handed this class for the screen's injection; it lists
        // PermissionRequestView as injectable.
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
     * complete = false lets the module rely on bindings such as Activity and the managers, which
     * come from other modules in the graph.
     */
    @dagger.Module(complete = false, injects = PermissionRequestView.class)
    public class Module {

    }

    public static class Presenter extends ActivityLifecycleViewPresenter<PermissionRequestView> {

        private final SystemSettingsManager settingsManager;

        private final AnalyticsManager analyticsManager;

        private final OverlayServiceFacade overlayServiceFacade;

        private final ApplicationFacade applicationFacade;

        private final ContactUserManager contactUserManager;

        private final ContactLogManager contactLogManager;

        private final SuggestionHistory suggestionHistory;

        private final Handler handler;

        /**
         * Runs on the handler three seconds after the settings screen is requested. It reads the
         * activity field when it runs, so once dropView has nulled that field the task does
         * nothing.
         */
        private final Runnable notificationCheckTask;

        private final CompositeDisposable compositeDisposable = new CompositeDisposable();

        /**
         * Not final because dropView clears it. Every use either checks hasView first or, in the
         * delayed task, checks for null.
         */
        private Activity activity;

        @Inject
        public Presenter(Activity activity, SystemSettingsManager settingsManager,
                         AnalyticsManager analyticsManager,
                         OverlayServiceFacade overlayServiceFacade,
                         ApplicationFacade applicationFacade,
                         ContactUserManager contactUserManager,
                         ContactLogManager contactLogManager,
                         SuggestionHistory suggestionHistory,
                         Handler handler) {
            this.activity = activity;
            this.settingsManager = settingsManager;
            this.analyticsManager = analyticsManager;
            this.overlayServiceFacade = overlayServiceFacade;
            this.applicationFacade = applicationFacade;
            this.contactUserManager = contactUserManager;
            this.contactLogManager = contactLogManager;
            this.suggestionHistory = suggestionHistory;
            this.handler = handler;
            notificationCheckTask = () -> {
                // Shows the second reminder toast and logs the screen event only if access is
                // still off when the task runs.
                if (this.activity != null && !NotificationListenerService.isEnabled(this.activity)) {
                    Toast.makeText(this.activity.getApplicationContext(), PhraseUtils.formatWithAppName(
                            this.activity, R.string.toast_onboarding_request_notification_access_settings_instruction_2), Toast.LENGTH_LONG).show();
                    this.analyticsManager.logScreenEvent(PermissionRequestScreen.class);
                }
            };
        }

        /**
         * Receives each settings emission on the main thread. With a view attached and overlay
         * drawing allowed, it restarts PermissionRequestActivity, passing on the current intent's
         * SHOULD_START_MAIN flag (false when absent), then swaps the history. A false value does
         * nothing.
         */
        private void onSettingsResult(boolean canDrawOverlays) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                if (canDrawOverlays) {
                    activity.startActivity(
                            PermissionRequestActivity.createIntent(
                                    activity,
                                    activity.getIntent().getBooleanExtra("SHOULD_START_MAIN", false)));
                    Flow flow = Flow.get(getView());
                    // Clearing before the push leaves RuntimePermissionRequestScreen as the only
                    // history entry.
                    flow.setHistory(flow.getHistory()
                            .buildUpon()
                            .clear()
                            .push(new RuntimePermissionRequestScreen())
                            .build(), Flow.Direction.REPLACE);
                }
            }
        }

        @SuppressLint("InlinedApi")
        public void requestNotificationAccess() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                analyticsManager.logNotificationAccessRequested(true);
                // If access was already granted, the settings screen is skipped and the presenter
                // goes straight on with the same history swap used in onSettingsResult.
                if (NotificationListenerService.isEnabled(activity)) {
                    Flow flow = Flow.get(getView());
                    flow.setHistory(flow.getHistory()
                            .buildUpon()
                            .clear()
                            .push(new RuntimePermissionRequestScreen())
                            .build(), Flow.Direction.REPLACE);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    }
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    // These flags keep the settings activity out of the back stack and the recents
                    // list once the user leaves it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    // Posted before the canHandle check, so the reminder is scheduled even when no
                    // settings activity exists; dropView removes it.
                    handler.postDelayed(notificationCheckTask, 3000);
                    // When no activity on the device handles this action, startActivity would
                    // throw, so the user gets an error toast instead and the activity closes.
                    if (applicationFacade.canHandle(intent)) {
                        activity.startActivity(intent);
                        analyticsManager.logOverlayPermissionRequestViewed(PermissionRequestScreen.class);
                        ToastUtils.showToast(activity.getApplicationContext(),
                                PhraseUtils.formatWithAppName(
                                        activity, R.string.toast_onboarding_request_notification_access_settings_instruction),
                                Toast.LENGTH_LONG);
                    } else {
                        ToastUtils.showToast(activity.getApplicationContext(),
                                R.string.toast_onboarding_request_notification_access_settings_error_no_activity,
                                Toast.LENGTH_LONG);
                        activity.finish();
                    }
                }
            }
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            analyticsManager.logScreenLoad();
            // observeOn the main thread is required because onSettingsResult asserts it. bindView
            // ends the stream when the view detaches, and the disposable is also kept so dropView
            // can cancel it.
            compositeDisposable.add(settingsManager.observeSettings()
                    .compose(RxLifecycleAndroid.bindView(getView()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSettingsResult));
        }

        @Override
        public void dropView(PermissionRequestView view) {
            // Cancels the pending reminder first so it cannot fire for a screen that is gone.
            handler.removeCallbacks(notificationCheckTask);
            overlayServiceFacade.setMainMenuState(OverlayServiceFacade.MainMenuState.CLOSED);
            analyticsManager.logScreenDrop();
            // Makes the delayed task a no-op if it still runs, and stops the presenter holding the
            // Activity after its view is dropped.
            activity = null;
            compositeDisposable.clear();
            super.dropView(view);
        }

    }
}
