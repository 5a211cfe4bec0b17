/*
 * Presenter for the home widget screen: it ties the widget view to the overlay service, reward and
 * account state, and the drawer's menu actions. On load it makes at most one transition: opening
 * the profile for a reward notification, following a deep link, or launching the permission
 * screen. If none applies, it may show a suggestion and then starts the overlay service. The
 * transited flag, saved in onSave and restored in onLoad, stops a recreated screen from repeating
 * that transition. Subscriptions share one CompositeDisposable that dropView clears; dropView also
 * nulls the activity, so most public actions check hasView and assert the main thread first.
 */
package com.velvivia.drivemode.home.ui.screen.widget;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.entity.User;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.account.model.LoginManager;
import com.velvivia.drivemode.activation.model.EarningsMiles;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.bluetooth.DrivemodeBluetoothDevice;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.gcm.IntercomGcmUtils;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;
import com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager;
import com.velvivia.drivemode.home.model.LegalDocumentManager;
import com.velvivia.drivemode.home.model.NewFeatureNotificationManager;
import com.velvivia.drivemode.home.ui.CustomTabsActivity;
import com.velvivia.drivemode.home.ui.InviteChooserProxyActivity;
import com.velvivia.drivemode.home.ui.MailProxyActivity;
import com.velvivia.drivemode.home.ui.NewFeatureActivity;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.home.ui.UserProfileActivity;
import com.velvivia.drivemode.home.ui.WebProxyActivity;
import com.velvivia.drivemode.home.ui.screen.OverlayPermissionRequestPopupPresenter;
import com.velvivia.drivemode.home.ui.screen.WidgetScreen;
import com.velvivia.drivemode.home.ui.view.WidgetView;
import com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.pref.entity.AboutViewType;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.AboutActivity;
import com.velvivia.drivemode.pref.ui.SettingActivity;
import com.velvivia.drivemode.pref.ui.screen.AgreementScreen;
import com.velvivia.drivemode.referral.model.BranchManager;
import com.velvivia.drivemode.referral.receiver.ScheduledRewardNotificationReceiver;
import com.velvivia.drivemode.reward.entity.RewardMiles;
import com.velvivia.drivemode.suggestion.entity.Suggestion;
import com.velvivia.drivemode.suggestion.model.SuggestionCondition;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.dravero.intentlog.IntentLogger;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.squareup.phrase.Phrase;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.twofortyfouram.spackle.util.AlarmManagerCompat;

import flow.Flow;

import io.intercom.android.sdk.Intercom;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import mortar.MortarScope;

import timber.log.Timber;

public class WidgetPresenter extends ActivityLifecycleViewPresenter<WidgetView> {

    /**
     * Holds every Rx subscription this presenter owns, and dropView clears it. The two single
     * disposables below are kept apart so that re-subscribing can first remove the previous one
     * from this composite, which also disposes it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Disposable photoUrlDisposable;
    private Disposable rewardEventsDisposable;

    private final AnalyticsManager analytics;
    private final DrivemodeConfig config;
    private final FeedbackManager feedbackManager;
    private final OverlayServiceFacade overlayService;
    private final SuggestionCondition suggestionCondition;
    private final TutorialFlowHistory tutorialFlowHistory;
    /**
     * Injected through the ShouldShowDestinationHelperPopup qualifier; onLoad uses it only to
     * decide whether the Intercom entry may be shown.
     */
    private final boolean intercomPending;

    private final DMAccountManager accountManager;
    private final LoginManager loginManager;
    private final EarningsMiles earningsMiles;
    private final BranchManager branchManager;
    private final PhoneAppManager phoneAppManager;
    private final ContinuousSpeechRecognizerManager speechRecognizerManager;
    private final ApplicationController applicationController;
    private final RemoteConfigs remoteConfigs;

    private final OverlayPermissionRequestPopupPresenter overlayPermissionPopup;
    private final GoogleDrivingDetectionManager drivingDetectionManager;
    private final LegalDocumentManager legalDocumentManager;

    private final Payments payments;

    /**
     * Set by the custom-tab page actions. onRestart checks it when the user comes back, clears it
     * and lifts call-state suppression.
     */
    private boolean customTabOpened = false;
    /**
     * Current widget page index, set by the view and saved and restored across recreation; this
     * class only stores it and never interprets it.
     */
    private int widgetPosition;

    /**
     * Set when the permission screen is launched, so the next onStart starts the overlay once the
     * user returns from that screen.
     */
    private boolean permissionRequested;
    /**
     * Set when onStart was skipped because the overlay permission popup reported it was shown; a
     * later onStart then starts the overlay.
     */
    private boolean mainActivityResumed;

