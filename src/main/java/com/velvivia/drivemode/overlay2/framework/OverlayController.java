/*
 * Coordinates the floating drive-mode overlay. Once start() runs on the main thread, it shows the
 * menu and notification views and subscribes to several sources: phone state, incoming messages,
 * speech results, alerts, tab visibility, menu state, audio focus and an experiment flag. Each
 * event goes to the matching dispatcher or drawer. Incoming calls and messages follow the
 * receiving mode in DrivemodeConfig, which can notify, auto-reply or ignore. Music audio focus is
 * held while a notification shows or the phone is not idle, and taken transiently when the menu
 * opens. Public methods other than start() and the tab content pair check the main thread and act
 * only while started is true.
 */
package com.velvivia.drivemode.overlay2.framework;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.model.AlertsManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager;
import com.velvivia.drivemode.commons.ui.ToastUtils;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactLogManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.contact.provider.contactlogs.DirectionType;
import com.velvivia.drivemode.contact.provider.contactlogs.Type;
import com.velvivia.drivemode.message.entity.CarMessage;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.entity.OutgoingMessage;
import com.velvivia.drivemode.message.entity.SmsMessage;
import com.velvivia.drivemode.message.entity.WearableMessage;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.message.provider.PresetMessageProvider;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotification;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.AnalyticsDebuggerDispatcher;
import com.velvivia.drivemode.overlay2.framework.ui.IncomingCallInterruptionDispatcher;
import com.velvivia.drivemode.overlay2.framework.ui.MainMenuDispatcher;
import com.velvivia.drivemode.overlay2.framework.ui.NotificationDispatcher;
import com.velvivia.drivemode.overlay2.framework.ui.OverlayVoiceCommandDispatcher;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgument;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgumentQueue;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.datasource.message.entity.PresetMessage;
import com.dravero.datasource.pref.entity.ReceivingMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * One shared instance per graph. start() and stop() can pair up repeatedly because stop() clears
 * the subscription container instead of disposing it.
 */
@Singleton
public class OverlayController {

    /**
     * 5 * 60 * 1000 = 300000 ms, or five minutes. onMessageReceived compares the time since the
     * last auto-reply for a key against this value.
     */
    private static final long THRESHOLD_INTERVAL_FOR_REPLY = 5L * 60 * 1000;

    private final Application application;
    private final ContactUserManager contactUserManager;
    private final PhoneAppManager phoneAppManager;
    private final AlertsManager alertsManager;
    private final DrivemodeConfig config;
    private final TabStateBroker tabStateBroker;
    private final OverlayDrawer contentDrawer;
    private final OverlayDrawer tabDrawer;
    private final OverlayDrawer tabTouchDrawer;
    private final OverlayDrawer tutorialDrawer;
    private final OverlayDrawer mouseControllersDrawer;
    private final OverlayDrawer analyticsDebuggerDrawer;
    private final MainMenuDispatcher mainMenuDispatcher;
    private final AnalyticsDebuggerDispatcher analyticsDebuggerDispatcher;
    private final IncomingCallInterruptionDispatcher incomingCallDispatcher;
    private final NotificationDispatcher notificationDispatcher;
    private final OverlayVoiceCommandDispatcher voiceCommandDispatcher;
    private final OverlayServiceFacade overlayServiceFacade;
    private final MessengerContainer messengerContainer;
    private final OverlayNotificationManager notificationManager;
    private final StatusBarNotificationManager statusBarNotificationManager;
    private final AnalyticsManager analyticsManager;
    private final ApplicationFacade applicationFacade;
    private final MediaStreamManager mediaStreamManager;
    private final MediaSessionProxy mediaSessionProxy;
    private final GlobalMenuArgumentQueue menuArgumentQueue;
    private final ContinuousSpeechRecognizerManager speechRecognizerManager;
    private final ApplicationController applicationController;
    private final ContactLogManager contactLogManager;

    /**
     * Contact looked up on the most recent INCOMING_RINGING event. The off-hook branch and
     * setIncomingCallVisible reuse it to rebuild the call view, so it still holds the last caller
     * after the call ends.
     */
    private ContactUser currentUser;

    /**
     * Set by start() and cleared by stop(). The public entry points check it, so calls made before
     * start or after stop leave the views alone.
     */
    private boolean started;