    /**
     * Not final because dropView sets it to null; from then on getActivity and every method that
     * reads this field without a hasView check see null.
     */
    private android.app.Activity activity;

    // for NotificationAccess
    private boolean notificationAccessRequested;

    /**
     * True once this screen has navigated elsewhere (profile, deep link, permission screen or
     * suggestion). It stops onLoad from doing so again and keeps onLoad from starting the overlay,
     * and it survives recreation through the saved state.
     */
    private boolean transited;

    private boolean popupHiddenByPlayerOpen;

    /**
     * Only stores the dependencies; nothing runs until the view is attached and the lifecycle
     * callbacks begin.
     */
    @Inject
    public WidgetPresenter(Activity activity,
                           OverlayServiceFacade overlayService,
                           AnalyticsManager analytics,
                           DrivemodeConfig config,
                           FeedbackManager feedbackManager,
                           SuggestionCondition suggestionCondition,
                           TutorialFlowHistory tutorialFlowHistory,
                           @WidgetScreen.ShouldShowDestinationHelperPopup boolean intercomPending,
                           DMAccountManager accountManager,
                           LoginManager loginManager,
                           EarningsMiles earningsMiles,
                           PhoneAppManager phoneAppManager,
                           OverlayPermissionRequestPopupPresenter overlayPermissionPopup,
                           BranchManager branchManager,
                           Payments payments,
                           GoogleDrivingDetectionManager drivingDetectionManager,
                           LegalDocumentManager legalDocumentManager,
                           ContinuousSpeechRecognizerManager speechRecognizerManager,
                           ApplicationController applicationController,
                           RemoteConfigs remoteConfigs) {
        this.activity = activity;
        this.overlayService = overlayService;
        this.analytics = analytics;
        this.config = config;
        this.feedbackManager = feedbackManager;
        this.suggestionCondition = suggestionCondition;
        this.tutorialFlowHistory = tutorialFlowHistory;
        this.intercomPending = intercomPending;
        this.accountManager = accountManager;
        this.loginManager = loginManager;
        this.earningsMiles = earningsMiles;
        this.phoneAppManager = phoneAppManager;
        this.overlayPermissionPopup = overlayPermissionPopup;
        this.branchManager = branchManager;
        this.payments = payments;
        this.drivingDetectionManager = drivingDetectionManager;
        this.legalDocumentManager = legalDocumentManager;
        this.speechRecognizerManager = speechRecognizerManager;
        this.applicationController = applicationController;
        this.remoteConfigs = remoteConfigs;
    }

    private void showSuggestion() {
        // A suggestion is offered only when the user is not in a driving session and the overlay
        // main menu is not showing content.
        if (!drivingDetectionManager.isInUserDrivingSession() && overlayService.getMainMenuState()
                != OverlayServiceFacade.MainMenuState.CONTENT) {
            Suggestion suggestion = suggestionCondition.getSuggestion();
            // The origin is parsed only for the verbose log below and does not affect which
            // suggestion is shown.
            StartOrigin origin = StartOrigin.Companion.fromValue(getActivity().getIntent()
                    .getStringExtra("com.dravero.FROM"));
            Timber.v("suggestion type: %s", suggestion.name());
            Timber.v("start origin: %s", origin);
            // Only three suggestion kinds are acted on. Any other value falls through with no
            // effect and leaves transited false, so onLoad still starts the overlay.
            switch (suggestion) {
                case FEEDBACK_REQUEST:
                case RATING_REQUEST:
                case INVITE:
                    suggestion.show(getActivity());
                    transited = true;
                    break;
            }
        }
    }

    /**
     * Called on every onStart. When logged in, it replaces the previous photo subscription instead
     * of adding another, so repeated starts keep exactly one. When logged out, or when there is no
     * view, it does nothing.
     */
    private void loadDrawerProfile() {
        if (isLoggedIn()) {
            if (photoUrlDisposable != null) {
                disposables.remove(photoUrlDisposable);
            }
            photoUrlDisposable =
                    loginManager.observePhotoUrl()
                            .subscribe(images -> getView().setupDrawerAdapter(images),
                                    RxActions.logError("could not find any user profile images from " +
                                            "Google Api"));
            disposables.add(photoUrlDisposable);
        }
    }