    /**
     * Holds every subscription made in start(). stop() calls clear(), which disposes them but
     * keeps the container usable, so a later start() can add new ones.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    // Last auto-reply time per message key.
    // A message whose key is in this map gets no further reply for 5 minutes.
    private HashMap<String, Long> lastAutoReplyTimes = new HashMap<>();

    /**
     * Only stores the dependencies; nothing is shown or subscribed until start() is called.
     */
    @Inject
    public OverlayController(
            Application application,
            ContactUserManager contactUserManager,
            PhoneAppManager phoneAppManager,
            AlertsManager alertsManager,
            DrivemodeConfig config,
            TabStateBroker tabStateBroker,
            @OverlayDrawer.ForContent OverlayDrawer contentDrawer,
            @OverlayDrawer.ForTab OverlayDrawer tabDrawer,
            @OverlayDrawer.ForTabTouch OverlayDrawer tabTouchDrawer,
            @OverlayDrawer.ForTutorial OverlayDrawer tutorialDrawer,
            @OverlayDrawer.ForMouseControllers OverlayDrawer mouseControllersDrawer,
            @OverlayDrawer.ForAnalyticsDebugger OverlayDrawer analyticsDebuggerDrawer,
            MediaSessionProxy mediaSessionProxy,
            MainMenuDispatcher mainMenuDispatcher,
            AnalyticsDebuggerDispatcher analyticsDebuggerDispatcher,
            IncomingCallInterruptionDispatcher incomingCallDispatcher,
            NotificationDispatcher notificationDispatcher,
            OverlayVoiceCommandDispatcher voiceCommandDispatcher,
            OverlayServiceFacade overlayServiceFacade,
            MessengerContainer messengerContainer,
            OverlayNotificationManager notificationManager,
            StatusBarNotificationManager statusBarNotificationManager,
            AnalyticsManager analyticsManager,
            ApplicationFacade applicationFacade,
            MediaStreamManager mediaStreamManager,
            GlobalMenuArgumentQueue menuArgumentQueue,
            ContinuousSpeechRecognizerManager speechRecognizerManager,
            ApplicationController applicationController,
            ContactLogManager contactLogManager
    ) {
        this.application = application;
        this.contactUserManager = contactUserManager;
        this.phoneAppManager = phoneAppManager;
        this.alertsManager = alertsManager;
        this.config = config;
        this.tabStateBroker = tabStateBroker;
        this.contentDrawer = contentDrawer;
        this.tabDrawer = tabDrawer;
        this.tabTouchDrawer = tabTouchDrawer;
        this.tutorialDrawer = tutorialDrawer;
        this.mouseControllersDrawer = mouseControllersDrawer;
        this.analyticsDebuggerDrawer = analyticsDebuggerDrawer;
        this.mainMenuDispatcher = mainMenuDispatcher;
        this.analyticsDebuggerDispatcher = analyticsDebuggerDispatcher;
        this.incomingCallDispatcher = incomingCallDispatcher;
        this.notificationDispatcher = notificationDispatcher;
        this.voiceCommandDispatcher = voiceCommandDispatcher;
        this.overlayServiceFacade = overlayServiceFacade;
        this.messengerContainer = messengerContainer;
        this.notificationManager = notificationManager;
        this.statusBarNotificationManager = statusBarNotificationManager;
        this.analyticsManager = analyticsManager;
        this.applicationFacade = applicationFacade;
        this.mediaStreamManager = mediaStreamManager;
        this.mediaSessionProxy = mediaSessionProxy;
        this.menuArgumentQueue = menuArgumentQueue;
        this.speechRecognizerManager = speechRecognizerManager;
        this.applicationController = applicationController;
        this.contactLogManager = contactLogManager;
    }

    /**
     * OPENED and ACTIVITY take transient focus on the music stream. CLOSED always ends by
     * abandoning focus. Any other state, such as CONTENT, is only logged. This runs when the tab
     * broker reports a menu state, and also one second after an audio focus change while the menu
     * is OPENED.
     */
    private void handleMainMenuState(OverlayServiceFacade.MainMenuState state) {
        switch (state) {
            case OPENED:
            case ACTIVITY:
                mediaStreamManager.focusOnTransient(AudioManager.STREAM_MUSIC);
                Timber.tag(OverlayController.class.getSimpleName()).d("osf: acquire %s", state);
                break;
            case CLOSED:
                if (mediaSessionProxy.isPlaying() && tabStateBroker.getState() != TabStateBroker.State.HIDDEN) {
                    mediaStreamManager.focusOnTransient(AudioManager.STREAM_MUSIC);
                }
                mediaStreamManager.abandonFocus();
                Timber.tag(OverlayController.class.getSimpleName()).d("osf: release %s", state);
                break;
            default:
                Timber.tag(OverlayController.class.getSimpleName()).d("osf: no action for %s", state);
                break;
        }
    }