    /**
     * Returns true when it launched the permission screen. The condition reads as missing
     * permissions OR (access not yet requested AND notification listener disabled). Example:
     * permissions granted, listener disabled, flag false gives a launch and sets the flag; on the
     * next load with the listener still disabled, the flag makes this return false, so the user is
     * not sent back again.
     */
    private boolean ensurePermissions() {
        boolean handled;
        if (!PermissionUtils.hasPermissions(activity,
                PermissionRequestActivity.REQUIRED_PERMISSIONS) ||
                !notificationAccessRequested && !NotificationListenerService.isEnabled(activity)) {
            // This request code is matched in onActivityResult, where a cancelled result finishes
            // the activity.
            activity.startActivityForResult(PermissionRequestActivity.createIntent(activity),
                    34223);
            permissionRequested = true;
            notificationAccessRequested = true;
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    private void scheduleRewardNotification() {
        // The joiner notification is due two hours (7,200,000 ms) after the last one was notified.
        long triggerAt = config.getRewardMilesConfig().getLastNotifiedMillis() + TimeUnit.HOURS.toMillis(2);
        long now = System.currentTimeMillis();
        Intent intent = ScheduledRewardNotificationReceiver.createIntent(activity,
                ScheduledRewardNotificationReceiver.Type.JOINER);
        // Example: last notified at 10:00 and now 12:30 gives a trigger of 12:00, which is before
        // now, so the notification fires at once and credits refresh. At 11:00 an exact RTC alarm
        // is set for 12:00 instead. A trigger equal to now also takes the alarm branch.
        if (triggerAt < now) {
            activity.sendBroadcast(intent);
            analytics.logRewardMileItem(RewardMiles.RewardMileItem.JOINER, "widget screen");
            getView().showRewardMileItem(RewardMiles.RewardMileItem.JOINER);
            branchManager.updateCredits().subscribe(RxActions.emptyAction(), RxActions.errorHandler());
        } else {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent each time and
            // updates its extras rather than creating a distinct one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManagerCompat.setExact(activity, AlarmManager.RTC, triggerAt, pendingIntent);
        }
    }

    /**
     * A missing FROM extra defaults to FROM_STARTUP_SCREEN. showSuggestion and onNewIntent call
     * fromValue directly and do not get this default.
     */
    private StartOrigin getStartOrigin() {
        String from = activity.getIntent().getStringExtra("com.dravero.FROM");
        return from == null ? StartOrigin.FROM_STARTUP_SCREEN : StartOrigin.Companion.fromValue(
                from);
    }

    private String getFromIdentifier() {
        return activity.getIntent().getStringExtra("com.dravero.FROM_IDENTIFIER");
    }

    /**
     * The same data extra is checked by startOverlay for a Bluetooth device and passed by onLoad
     * to the profile screen.
     */
    private Parcelable getParcelableData() {
        return activity.getIntent().getParcelableExtra("com.dravero.DATA");
    }

    /**
     * Dispatches on the URI path only; scheme, host and query are not inspected. Only the listed
     * paths return true. No data, an empty path or an unknown path returns false, and onLoad then
     * goes on to the permission check.
     */
    private boolean handleDeepLink(Intent intent) {
        boolean handled = false;
        final Uri uri = intent.getData();
        if (uri != null) {
            final String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                switch (path) {
                    case "/dd_nudge":
                        config.getLaunchingAndExitConfig().setDrivingDetectionEnabled(true);
                        analytics.trackDrivingDetectionNudge();
                        // The same long toast is shown twice in a row.
                        for (int i = 0; i < 2; i++) {
                            final Toast toast = Toast.makeText(activity.getApplicationContext(), R.string
                                            .driving_detection_enabler_toast_message,
                                    Toast.LENGTH_LONG);
                            toast.show();
                        }
                        handled = true;
                        break;
                    case "/black_friday_discount":
                        analytics.trackBlackFridayDiscount();
                        Intent blackFridayDiscountIntent = SettingActivity.createIntent(
                                getActivity(), SettingActivity.From.TIPS_NOTIFICATION,
                                SettingActivity.RequestedSub.PAYMENT_SCREEN, false);
                        // NEW_TASK together with MULTIPLE_TASK starts the settings screen as a new
                        // task even if one already exists; the other settings and new-feature
                        // links use the same flags.
                        blackFridayDiscountIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        getActivity().startActivity(blackFridayDiscountIntent);
                        handled = true;
                        break;
                    case "/signature_discount":
                        // The discount is started before the payment screen opens; apart from
                        // that, and from its tracking call, this path matches the premium tips
                        // link.
                        payments.startDiscountIfNew(Payments.Item.NO_SIGNATURE);
                        analytics.trackSignatureDiscount();
                        Intent signatureDiscountIntent = SettingActivity.createIntent(
                                getActivity(), SettingActivity.From.TIPS_NOTIFICATION,
                                SettingActivity.RequestedSub.PAYMENT_SCREEN, false);
                        signatureDiscountIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        getActivity().startActivity(signatureDiscountIntent);
                        handled = true;
                        break;
                    case "/labs_tips":
                        analytics.trackLabsTips();
                        Intent labsIntent = SettingActivity.createIntent(getActivity(),
                                SettingActivity.From.TIPS_NOTIFICATION,
                                SettingActivity.RequestedSub.LABS_SCREEN, false);
                        labsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        getActivity().startActivity(labsIntent);
                        handled = true;
                        break;
                    case "/premium_tips":
                        analytics.trackPremiumTips();
                        Intent premiumIntent = SettingActivity.createIntent(getActivity(),
                                SettingActivity.From.TIPS_NOTIFICATION,
                                SettingActivity.RequestedSub.PAYMENT_SCREEN, false);
                        premiumIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        getActivity().startActivity(premiumIntent);
                        handled = true;
                        break;
                    case "/trip_history_notification":
                        analytics.trackTripHistoryNotification();
                        // Goes through openProfile, so nothing opens if the view is already gone.
                        openProfileDefault();
                        handled = true;
                        break;
                    case "/voice_command_notification":
                        analytics.trackVoiceCommandNotification();
                        Intent newFeatureIntent = NewFeatureActivity.createIntentWithNotification(
                                getActivity(),
                                NewFeatureNotificationManager.NewFeatureNotification.VOICE_COMMAND);
                        newFeatureIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        getActivity().startActivity(newFeatureIntent);
                        handled = true;
                        break;
                }
            }
        }
        return handled;
    }

    public void showAbout() {
        ThreadUtils.assertMainThread();

        if (hasView()) {
            analytics.trackMenuItemSelected("About");
            activity.startActivityForResult(AboutActivity.createIntent(activity), 0);
        }
    }

    /**
     * Null data opens the profile screen without a reward item.
     */
    public void openProfileDefault() {
        openProfile(null);
    }

    public void stopOverlay() {
        ThreadUtils.assertMainThread();

        if (hasView()) {
            feedbackManager.playShutdownConfirmation();
            overlayService.stopFrom(StopOrigin.FROM_STARTUP_SCREEN);
        }
    }

    /**
     * HIDDEN and CLOSED are distinct states; onRestart leaves a HIDDEN menu alone but may close
     * one in another state.
     */
    public void hideMainMenu() {
        if (hasView()) {
            overlayService.setMainMenuState(OverlayServiceFacade.MainMenuState.HIDDEN);
        }
    }

    public void closeMainMenu() {
        if (hasView()) {
            overlayService.setMainMenuState(OverlayServiceFacade.MainMenuState.CLOSED);
        }
    }

    /**
     * The tutorial stays due until the music tutorial is recorded as done.
     */
    public boolean shouldShowTutorial() {
        return !tutorialFlowHistory.isMusicTutorialDone();
    }

    public void acknowledgeLegal() {
        legalDocumentManager.accept();
        analytics.trackLegalDocumentAccepted();
    }

    public boolean isLegalAccepted() {
        return !legalDocumentManager.needsAcceptance();
    }

    /**
     * These three legal and agreement events are each tagged with the trial group from the feature
     * config.
     */
    public void trackLegalPopupShown() {
        analytics.trackLegalPopupShown(config.getFeatureConfig().getTrialGroup());
    }

    public void trackAgreementOpened() {
        analytics.trackAgreementOpened(config.getFeatureConfig().getTrialGroup());
    }

    public void trackLegalPopupDismissed() {
        analytics.trackLegalPopupDismissed(config.getFeatureConfig().getTrialGroup());
    }

    public void trackDrawerOpened() {
        analytics.trackDrawerOpened();
    }

    public void trackDrawerClosed() {
        analytics.trackDrawerClosed();
    }

    public void trackWidgetPageSwiped() {
        analytics.trackWidgetPageSwiped();
    }

    public void trackWidgetPageTapped() {
        analytics.trackWidgetPageTapped();
    }

    public void trackSnackbarShown() {
        analytics.trackSnackbarShown();
    }

    public void trackSnackbarClicked() {
        analytics.trackSnackbarClicked();
    }

    public void trackSnackbarDismissed() {
        analytics.trackSnackbarDismissed();
    }

    /**
     * Returns null after dropView.
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * Calls the view with no hasView check, so a view must be attached.
     */
    public void closeDrawer() {
        getView().closeDrawer();
    }

    public void setWidgetPosition(int pos) {
        this.widgetPosition = pos;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the permission screen finishes the host activity. Any other request code or
        // result only reaches super.
        if (requestCode == 34223 &&
                resultCode == Activity.RESULT_CANCELED) {
            activity.finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IntentLogger.log("WidgetPresenter", intent);
        // Replacing the activity's intent makes later reads of the origin, identifier and data
        // extras see the new intent.
        activity.setIntent(intent);
        // fromValue is called directly, so a missing extra is not mapped to FROM_STARTUP_SCREEN;
        // only the miles reward origin is acted on here.
        StartOrigin origin = StartOrigin.Companion.fromValue(intent.getStringExtra("com.dravero.FROM"));
        if (StartOrigin.FROM_MILES_REWARD_NOTIFICATION.equals(origin)) {
            openProfileDefault();
        }

    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        ThreadUtils.assertMainThread();

        super.onLoad(savedInstanceState);

        if (hasView()) {
            Intercom.client().handlePushMessage();
            // Hands the popup view to its presenter; dropView returns the same view to it.
            overlayPermissionPopup.takeView(getView().getOverlayPermissionRequestPopup());
            // Maps the main menu state to whether content is visible. bindView ends the stream
            // when the view detaches, and observeOn delivers updates on the main thread, where the
            // view is touched.
            disposables.add(
                    overlayService.observeMainMenuState()
                            .map(mainMenuState -> mainMenuState == OverlayServiceFacade.MainMenuState.CONTENT)
                            .compose(RxLifecycleAndroid.bindView(getView()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    visible -> {
                                        if (visible) {
                                            getView().showContent();
                                        } else {
                                            getView().hideContent();
                                        }
                                    },
                                    error -> RxActions.ignoreError()
                            )
            );

            // The Intercom entry is shown only when the qualifier flag is set, the activity did
            // not come from Intercom, the overlay is not running and driving detection is on.
            if (intercomPending) {
                if (!IntercomGcmUtils.isIntercomActivity(activity) && overlayService
                        .getServiceState() != OverlayServiceFacade.OverlayServiceState.RUNNING && config.getLaunchingAndExitConfig().isDrivingDetectionEnabled()) {
                    getView().setIntercomVisible(true);
                }
            }

            // Restores the keys written in onSave. Restoring transited keeps a recreated screen
            // from repeating its earlier navigation.
            if (savedInstanceState != null) {
                boolean isSnackbarHidden = savedInstanceState.getBoolean("state_snackbar_hidden");
                getView().setSnackbarHidden(isSnackbarHidden);
                popupHiddenByPlayerOpen = savedInstanceState.getBoolean
                        ("was_popup_hidden_by_player_open");
                notificationAccessRequested = savedInstanceState.getBoolean("launched_notification_access_request");
                transited = savedInstanceState.getBoolean("is_transited");
                widgetPosition = savedInstanceState.getInt("state_widget_position");
            }

            getView().setVoiceAssistantVisibility(remoteConfigs.getBoolean(RemoteConfigs.googleVoiceAssistantKey));

			// A notifiable reward item takes priority over the intent's data extra when the
			// profile opens.
			EarningsMiles.RewardItem rewardItem = earningsMiles.findNotifiableItem();

            // The checks run in this order: reward, miles reward, deep link, permissions. Example:
            // no reward item, no FROM extra and a /dd_nudge URI. The first two checks fail, the
            // deep link enables detection and returns true, transited becomes true, and no overlay
            // starts during this load.
            if (!transited && (StartOrigin.FROM_REWARD_NOTIFICATION.equals(getStartOrigin()) || rewardItem != null)) {
                openProfile(rewardItem != null ? rewardItem : getParcelableData());
                // Tracking fires only when the profile received the intent's own reward item, not
                // one found by earningsMiles.
                if (rewardItem == null && getParcelableData() != null && getParcelableData() instanceof EarningsMiles.RewardItem) {
                    analytics.trackRewardNotificationOpened(((EarningsMiles.RewardItem) getParcelableData()).prefKey);
                }
                transited = true;
            } else if (!transited && StartOrigin.FROM_MILES_REWARD_NOTIFICATION.equals
                    (getStartOrigin())) {
                openProfileDefault();
                transited = true;
            } else if (!transited && handleDeepLink(getActivity().getIntent())) {
                transited = true;
            } else if (ensurePermissions()) {
                transited = true;
            } else {
                // Suggestions are offered only on a fresh load, never after recreation.
                if (savedInstanceState == null) {
                    showSuggestion();
                }

                // A suggestion that was shown sets transited, which skips starting the overlay
                // here.
                if (!transited) {
                    startOverlay();
                }
            }
        }
    }

    /**
     * The data may be null, a reward item or any parcelable from the intent; it is passed to the
     * profile intent unchanged.
     */
    public void openProfile(Parcelable data) {
        ThreadUtils.assertMainThread();
        if (hasView()) {
            analytics.trackMenuItemSelected("Profile");
            Intent intent = UserProfileActivity.createIntent(activity, data);
            activity.startActivity(intent);
        }
    }

    @Override
    public void dropView(WidgetView view) {
        // The view is read here and again for the popup before super.dropView detaches it.
        // Clearing disposables first means no subscription reaches the view after that point.
        if (getView().isMainMenuOpen()) {
            closeMainMenu();
        }
        disposables.clear();
        loginManager.disconnect();
        overlayPermissionPopup.dropView(getView().getOverlayPermissionRequestPopup());
        // From here on getActivity returns null.
        activity = null;
        super.dropView(view);
    }

    public void openAgreement(AboutViewType aboutViewType) {
        ThreadUtils.assertMainThread();

        if (hasView()) {
            final Flow flow = Flow.get(getView());
            flow.set(new AgreementScreen(aboutViewType));
            trackAgreementOpened();
            // Opening the agreement also records the legal documents as accepted.
            acknowledgeLegal();
        }
    }

    @Override
    protected void onEnterScope(MortarScope scope) {
        ThreadUtils.assertMainThread();
        // Superclass scope handling runs only when a view is attached; otherwise entering the
        // scope does nothing here.
        if (hasView()) {
            super.onEnterScope(scope);
        }
    }

    public void setPreferenceEnabled(boolean enabled) {
        config.getFeatureConfig().setPreferenceEnabled(enabled);
    }

    /**
     * startOverlay does nothing without a view or with the service running, so calling it here and
     * again from onLoad and onStart starts the service at most once. The activity lifecycle owner
     * dispatches no onCreate, so only onLoad and onStart reach it today.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        startOverlay();
    }

    @Override
    protected void onSave(Bundle outState) {

        // Writes the keys that onLoad reads back, so the two lists must stay in step. With no
        // view, nothing is saved, and a later restore reads the Bundle defaults false and 0.
        if (hasView()) {
            super.onSave(outState);
            outState.putBoolean("state_snackbar_hidden", getView().isSnackbarHidden());
            outState.putBoolean("was_popup_hidden_by_player_open", popupHiddenByPlayerOpen);
            outState.putBoolean("launched_notification_access_request",
                    notificationAccessRequested);
            outState.putBoolean("is_transited", transited);
            outState.putInt("state_widget_position", widgetPosition);
            // Login dialogs are suppressed once state is being saved.
            loginManager.setDialogSuppressed(true);
        }

    }

    public void handleOverlayToggle(boolean visible) {
        ThreadUtils.assertMainThread();
        // Only the hide direction is acted on; a visible value of true does nothing.
        if (hasView() && !visible) {
            analytics.trackMainMenuClosed();
            feedbackManager.playSelectSmall();
            closeMainMenu();
        }
    }

    public boolean isPreferenceSet() {
        return config.getFeatureConfig().isPreferenceSet();
    }

    @Override
    public void onStart() {
        super.onStart();

        // When the popup reports it is shown for the resume key, the rest of start is skipped and
        // only the flag is set, so a later onStart starts the overlay.
        if (overlayPermissionPopup.isShown("main_activity_resume")) {
            mainActivityResumed = true;
        } else {
            WindowUtils.setFlags(activity, 3);

            getView().onResumeView();

            // The overlay starts again only after the permission screen was launched or a start
            // was deferred.
            if (permissionRequested || mainActivityResumed) {
                startOverlay();
            }
            analytics.trackHomeScreenShown();
            // Both calls replace their previous subscription, so repeated starts do not stack
            // subscriptions.
            subscribeRewardEvents();
            loadDrawerProfile();
        }
    }

    public int getWidgetPosition() {
        return this.widgetPosition;
    }

    public void openGoogleAssistantTutorial() {
        getView().onClickGoogleAssistantTutorialButton();
        // Speech recognition pauses for one minute (60,000 ms), and the application built from the
        // activity is selected.
        speechRecognizerManager.pauseTemporarily(TimeUnit.MINUTES.toMillis(1));
        applicationController.selectApplication(RegisteredApplication.fromContext(activity));
    }

    @Override
    public void onRestart() {
        // Returning from a custom tab clears the flag and lifts call-state suppression.
        if (customTabOpened) {
            customTabOpened = false;
            phoneAppManager.setCallStateSuppressed(false);
        }
        // The menu is closed only when the view's menu is shut, the service is RUNNING, and the
        // menu state is none of CONTENT, OPENED or HIDDEN.
        if (!getView().isMainMenuOpen() && overlayService.getServiceState() == OverlayServiceFacade.OverlayServiceState.RUNNING && overlayService.getMainMenuState() != OverlayServiceFacade.MainMenuState.CONTENT && overlayService.getMainMenuState() != OverlayServiceFacade.MainMenuState.OPENED && overlayService.getMainMenuState() != OverlayServiceFacade.MainMenuState.HIDDEN) {
            closeMainMenu();
        }

        Intercom.client().setInAppMessageVisibility(Intercom.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Hides Intercom in-app messages, the opposite of onRestart, which makes them visible.
        Intercom.client().setInAppMessageVisibility(Intercom.GONE);
    }

    public Observable<Boolean> observeSpeedometerReward() {
        return earningsMiles.observeItem(EarningsMiles.RewardItem.SPEEDOMETER);
    }

    public Observable<Boolean> observeAnalogClockEnabled() {
        // Enabled when the reward is earned or the experiment forces it; combineLatest emits only
        // after both sources have emitted at least once.
        return Observable.combineLatest(earningsMiles.observeItem(EarningsMiles.RewardItem.ANALOG_CLOCK),
                Experiments.observeEnabled(Experiments.Experiment.FORCE_ENABLE_ANALOG_CLOCK_WIDGET),
                (isEarned, isForce) -> isEarned || isForce);
    }

    public Observable<Boolean> observeWeatherEnabled() {
        // Same rule as the analog clock, applied to the weather widget.
        return Observable.combineLatest(earningsMiles.observeItem(EarningsMiles.RewardItem.WEATHER),
                Experiments.observeEnabled(Experiments.Experiment.FORCE_ENABLE_WEATHER_WIDGET),
                (isEarned, isForce) -> isEarned || isForce);
    }

    public Observable<Boolean> observeDirectVoiceCommand() {
        return Experiments.observeEnabled(Experiments.Experiment.DIRECT_VOICE_COMMAND);
    }

    public void startOverlay() {
        ThreadUtils.assertMainThread();

        if (hasView() && overlayService.getServiceState() != OverlayServiceFacade.OverlayServiceState.RUNNING) {

            StartOrigin startOrigin = getStartOrigin();
            String identifier = getFromIdentifier();

			// A Bluetooth device in the data extra wins, then an identifier extra, and otherwise
			// the plain origin. Example: a non-device parcelable with identifier "abc" leads to
			// startFromIdentifier.
			if (getParcelableData() instanceof DrivemodeBluetoothDevice) {
				DrivemodeBluetoothDevice device = (DrivemodeBluetoothDevice) getParcelableData();
				overlayService.startFromDevice(startOrigin, device);
			} else {
				if (identifier != null) {
					overlayService.startFromIdentifier(startOrigin, identifier);
				} else {
					overlayService.startFrom(startOrigin);
				}
			}
        }
    }

    public void resetMainMenu() {
        ThreadUtils.assertMainThread();
        if (hasView()) {
            analytics.trackMainMenuHidden();
            hideMainMenu();
        }
    }

    public boolean isLoggedIn() {
        // Requires a view as well as a registered device, so it is false after dropView.
        return hasView() && accountManager.isDeviceRegistered();
    }

    public User getCurrentUser() {
        // Returns null when there is no view, the user is not logged in, or there is no current
        // account.
        User result = null;
        if (hasView() && isLoggedIn()) {
            DMAccount account = accountManager.getCurrentAccount();
            if (account != null) {
                result = account.getUser();
            }
        }
        return result;
    }

    public void subscribeRewardEvents() {
        // Removing the earlier subscription also disposes it, so only one reward stream stays
        // active.
        if (rewardEventsDisposable != null) {
            disposables.remove(rewardEventsDisposable);
        }
        rewardEventsDisposable = branchManager.getRewardMileItems().observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    switch (item) {
                        case INVITER:
                            // INVITER items are not shown when the screen came from the miles
                            // reward notification.
                            if (!StartOrigin.FROM_MILES_REWARD_NOTIFICATION.equals(getStartOrigin())) {
                                analytics.logRewardMileItem(RewardMiles.RewardMileItem.INVITER, "widget screen");
                                getView().showRewardMileItem(RewardMiles.RewardMileItem.INVITER);
                                branchManager.updateCredits().subscribe(RxActions.emptyAction(), RxActions.errorHandler());
                            }
                            break;
                        case JOINER:
                            // JOINER either fires at once or schedules the notification, and then
                            // marks the joiner reward as shown.
                            scheduleRewardNotification();
                            config.getFeatureConfig().setJoinerRewardShown(true);
                            break;
                        default:
                            break;
                    }
                }, error -> RxActions.ignoreError());
        disposables.add(rewardEventsDisposable);
    }

    public void openInviteChooser() {
        ThreadUtils.assertMainThread();
        if (hasView()) {
            Intent intent = InviteChooserProxyActivity.createIntent(activity,
                    InviteChooserProxyActivity.FROM.INVITE_DRAWER_MENU);
            analytics.trackMenuItemSelected("Invite");
            activity.startActivityForResult(intent, 0);
        }
    }

    /**
     * Opens the community URL from string resources through the web proxy screen.
     */
    public void openCommunity() {
        ThreadUtils.assertMainThread();
        if (hasView()) {
            String url = activity.getResources().getString(R.string.community_url);
            Intent intent = WebProxyActivity.createIntent(activity, url);
            analytics.trackMenuItemSelected("Community");
            activity.startActivityForResult(intent, 0);
        }
    }

    public void openRewardProfile() {
        ThreadUtils.assertMainThread();
        if (hasView()) {
            analytics.trackMenuItemSelected("Reward");
            Intent intent = UserProfileActivity.createIntentWithSub(activity,
                    UserProfileActivity.RequestedSub.REWARD_SCREEN, false);
            activity.startActivityForResult(intent, 0);
        }
    }

    public void openSettings() {
        ThreadUtils.assertMainThread();
        if (hasView()) {
            Intent intent = SettingActivity.createIntent(activity, SettingActivity.From.STARTUP);
            analytics.trackSettingsOpened("widget drawer");
            analytics.trackMenuItemSelected("Settings");
            activity.startActivityForResult(intent, 0);
        }
    }

    public void sendFeedbackMail() {
        ThreadUtils.assertMainThread();
        if (hasView()) {
            // The subject is a Phrase template filled with the app name, the anonymous install id,
            // a fixed version code and the OS release.
            Intent intent = MailProxyActivity.createIntent(activity,
                    activity.getResources().getString(R.string.feedback_request_mailto),
                    Phrase.from(activity.getResources(),
                            R.string.feedback_request_subject)
                            .put("app_name", activity.getString(R.string.app_name))
                            .put("install_id", analytics.getAnonymousId())
                            .put("version_code", 7001801)
                            .put("os", Build.VERSION.RELEASE)
                            .format()
                            .toString(),
                    activity.getResources().getString(R.string.feedback_request_body_text));
            analytics.trackMenuItemSelected("Feedback");
            activity.startActivityForResult(intent, 0);
        }
    }

    public void openUrgentlyPage() {
        ThreadUtils.assertMainThread();

        if (hasView()) {
            analytics.trackMenuItemSelected("Urgently");
            // Call state is suppressed while the tab is open; onRestart lifts it through
            // customTabOpened.
            customTabOpened = true;
            phoneAppManager.setCallStateSuppressed(true);
            Intent intent = CustomTabsActivity.createStyledIntent(activity, "https://vendor" +
                            ".example/urgently/",
                    R.color.custom_tab_blue, 0);
            activity.startActivityForResult(intent, 0);
        }
    }

    public void openUpdatePage() {
        ThreadUtils.assertMainThread();
        if (hasView()) {
            analytics.trackMenuItemSelected("Update");
            // Sets customTabOpened like the urgent-help page, so onRestart clears call-state
            // suppression here too.
            customTabOpened = true;
            Intent intent = CustomTabsActivity.createStyledIntent(activity,
                    "http://faq.vendor.example/updates/",
                    R.color.setting_night_black, 0);
            activity.startActivityForResult(intent, 0);
        }
    }

    public void openFaqPage() {
        ThreadUtils.assertMainThread();
        if (hasView()) {
            analytics.trackMenuItemSelected("Faq");
            // Same custom-tab handling as the update page, with the FAQ URL.
            customTabOpened = true;
            Intent intent = CustomTabsActivity.createStyledIntent(activity,
                    "http://faq.vendor.example/", R.color.setting_night_black, 0);
            activity.startActivityForResult(intent, 0);
        }
    }

    public void openTranslatePage() {
        ThreadUtils.assertMainThread();
        if (hasView()) {
            // Opens the translations URL from string resources through the web proxy screen.
            String url = activity.getResources().getString(R.string.collaborative_translations_url);
            Intent intent = WebProxyActivity.createIntent(activity, url);
            analytics.trackMenuItemSelected("Translate");
            activity.startActivityForResult(intent, 0);
        }
    }
}