    /**
     * Hands an argument to the global menu through the shared queue rather than calling the menu
     * directly. Used for outgoing calls and for the player launch request.
     */
    private void enqueueMenuArgument(GlobalMenuArgument arg) {
        menuArgumentQueue.post(arg);
    }

    /**
     * With visible true, the menu's current state is saved into a new Bundle, the menu is
     * deactivated, and it is shown again with that Bundle so it resumes where it was. With visible
     * false, the menu is destroyed and shown with a null Bundle, starting fresh on the given
     * screen. Ignored before start().
     */
    private void showGlobalMenu(boolean visible, GlobalMenuScreen screen) {
        ThreadUtils.checkMainThread();
        if (started) {
            Bundle arg = null;
            if (visible) {
                arg = new Bundle();
                mainMenuDispatcher.saveState(arg);
                mainMenuDispatcher.deactivate();
            } else {
                mainMenuDispatcher.destroy();
            }
            mainMenuDispatcher.show(arg, screen);
        }
    }

    /**
     * Posts under the ALERT observer with the alert type's string as the key, so alerts of the
     * same type share a key.
     */
    private void showAlertNotification(AlertsManager.AlertData alertData) {
        notificationManager.postNotification(OverlayNotificationManager.ObserverType.ALERT,
                new OverlayNotification(alertData), alertData.getType().toString());
    }

    /**
     * The voice command is closed first so the facade's menu state is CLOSED before the call view
     * appears. Then the call view is shown, and the notification content and the four overridable
     * drawers are hidden. onPhoneIdle later lifts the drawer override and dismisses the call view.
     */
    private void showIncomingCall(ContactUser user) {
        if (incomingCallDispatcher.isShowing()) {
            // ignore
            return;
        }
        closeVoiceCommand();
        showCallInterruption(user);
        notificationDispatcher.setContentVisible(false);
        setDrawersVisible(false);
    }

    /**
     * Only transitions reach here, because start() subscribes without the initial state. RINGING
     * logs the call and applies the phone receiving mode. OFFHOOK hides the tab content when no
     * call view is up. IDLE restores the overlay through onPhoneIdle.
     */
    private void onPhoneStateChanged(PhoneAppManager.ChangedState changedState) {
        PhoneAppManager.State state = changedState.state;
        String number = changedState.number;
        if (PhoneAppManager.State.INCOMING_RINGING == state) {
            // log the incoming call
            String normalizedNumber = ContactUser.getNormalizedNumber(number);
            contactLogManager.saveContactLog(normalizedNumber, Type.PHONE, DirectionType.INCOMING);
            currentUser = contactUserManager.getContactForNumber(number);

            ReceivingMode mode = config.getPhoneConfig().getReceivingMode();
            analyticsManager.trackIncomingCall(currentUser);
            Timber.d("mode=%s", mode);
            // NOTIFY shows the call view, AUTOREPLY rejects the call and texts the caller, and
            // IGNORE only rejects. A mode without a case does nothing further, although the call
            // has already been logged and tracked.
            switch (mode) {
                case NOTIFY:
                    showIncomingCall(currentUser);
                    break;
                case AUTOREPLY:
                    phoneAppManager.endCall();
                    // do not handle a call from hidden number
                    if (!TextUtils.isEmpty(number)) {
                        sendAutoReplyToUser(currentUser);
                    }
                    break;
                case IGNORE:
                    // just reject
                    phoneAppManager.endCall();
                    break;
            }
        } else if (PhoneAppManager.State.INCOMING_OFFHOOK == state) {
            if (incomingCallDispatcher.isShowing()) {
                showCallInterruption(currentUser);
            } else {
                hideTabContent();
            }
        } else if (PhoneAppManager.State.IDLE == state) {
            onPhoneIdle();
        }
    }

    /**
     * Acts only on the two exact lower-case phrases; any other text, and null or empty input, is
     * ignored.
     */
    private void handleVoiceCommand(String phrase) {
        if (!TextUtils.isEmpty(phrase)) {
            switch (phrase) {
                case "yo drivemode":
                    String[] permissions = new String[]{
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.SEND_SMS,
                            Manifest.permission.READ_CONTACTS,
                    };
                    // All three permissions are required. If any one is missing, a toast is shown
                    // and the menu is not opened.
                    if (!PermissionUtils.hasPermissions(application, permissions)) {
                        ToastUtils.show(application, R.string.toast_generic_permission_request_result_error,
                                Toast.LENGTH_LONG);
                        return;
                    }
                    // Opens the voice command menu only when canShowMenu allows it. Otherwise the
                    // wake phrase is dropped, with only the experiment toast as feedback.
                    openMenuIfIdle();
                    if (Experiments.isEnabled(Experiments.Experiment.POCKETSPHINX_TOAST_LOG)) {
                        Toast.makeText(application, "recognized Yo Drivemode", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "ok google":
                    if (Experiments.isEnabled(Experiments.Experiment.POCKETSPHINX_TOAST_LOG)) {
                        Toast.makeText(application, "recognized Ok Google", Toast.LENGTH_SHORT).show();
                    }
                    // Does not open the menu; it only pauses continuous recognition, passing
                    // 60000L as the pause length.
                    speechRecognizerManager.pauseTemporarily(60000L);
                    break;
            }
        }
    }

    /**
     * Rebuilds the debugger only when it is already showing. With true, its state is saved, it is
     * detached and shown again with that state. With false, it is hidden and shown anew with no
     * state.
     */
    private void setAnalyticsDebuggerVisible(boolean visible) {
        if (analyticsDebuggerDispatcher.isShowing()) {
            Bundle arg = null;
            if (visible) {
                arg = new Bundle();
                analyticsDebuggerDispatcher.saveState(arg);
                analyticsDebuggerDispatcher.detachOverlay();
            } else {
                analyticsDebuggerDispatcher.hide();
            }
            analyticsDebuggerDispatcher.show(arg);
        }
    }

    /**
     * The facade timeout is set to 1000L before the call view is shown. If a call view is already
     * on screen, it is left as it is.
     */
    private void showCallInterruption(ContactUser user) {
        if (incomingCallDispatcher.isShowing()) {
            return;
        }
        overlayServiceFacade.setTimeoutMillis(1000L);
        incomingCallDispatcher.show(user, null);
    }

    /**
     * Replies to an incoming message inside its own app. The reply text is the preset message
     * whose uuid the config holds. The built-in auto-reply string is used instead when no uuid is
     * configured or no preset row matches.
     */
    private void sendAutoReply(Message message) {

        // Messages from apps outside the registered list return here, even though
        // onMessageReceived has already recorded the reply time for their key.
        if (!applicationFacade.getRegisteredApplications().contains(message.getPackageName(application))) {
            // Auto reply is only for registered applications.
            return;
        }

        String autoReplyMessage;

        if (TextUtils.isEmpty(config.getAutoReplyMessageConfig().getAutoReplyMessage())) {
            // If default messages is not configured
            autoReplyMessage = application.getString(R.string.message_content_auto_reply);
        } else {
            // If default message is configured
            Cursor c = null;
            // The finally block closes the cursor whether or not the query or the reading of the
            // row throws.
            try {
                c = application.getContentResolver().query(
                        PresetMessageProvider.CONTENT_URI,
                        null,
                        "uuid = ?",
                        new String[]{config.getAutoReplyMessageConfig().getAutoReplyMessage() + ""},
                        null);
                // Only the first matching row is read; a null cursor or an empty result falls back
                // to the built-in text.
                if (c != null && c.moveToNext()) {
                    PresetMessage defaultMessage = new PresetMessage(c);
                    autoReplyMessage = defaultMessage.getContent();
                } else {
                    autoReplyMessage = application.getString(R.string.message_content_auto_reply);
                }
            } finally {
                CursorUtils.close(c);
            }
        }
        // The disposable is not added to subscriptions, so stop() does not cancel a reply already
        // in flight. Failures are only logged.
        messengerContainer.sendMessage(message, autoReplyMessage, OutgoingMessage.Type.REPLY).subscribe(
                RxActions.doNothing(),
                RxActions.logError("Could not auto-reply"));
    }

    /**
     * Uses the same save-and-deactivate or destroy pattern as showGlobalMenu, but without a
     * started check. visible true keeps the notification view's state; false rebuilds it empty.
     */
    private void setNotificationVisible(boolean visible) {
        Bundle arg = null;
        if (visible) {
            arg = new Bundle();
            notificationDispatcher.saveState(arg);
            notificationDispatcher.deactivate();
        } else {
            notificationDispatcher.destroy();
        }
        notificationDispatcher.show(arg);
    }

    /**
     * Builds the reply text exactly as sendAutoReply does, but sends a new OutgoingMessage to the
     * contact instead of replying within a messaging app. It also skips the registered-app check.
     * The call path uses it for AUTOREPLY.
     */
    @Deprecated
    private void sendAutoReplyToUser(ContactUser user) {
        String autoReplyMessage;

        if (TextUtils.isEmpty(config.getAutoReplyMessageConfig().getAutoReplyMessage())) {
            // If default messages is not configured
            autoReplyMessage = application.getString(R.string.message_content_auto_reply);
        } else {
            // If default message is configured
            Cursor c = null;
            try {
                c = application.getContentResolver().query(
                        PresetMessageProvider.CONTENT_URI,
                        null,
                        "uuid = ?",
                        new String[]{config.getAutoReplyMessageConfig().getAutoReplyMessage() + ""},
                        null);
                if (c != null && c.moveToNext()) {
                    PresetMessage defaultMessage = new PresetMessage(c);
                    autoReplyMessage = defaultMessage.getContent();
                } else {
                    autoReplyMessage = application.getString(R.string.message_content_auto_reply);
                }
            } finally {
                CursorUtils.close(c);
            }
        }
        messengerContainer
                .sendOutgoing(new OutgoingMessage(user, autoReplyMessage, OutgoingMessage.Type.REPLY))
                .subscribe(RxActions.doNothing(),
                        RxActions.logError("Could not auto-reply"));
    }

    /**
     * Overrides the content, tab, tab-touch and analytics debugger drawers; the tutorial and mouse
     * controller drawers are not touched. INVISIBLE keeps their layout space. The override is
     * lifted by hideDrawers().
     */
    private void setDrawersVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        contentDrawer.setVisibilityOverride(visibility);
        tabDrawer.setVisibilityOverride(visibility);
        tabTouchDrawer.setVisibilityOverride(visibility);
        analyticsDebuggerDrawer.setVisibilityOverride(visibility);
    }

    /**
     * Acts only when the call view is showing and rebuilds it for currentUser. With true, it
     * carries over the saved state after an immediate hide. With false, it hides normally and
     * shows the view with no state.
     */
    private void setIncomingCallVisible(boolean visible) {
        if (incomingCallDispatcher.isShowing()) {
            Bundle arg = null;
            if (visible) {
                arg = new Bundle();
                incomingCallDispatcher.saveState(arg);
                incomingCallDispatcher.hideImmediately();
            } else {
                incomingCallDispatcher.hide();
            }
            incomingCallDispatcher.show(currentUser, arg);
        }
    }

    /**
     * The menu counts as busy while the menu, notification or call view is animating, or while the
     * tab state is locked. In that case tryOpenMenu returns false without changing anything.
     */
    private boolean isMenuBusy() {
        return mainMenuDispatcher.isAnimating() || notificationDispatcher.isAnimating()
                || incomingCallDispatcher.isAnimating()
                || tabStateBroker.isStateLocked();
    }

    private void showAnalyticsDebugger() {
        if (!analyticsDebuggerDispatcher.isShowing()) {
            analyticsDebuggerDispatcher.show(null);
        }
    }

    private void hideAnalyticsDebugger() {
        if (analyticsDebuggerDispatcher.isShowing()) {
            analyticsDebuggerDispatcher.hide();
        }
    }

    /**
     * Resets the same four drawers that setDrawersVisible overrides. resetOverlay reaches this
     * twice: directly and through onPhoneIdle.
     */
    private void hideDrawers() {
        contentDrawer.resetVisibility();
        tabDrawer.resetVisibility();
        tabTouchDrawer.resetVisibility();
        analyticsDebuggerDrawer.resetVisibility();
    }

    /**
     * Runs when the call ends and from resetOverlay. It lifts the override on the four drawers, resets the
     * notification view and dismisses the call view.
     */
    private void onPhoneIdle() {
        hideDrawers();
        notificationDispatcher.invalidate();
        if (incomingCallDispatcher.isShowing()) {
            incomingCallDispatcher.hide();
        }
    }

    /**
     * Switches the facade to CONTENT, then shows the voice command view with no saved state.
     * Skipped when canShowMenu is false.
     */
    private void openMenuIfIdle() {
        if (canShowMenu()) {
            overlayServiceFacade.setMainMenuState(OverlayServiceFacade.MainMenuState.CONTENT);
            voiceCommandDispatcher.show(null);
        }
    }

    /**
     * True only when the phone is IDLE, no voice command is active, and neither the alert nor the
     * message notification is SHOWING. Other visibility states do not block.
     */
    private boolean canShowMenu() {
        return phoneAppManager.getCurrentState() == PhoneAppManager.State.IDLE
                && !voiceCommandDispatcher.isActive()
                && notificationManager.getVisibilityState(OverlayNotificationManager.ObserverType.ALERT) !=
                OverlayNotificationManager.VisibilityState.SHOWING
                && notificationManager.getVisibilityState(OverlayNotificationManager.ObserverType.MESSAGE) !=
                OverlayNotificationManager.VisibilityState.SHOWING;
    }

    /**
     * Sets the facade to CLOSED before destroying the view. Does nothing when no voice command is
     * active.
     */
    private void closeVoiceCommand() {
        if (voiceCommandDispatcher.isActive()) {
            overlayServiceFacade.setMainMenuState(OverlayServiceFacade.MainMenuState.CLOSED);
            voiceCommandDispatcher.destroy();
        }
    }

    /**
     * Restarts an active voice command with fresh state. If canShowMenu is false at that moment,
     * the voice command stays closed.
     */
    private void resetVoiceCommand() {
        if (voiceCommandDispatcher.isActive()) {
            closeVoiceCommand();
            openMenuIfIdle();
        }
    }

    /**
     * A second call while started returns without subscribing again. phoneAppManager is
     * initialized before its state stream is subscribed, and the menu first opens on the screen
     * for the current application.
     */
    public void start() {
        ThreadUtils.checkMainThread();
        if (!started) {
            started = true;
            phoneAppManager.initialize();
            mainMenuDispatcher.show(null,
                    new GlobalMenuScreen(applicationController.resolveApplication(
                            applicationController.getCurrentApplication())));
            notificationDispatcher.setOverlayVisible(false);
            notificationDispatcher.show(null);
            tabStateBroker.start();

            // Only changes made after subscription are delivered, so start() itself does not
            // trigger call handling for the current phone state.
            subscriptions.add(
                    phoneAppManager.observeStateChangesWithoutInitial()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onPhoneStateChanged)
            );

            // Filtering runs on an io thread, which checkNotMainThread asserts, because it reads
            // the default SMS package and the registered application list. Messages that pass
            // return to the main thread for onMessageReceived.
            subscriptions.add(
                    messengerContainer.observeMessages()
                            .observeOn(Schedulers.io())
                            .filter((Predicate<Message>) message -> {
                                ThreadUtils.checkNotMainThread();
                                // blank checking
                                if (StringUtils.isBlank(message.getBody())) {
                                    Timber.d("skipping blank message");
                                    return false;
                                }

                                // filter for duplicates
                                if (!(message instanceof WearableMessage)) {
                                    if (message instanceof CarMessage) {
                                        return true;
                                    }
                                    String nlsSmsPackageName = Telephony.Sms.getDefaultSmsPackage(application);
                                    if (nlsSmsPackageName != null) {
                                        for (RegisteredApplication app : applicationFacade.getRegisteredApplications()
                                                .getAll()) {
                                            if (app.getPackageName().equals(nlsSmsPackageName)) {
                                                Timber.d("Skipping SMS message to avoid duplicate from notification: %s", app
                                                        .getPackageName());
                                                return false;
                                            }
                                        }
                                    }
                                }
                                return true;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((Consumer<Message>) this::onMessageReceived,
                                    RxActions.logError("Failed to handle received message"))
            );

            // Speech results go to handleVoiceCommand on the main thread. An error is logged at
            // info level and ends this subscription.
            subscriptions.add(speechRecognizerManager.observeResults()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> handleVoiceCommand(s), t -> Timber.i(t.getMessage())));

            subscriptions.add(
                    alertsManager.observeAlerts()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::showAlertNotification)
            );

            // Secondary visibility drives the content drawer, primary drives the tab and tab-touch
            // drawers, and tertiary drives the tutorial drawer.
            subscriptions.add(
                    tabStateBroker.observeSecondaryVisibility(true).subscribe(
                            visibility -> contentDrawer.setVisibility(visibility.value)
                    )
            );

            subscriptions.add(
                    tabStateBroker.observePrimaryVisibility(true).subscribe(
                            visibility -> {
                                tabTouchDrawer.setVisibility(visibility.value);
                                tabDrawer.setVisibility(visibility.value);
                            }
                    )
            );

            subscriptions.add(
                    tabStateBroker.observeTertiaryVisibility(true).subscribe(
                            visibility -> tutorialDrawer.setVisibility(visibility.value)
                    )
            );

            // The facade stores the new state first. handleMainMenuState then acts on the state
            // read back from the facade, not on the emitted value.
            subscriptions.add(
                    tabStateBroker.observeMainMenuState(true).subscribe(
                            state -> {
                                overlayServiceFacade.setMainMenuState(state.state);
                                handleMainMenuState(overlayServiceFacade.getMainMenuState());
                            }
                    )
            );

            // Each audio focus change is delayed one second and then moved to the main thread.
            // Transient focus is requested again only if the menu is OPENED by then; otherwise the
            // change is dropped.
            subscriptions.add(
                    mediaStreamManager.focusChanges()
                            .delay(1L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter((Predicate<MediaStreamManager.FocusChange>) focusChange ->
                                    overlayServiceFacade.getMainMenuState() ==
                                    OverlayServiceFacade.MainMenuState.OPENED)
                            .subscribe((Consumer<MediaStreamManager.FocusChange>) focusChange ->
                                    handleMainMenuState(overlayServiceFacade.getMainMenuState()))
            );

            // Emits nothing until both sources have produced a value, and neither source repeats
            // an equal value. Busy is true when any notification is SHOWING or the phone is not
            // IDLE. For example, SHOWING with IDLE gives true and focus is taken; a non-SHOWING
            // state with IDLE gives false and focus is abandoned.
            subscriptions.add(Observable.combineLatest(
                    notificationManager.observeVisibilityChanges(OverlayNotificationManager.ObserverType.ANY)
                            .distinctUntilChanged(),
                    phoneAppManager.observeStates()
                            .distinctUntilChanged(),
                    (overlayState, phoneState) -> {
                        return overlayState == OverlayNotificationManager.VisibilityState.SHOWING
                                || phoneState != PhoneAppManager.State.IDLE;
                    }
            ).subscribe(busy -> {
                if (busy) {
                    mediaStreamManager.focusOn(AudioManager.STREAM_MUSIC);
                    Timber.tag(OverlayController.class.getSimpleName()).d("mer: exquire");
                } else {
                    mediaStreamManager.abandonFocus();
                    Timber.tag(OverlayController.class.getSimpleName()).d("mer: release");
                }
            }));

            // Shows or hides the analytics debugger each time the experiment flag emits.
            subscriptions.add(Experiments.observeEnabled(Experiments.Experiment.ANALYTICS_OVERLAY).subscribe(enabled -> {
                if (enabled) {
                    showAnalyticsDebugger();
                } else {
                    hideAnalyticsDebugger();
                }
            }));
        }
    }

    /**
     * Logs the outgoing call, switches the tab to CONTENT and rebuilds any visible call view
     * empty. It then passes the contact to the menu through the queue and rebuilds the
     * notification view. Ignored before start().
     */
    public void onOutgoingCall(ContactUser user) {
        ThreadUtils.checkMainThread();
        if (started) {
            contactLogManager.saveContactLog(user.getNormalizedNumber(), Type.PHONE, DirectionType.OUTGOING);
            tabStateBroker.setState(TabStateBroker.State.CONTENT);
            setIncomingCallVisible(false);
            enqueueMenuArgument(new GlobalMenuArgument.Builder().contact(user).build());
            setNotificationVisible(false);
        }
    }

    /**
     * Package-private entry for each filtered message, on the main thread. Messages from the
     * "dummy_messenger" package bypass the incoming-messages switch, analytics and the contact
     * log. All other messages need incoming messages enabled.
     */
    void onMessageReceived(Message message) {

        ThreadUtils.checkMainThread();

        if (!"dummy_messenger".equals(message.getPackageName(application))
                && !config.getNotificationConfig().isIncomingMessagesEnabled()) {
            return;
        }

        final ReceivingMode mode = config.getMessageConfig().getReceivingMode();
        if (!"dummy_messenger".equals(message.getPackageName(application))) {
            analyticsManager.trackIncomingMessage(message, message.getPackageName(application));
            // Only SMS messages are logged, with their key normalized as a phone number.
            if (message instanceof SmsMessage) {
                String number ;
                number = ContactUser.getNormalizedNumber(message.getKey());
                contactLogManager.saveContactLog(number, Type.MESSAGE, DirectionType.INCOMING);
            }
        }

        switch (mode) {
            case NOTIFY:
            case AUTO_READ:
                String key = message.getKey();
                // A null key is not posted but an empty one is. The AUTOREPLY branch, by contrast,
                // also skips empty keys.
                if (key != null) {
                    notificationManager.postNotification(OverlayNotificationManager.ObserverType.MESSAGE,
                        new OverlayNotification(message), key);
                }
                break;
            case AUTOREPLY:
                key = message.getKey();
                if (!TextUtils.isEmpty(key)) {

                    // Throttles replies per key. The first message from key K has no entry, so
                    // elapsed is the current epoch time, far above 300000, and a reply is sent.
                    // One arriving 2 minutes later gives 120000 < 300000 and is skipped. One
                    // arriving after 6 minutes gives 360000, so a reply is sent and the time
                    // updated.
                    Long lastReplyTime = lastAutoReplyTimes.get(key);
                    long elapsedTime = lastReplyTime != null ?
                            System.currentTimeMillis() - lastReplyTime : System.currentTimeMillis();
                    Timber.v("elapsed: %d", elapsedTime);
                    if (elapsedTime >= THRESHOLD_INTERVAL_FOR_REPLY) {
                        // The time is stored before sendAutoReply runs, so it counts even when
                        // that method returns early.
                        lastAutoReplyTimes.put(key, System.currentTimeMillis());
                        sendAutoReply(message);
                    }
                }
                break;
            default:
                Timber.d("Ignore message");
                break;
        }
    }

    /**
     * Main thread only; ignored before start().
     */
    public void setTabState(TabStateBroker.State state) {
        ThreadUtils.checkMainThread();
        // A request the facade has since replaced is not applied: applied, it would be handed back
        // through observeMainMenuState as a newer request than the one that replaced it.
        if (started && state == overlayServiceFacade.getMainMenuState().tabState) {
            tabStateBroker.setState(state);
        }
    }

    /**
     * Opens or closes nothing itself. It queues a menu argument with autoPlayerLaunch true and
     * playerHandleError set to visible. Ignored before start().
     */
    public void setMenuOpen(boolean visible) {
        ThreadUtils.checkMainThread();
        if (started) {
            enqueueMenuArgument(new GlobalMenuArgument.Builder().autoPlayerLaunch(true).playerHandleError(visible).build());
        }
    }

    /**
     * The status bar is refreshed first when restore is enabled. Then started is cleared and
     * subscriptions disposed, so events stop reaching the handlers before the views are torn down.
     * The menu and notification views hide after 100 ms. phoneAppManager is destroyed last,
     * pairing with initialize() in start().
     */
    public void stop() {
        ThreadUtils.checkMainThread();
        if (started) {
            if (config.getNotificationConfig().isRestoreEnabled()) {
                statusBarNotificationManager.refreshStatusBar(application);
            }
            started = false;
            subscriptions.clear();

            tabStateBroker.stop();
            if (incomingCallDispatcher.isShowing()) {
                incomingCallDispatcher.hide();
            }
            if (voiceCommandDispatcher.isActive()) {
                voiceCommandDispatcher.destroy();
            }
            if (analyticsDebuggerDispatcher.isShowing()) {
                analyticsDebuggerDispatcher.hide();
            }
            notificationDispatcher.hideDelayed(100L);
            mainMenuDispatcher.hideDelayed(100L);
            phoneAppManager.destroy();
        }
    }

    /**
     * Returns false only when started and busy; before start() it returns true without doing
     * anything. Otherwise each view is shown again with its saved state. The order is: call view,
     * then the menu on the current application's screen, then notifications and the debugger.
     * Finally, any active voice command is restarted.
     */
    public boolean tryOpenMenu() {
        ThreadUtils.checkMainThread();
        if (started) {
            if (isMenuBusy()) {
                return false;
            }
            setIncomingCallVisible(true);
            showGlobalMenu(true,
                    new GlobalMenuScreen(applicationController.resolveApplication(
                            applicationController.getCurrentApplication())));
            setNotificationVisible(true);
            setAnalyticsDebuggerVisible(true);
            resetVoiceCommand();
        }
        return true;
    }

    /**
     * Shows the tutorial layer of the tab. Does nothing before start().
     */
    public void showTutorial() {
        ThreadUtils.checkMainThread();
        if (started) {
            tabStateBroker.showTertiary();
        }
    }

    /**
     * Counterpart of showTutorial: hides the tertiary layer and is ignored before start().
     */
    public void hideTutorial() {
        ThreadUtils.checkMainThread();
        if (started) {
            tabStateBroker.hideTertiary();
        }
    }

    /**
     * Unlike the other public methods, neither this nor hideTabContent checks the thread or the
     * started flag; both forward straight to the tab broker.
     */
    public void showTabContent() {
        tabStateBroker.showContent();
    }

    public void hideTabContent() {
        tabStateBroker.hideContent();
    }

    /**
     * Rebuilds the menu and notification views with no saved state. It then dismisses the call
     * view and lifts the drawer overrides through onPhoneIdle. Finally it closes any voice command
     * and resets the drawers once more. Ignored before start().
     */
    public void resetOverlay() {
        ThreadUtils.checkMainThread();
        if (started) {
            showGlobalMenu(false,
                    new GlobalMenuScreen(applicationController.resolveApplication(
                            applicationController.getCurrentApplication())));
            setNotificationVisible(false);
            onPhoneIdle();
            closeVoiceCommand();
            hideDrawers();
        }
    }
}
