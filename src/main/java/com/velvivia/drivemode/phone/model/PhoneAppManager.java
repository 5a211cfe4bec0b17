/*
 * Places, answers and ends phone calls through the platform phone app and turns the system's
 * call-state callbacks into this class's own State values. initialize registers a
 * PhoneStateListener and a Bluetooth audio receiver, and destroy must later undo them, because
 * most entry points refuse to work or assert unless called on the main thread between these two
 * calls. Each raw call-state change is mapped by toCallState, which compares it with the previous
 * raw and mapped state, and then drives speakerphone, polling, call tracking, audio routing and
 * the registered StateListeners. observeStateChanges wraps those listeners as Rx streams. Test
 * calls emulate the same transitions with the phone number "test".
 */
package com.velvivia.drivemode.phone.model;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.velvivia.android.commons.compat.PermissionCheckerWrapper;
import com.velvivia.android.commons.rx.RxUtils;
import com.velvivia.android.commons.utils.ActivityManagerUtils;
import com.velvivia.android.commons.utils.PackageManagerUtils;
import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.model.ApplicationRegistry;
import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
import com.velvivia.drivemode.phone.utils.PhoneUtils;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.velvivia.drivemode.tasks.model.TasksManager;
import com.dravero.intenso.Intenso;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Places, answers and ends calls through the system phone app and tracks the call state.
 */
@Singleton
public class PhoneAppManager {

    /**
     * Call states seen by listeners; the two OFFHOOK values are told apart by toCallState from the
     * state that came before.
     */
    public enum State {
        IDLE,
        OUTGOING_OFFHOOK,
        INCOMING_RINGING,
        INCOMING_OFFHOOK
    }

    private static final String TAG = PhoneAppManager.class.getSimpleName();

    /**
     * Callback registered through observeStateChanges; emulated test calls report the number
     * "test".
     */
    public interface StateListener {
        void onStateChanged(State state, String phone);
    }

    /**
     * Immutable state-and-number pair emitted by observeStateChanges.
     */
    public static class ChangedState {

        public final State state;
        public final String number;

        ChangedState(State state, String number) {
            this.state = state;
            this.number = number;
        }
    }

    /**
     * Reports which answering path answerCall took. NONE is returned both when nothing was ringing
     * and when a test call was answered.
     */
    public enum AnswerType {
        MEDIA_ACTION,
        MEDIA_CONTROLLER,
        NOTIFICATION,
        KEY_EVENT,
        TELECOM_MANAGER,
        NONE
    }


    private final Application application;
    private final StatusBarNotificationManager statusBarNotificationManager;
    private final TelephonyManager telephonyManager;
    private final AudioManager audioManager;
    private final Provider<OverlayToast> overlayToastProvider;
    private final BluetoothAdapter bluetoothAdapter;
    private final FeedbackManager feedbackManager;
    private final PackageManager packageManager;
    private final Handler handler;
    private final SpeechSynthesizer speechSynthesizer;
    private final BluetoothAudioRouter bluetoothAudioRouter;
    private final MediaStreamManager mediaStreamManager;
    private final PhoneCallTracker phoneCallTracker;
    private final PermissionStateBroker permissionStateBroker;
    private final TasksManager tasksManager;

    /**
     * State of an emulated test call; getCurrentState returns it only while testIncomingCallActive
     * is set, otherwise the live telephony state wins.
     */
    private State currentState = State.IDLE;
    /**
     * While true, an OUTGOING_OFFHOOK event for a call the app started is hung up instead of
     * reported. startCall and dialNumber clear it before launching, and a successful endCall sets
     * it again.
     */
    private boolean callEndExpected = true;
    /**
     * Blocks startPolling and makes shouldKeepActivityOnIncomingCall return true.
     */
    private boolean pollingSuppressed = false;
    /**
     * Besides blocking polling, this keeps phoneStateListener from notifying StateListeners; the
     * audio router and call tracker still get every state.
     */
    private boolean callStateSuppressed = false;

    /**
     * Held in a field so that answerTestIncomingCall can cancel the same instance that
     * startTestIncomingCall posted.
     */
    private Runnable endTestCallRunnable = () -> endTestIncomingCall();
    /**
     * Raw TelephonyManager state of the last handled event. It drops repeated callbacks, lets
     * toCallState detect RINGING followed by OFFHOOK, and is re-applied by audioStateReceiver.
     */
    private int lastCallState;
    private String lastIncomingNumber;
    /**
     * Central call-state handler, registered in initialize and unregistered in destroy. Every
     * branch below reads the previous state, so the three fields at the end are written last.
     */
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Timber.d("onCallStateChanged %d %s", state, incomingNumber);

            // Repeats are dropped, but the early returns below happen before lastCallState is
            // updated, so an event skipped for missing permissions is handled when it repeats
            // after the grant.
            if (lastCallState == state) {
                return;
            }

            if (!PermissionUtils.hasPermissions(application, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS})) {
                Timber.d("Missing CALL_PHONE or READ_CONTACTS permissions to handle with phone state");
                return;
            }

            // Feedback sounds are muted for the whole time a call is off-hook and come back on
            // RINGING or IDLE.
            feedbackManager.setSoundEnabled(state != TelephonyManager.CALL_STATE_OFFHOOK);
            adjustSpeakerphone(state);

            // Must run before lastState and lastCallState change. For example, RINGING followed by
            // OFFHOOK gives INCOMING_OFFHOOK, while IDLE followed by OFFHOOK gives
            // OUTGOING_OFFHOOK.
            final State callState = toCallState(state);

            // A call that goes off-hook as outgoing without startCall or dialNumber having set
            // callStartedByApp is reported to the user with a warning toast.
            if (!callStartedByApp && callState == State.OUTGOING_OFFHOOK) {
                Timber.v("inc: %s", incomingNumber);
                overlayToastProvider.get().setMessageResource(R.string.toast_phone_call_warning_initiated_by_other_app, Toast.LENGTH_LONG).setIcon().showWithSound();
            }

            // This hang-up branch neither starts polling nor notifies listeners for this event.
            if (callEndExpected && callState == State.OUTGOING_OFFHOOK && callStartedByApp) {
                endCall();
            } else {
                // Every non-idle state restarts polling, so a ringing call followed by its answer
                // posts the poll task twice.
                switch (callState) {
                    case INCOMING_RINGING:
                    case INCOMING_OFFHOOK:
                    case OUTGOING_OFFHOOK:
                        startPolling();
                        break;
                }

                if (!callStateSuppressed) {
                    notifyStateListeners(callState, incomingNumber);
                }
            }

            // The router receives every mapped state, including those hidden by
            // callStateSuppressed or ended by the hang-up branch.
            bluetoothAudioRouter.onPhoneStateChanged(callState);

            // Tracking starts on either off-hook state and is stopped and finished on IDLE;
            // RINGING leaves the tracker unchanged.
            switch (callState) {
                case INCOMING_OFFHOOK:
                case OUTGOING_OFFHOOK:
                    phoneCallTracker.startTracking();
                    break;
                case IDLE:
                    phoneCallTracker.stopTracking();
                    phoneCallTracker.finishTracking();
                    break;
            }

            lastState = callState;
            lastCallState = state;
            lastIncomingNumber = incomingNumber;
        }
    };

    /**
     * Re-runs the speakerphone rule with the last raw call state whenever Bluetooth headset audio
     * connects or disconnects, so the speaker turns on when the headset drops during a call. It is
     * registered only when a BluetoothAdapter exists.
     */
    private final BroadcastReceiver audioStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(intent.getAction())) {
                adjustSpeakerphone(lastCallState);
            }
        }
    };

    /**
     * This flag is to check if this manager has been initialized.
     */
    private boolean initialized;

    /**
     * Copy-on-write lets a listener be added or removed, even from inside its own callback, while
     * notifyStateListeners iterates. Adding the same listener twice has no effect.
     */
    private final Set<PhoneAppManager.StateListener> stateListeners = new CopyOnWriteArraySet<>();

    /**
     * Set in initialize only on API 23 and later; when null, getDefaultPhoneAccountHandle yields
     * no account.
     */
    private TelecomManager telecomManager;
    /**
     * Set after startCall or dialNumber even when the launch failed, and cleared only by a
     * successful endCall.
     */
    private boolean callStartedByApp;

    /**
     * Used below API 21: brings the last-used app back to the front every 30 ms. The 101st run is
     * the first where 101 × 30 = 3030 exceeds 3000, so it resets the counter and stops after about
     * 3 s. With no last-used app it stops at once without resetting the counter.
     */
    private final Runnable fastPollTask = new Runnable() {
        @Override
        public void run() {
            if (tasksManager.getLastUsedApp() != null) {
                bringToFront(tasksManager.getLastUsedApp());
                pollElapsedCount++;
                // 3 sec
                if (3000 < pollElapsedCount * 30) {
                    pollElapsedCount = 0;
                } else {
                    handler.postDelayed(this, 30L);
                }
            }
        }
    };

    /**
     * Shared by both poll tasks and reset only when a chain runs to the 3 s limit, so stopPolling
     * or a missing last-used app leaves it where it was.
     */
    private int pollElapsedCount;

    /**
     * Used on API 21 and later, with the same rule at 250 ms steps. The 13th run (13 × 250 = 3250
     * > 3000) resets the counter and ends the chain.
     */
    private final Runnable slowPollTask = new Runnable() {
        @Override
        public void run() {
            if (tasksManager.getLastUsedApp() != null) {
                bringToFront(tasksManager.getLastUsedApp());
                pollElapsedCount++;
                // 3 sec
                if (3000 < pollElapsedCount * 250) {
                    pollElapsedCount = 0;
                } else {
                    handler.postDelayed(this, 250L);
                }
            }
        }
    };

    /**
     * Mapped state of the last event. It lets getCurrentState keep reporting INCOMING_OFFHOOK
     * during an answered call, once lastCallState already holds OFFHOOK.
     */
    private State lastState = State.IDLE;
    /**
     * Holds the permission subscription from initialize; destroy clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ApplicationRegistry applicationRegistry;


    /**
     * Only stores dependencies; nothing is registered until initialize is called.
     */
    @Inject
    public PhoneAppManager(Application application, Handler handler,
                           StatusBarNotificationManager statusBarNotificationManager,
                           TelephonyManager telephonyManager, AudioManager audioManager,
                           BluetoothAdapter bluetoothAdapter,
                           FeedbackManager feedbackManager,
                           Provider<OverlayToast> overlayToastProvider,
                           PackageManager packageManager,
                           SpeechSynthesizer speechSynthesizer,
                           ApplicationRegistry applicationRegistry,
                           BluetoothAudioRouter bluetoothAudioRouter,
                           PhoneCallTracker phoneCallTracker,
                           MediaStreamManager mediaStreamManager,
                           PermissionStateBroker permissionStateBroker,
                           TasksManager tasksManager) {
        this.application = application;
        this.handler = handler;
        this.statusBarNotificationManager = statusBarNotificationManager;
        this.telephonyManager = telephonyManager;
        this.audioManager = audioManager;
        this.overlayToastProvider = overlayToastProvider;
        this.bluetoothAdapter = bluetoothAdapter;
        this.feedbackManager = feedbackManager;
        this.packageManager = packageManager;
        this.speechSynthesizer = speechSynthesizer;
        this.applicationRegistry = applicationRegistry;
        this.bluetoothAudioRouter = bluetoothAudioRouter;
        this.phoneCallTracker = phoneCallTracker;
        this.mediaStreamManager = mediaStreamManager;
        this.permissionStateBroker = permissionStateBroker;
        this.tasksManager = tasksManager;
    }

    /**
     * Cancels the 15 s auto-end and reports INCOMING_OFFHOOK. testIncomingCallActive stays set, so
     * getCurrentState keeps returning this emulated state. The narration starts after 2 s, and its
     * subscription is not stored; endTestIncomingCall silences it through
     * speechSynthesizer.stop().
     */
    private void answerTestIncomingCall() {
        Timber.d("Initiating test incoming call!");
        handler.removeCallbacks(endTestCallRunnable);
        currentState = State.INCOMING_OFFHOOK;
        notifyStateListeners(currentState, "test");

        speechSynthesizer.speak(R.string.voice_narration_tutorial_emulated_test_call_content)
                .delaySubscription(2000L, TimeUnit.MILLISECONDS).subscribe(success -> {
        }, error -> Timber.w(error, "Error in speak. startEmulatedOutgoingCall"));

    }

    /**
     * Reached from the 15 s timer or from endCall. Clearing the flag first means that later
     * getCurrentState calls read the real telephony state again.
     */
    private void endTestIncomingCall() {
        Timber.d("Ending test call!");
        testIncomingCallActive = false;
        currentState = State.IDLE;
        notifyStateListeners(currentState, "test");
        speechSynthesizer.stop();
        mediaStreamManager.abandonFocus();
    }

    private void bringToFront(ActivityManager.RunningTaskInfo task) {
        Timber.d("bringToFront: %s %s", task.baseActivity.getPackageName(), task.baseActivity.getClassName());
        ActivityManagerUtils.bringToFront(application, task);
    }


    /**
     * Calls the listeners synchronously on the calling thread, in set order.
     */
    private void notifyStateListeners(State state, String number) {
        for (PhoneAppManager.StateListener listener : stateListeners) {
            listener.onStateChanged(state, number);
        }
    }

    /**
     * Add a new {@link PhoneAppManager.StateListener}.
     *
     * @param listener {@link PhoneAppManager.StateListener}
     */
    private void addStateListener(PhoneAppManager.StateListener listener) {
        if (isDestroyed()) {
            return;
        }
        stateListeners.add(listener);
    }

    /**
     * Force speakerphone on if no headset is connected and turn speakerphone off on call end.
     */
    private void adjustSpeakerphone(final int state) {
        if (state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_IDLE) {
            handler.postDelayed(() -> {
                if (state == TelephonyManager.CALL_STATE_OFFHOOK && !isWiredOrBluetoothAudioOn()) {
                    if (!audioManager.isSpeakerphoneOn()) {
                        audioManager.setSpeakerphoneOn(true);
                        Timber.d("setSpeakerphoneOn(true)");
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE && audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    Timber.d("setSpeakerphoneOn(false)");
                }
            }, 500L);

        }
    }

    /**
     * Remove a {@link PhoneAppManager.StateListener}.
     *
     * @param listener {@link PhoneAppManager.StateListener}
     */
    private void removeStateListener(PhoneAppManager.StateListener listener) {
        if (isDestroyed()) {
            return;
        }
        stateListeners.remove(listener);
    }


    /**
     * Prefers the default outgoing tel account and falls back to the first call-capable account.
     * It returns null when neither exists or telecomManager is unset.
     */
    private PhoneAccountHandle getDefaultPhoneAccountHandle() {
        if (null != telecomManager) {
            PhoneAccountHandle defaultOutgoingPhoneAccount = telecomManager.getDefaultOutgoingPhoneAccount(PhoneAccount.SCHEME_TEL);
            if (defaultOutgoingPhoneAccount == null) {
                List<PhoneAccountHandle> callCapablePhoneAccounts = telecomManager.getCallCapablePhoneAccounts();
                if (callCapablePhoneAccounts != null && !callCapablePhoneAccounts.isEmpty()) {
                    return callCapablePhoneAccounts.get(0);
                }
            }
            return defaultOutgoingPhoneAccount;
        }

        return null;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private boolean answerWithTelecomManager() {
        boolean result = false;
        if (PermissionCheckerWrapper.hasPermission(application, Manifest.permission.ANSWER_PHONE_CALLS)) {
            TelecomManager manager = (TelecomManager) application.getSystemService(Context.TELECOM_SERVICE);
            manager.acceptRingingCall();
            result = true;
        }

        return result;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean answerWithMediaController() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return false;
        }

        if (!StatusBarNotificationManager.getEnabled()) {
            return false;
        }

        MediaSessionManager mediaSessionManager = (MediaSessionManager) application.getSystemService(Context.MEDIA_SESSION_SERVICE);
        try {
            for (MediaController mediaController : mediaSessionManager.getActiveSessions(new ComponentName(application, NotificationListenerService.class))) {
                if ("com.android.server.telecom".equals(mediaController.getPackageName())) {
                    Timber.d("Sending HEADSETHOOK to telecom server");
                    return mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                }
            }
        } catch (SecurityException e) {
            Timber.e(e, "Permission error. Access to notification not granted to the app.");
        }

        return false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void answerWithNotification() {
        Timber.d("Answering incoming call via notification");
        try {
            if (!PhoneUtils.answerFromNotifications(application, statusBarNotificationManager.getNotifications())) {
                Timber.e(new IllegalStateException("Cannot answer the incoming Call via Notification"), "Something terrible happened while trying to answer a call!");
            }
        } catch (Exception e) {
            Timber.e(e, "Cannot answer the incoming Call via Notification");
            feedbackManager.showToastResource(R.string.voice_narration_call_cannot_answer, true);
        }
    }

    /**
     * Runs the shell "input keyevent" command for HEADSETHOOK and closes its streams without
     * waiting. The command's outcome is never checked, so answerCall reports KEY_EVENT regardless.
     */
    private void answerWithKeyEvent() {
        Timber.d("Answering incoming call via input keyevent");
        try {
            Process process = Runtime.getRuntime().exec("input keyevent " + KeyEvent.KEYCODE_HEADSETHOOK);
            process.getOutputStream().close();
            process.getInputStream().close();
            process.getErrorStream().close();
        } catch (Throwable e) {
            Timber.e(e, "Cannot answer the incoming Call by KeyEvent");
            feedbackManager.showToastResource(R.string.voice_narration_call_cannot_answer, true);
        }
    }

    /**
     * Sends a HEADSETHOOK press as separate down and up broadcasts, limited to receivers holding
     * CALL_PRIVILEGED. Each has its own try so the up event is still sent if the down failed.
     */
    private void answerWithMediaButtonBroadcast() {
        Timber.d("Answering incoming call via media action");
        try {
            Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
            buttonDown.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            application.sendBroadcast(buttonDown, Manifest.permission.CALL_PRIVILEGED);
        } catch (Exception e) {
            Timber.e(e, "Cannot answer the incoming Call via MediaAction");
            feedbackManager.showToastResource(R.string.voice_narration_call_cannot_answer, true);
        }

        try {
            Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
            buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            application.sendBroadcast(buttonUp, Manifest.permission.CALL_PRIVILEGED);
        } catch (Exception e) {
            Timber.e(e, "Cannot answer the incoming Call via MediaAction");
            feedbackManager.showToastResource(R.string.voice_narration_call_cannot_answer, true);
        }
    }

    /**
     * Calls TelephonyManager's getITelephony by name through Intenso reflection.
     */
    private ITelephony getITelephony() {
        // The result is cast without a check. A non-ITelephony result throws ClassCastException,
        // which endCall catches as any Exception.
        return (ITelephony) Intenso.invokeMethod(telephonyManager, "getITelephony");
    }

    /**
     * destroy calls this before clearing initialized; otherwise isDestroyed would already be true
     * and the set would never be emptied.
     */
    private void clearStateListeners() {
        if (isDestroyed() || stateListeners.size() == 0) {
            return;
        }
        stateListeners.clear();
    }

    private boolean canAnswerWithNotification() {
        ThreadUtils.assertMainThread();
        return PhoneUtils.canAnswerFromNotifications(application, statusBarNotificationManager.getNotifications());
    }

    /**
     * Also true before the first initialize, not only after destroy. The main-thread assertion
     * applies to every caller.
     */
    private boolean isDestroyed() {
        ThreadUtils.assertMainThread();
        return !initialized;
    }


    /**
     * Any of A2DP, SCO or a wired headset counts as private audio; only when all are off is
     * speakerphone forced.
     */
    private boolean isWiredOrBluetoothAudioOn() {
        return audioManager.isBluetoothA2dpOn() || audioManager.isBluetoothScoOn() || audioManager.isWiredHeadsetOn();
    }

    /**
     * Set by startTestIncomingCall and startTestOutgoingCall; endCall checks the outgoing flag
     * before the incoming one.
     */
    private boolean testIncomingCallActive;
    private boolean testOutgoingCallActive;


    /**
     * Unlike the incoming test, getCurrentState does not consult this flag, so answerCall and
     * startCall still see the real telephony state. Always returns true.
     */
    private boolean startTestOutgoingCall() {
        Timber.d("Initiating test outgoing call!");
        testOutgoingCallActive = true;
        currentState = State.OUTGOING_OFFHOOK;
        mediaStreamManager.focusOn(AudioManager.STREAM_MUSIC);
        notifyStateListeners(currentState, "test");
        speechSynthesizer.speak(R.string.voice_narration_tutorial_emulated_test_call_content)
                .delaySubscription(2000L, TimeUnit.MILLISECONDS).subscribe(success -> {
        }, error -> Timber.w(error, "Error in speak. startEmulatedOutgoingCall"));
        return true;
    }

    /**
     * Mirror of endTestIncomingCall for the outgoing emulation; reached only through endCall.
     */
    private void endTestOutgoingCall() {
        Timber.d("Ending test call!");
        testOutgoingCallActive = false;
        currentState = State.IDLE;
        notifyStateListeners(currentState, "test");
        speechSynthesizer.stop();
        mediaStreamManager.abandonFocus();
    }

    /**
     * Returns 0 on success or a string resource for the voice error. The "test" number skips the
     * idle and SIM checks, while a real call requires an IDLE state and a ready SIM.
     */
    public int startCall(String number) {
        Timber.d("startCallingWithPhoneApp");

        ThreadUtils.assertMainThread();

        if (!initialized) {
            Timber.w("PhoneAppManager has been already destroyed");
            return R.string.voice_narration_call_failed;
        }

        if ("test".equals(number)) {
            startTestOutgoingCall();
            return 0; // no error
        }

        if (getCurrentState() != State.IDLE) {
            Timber.w("PhoneAppManager cannot start phone app");
            return R.string.voice_narration_call_failed;
        }

        if (!PhoneUtils.isSimReady(application, telephonyManager)) {
            Timber.w("No sim, or no signals.");
            return R.string.voice_narration_call_failed_no_signal;
        }


        int result;
        try {
            // Cleared before launching so that the OFFHOOK caused by this call is reported rather
            // than hung up by phoneStateListener.
            callEndExpected = false;

            // A null number becomes a bare "tel:" URI instead of failing.
            Uri uri = number == null ? Uri.parse("tel:") : Uri.fromParts(PhoneAccount.SCHEME_TEL, number, null);
            Bundle extras = new Bundle();
            // On API 21 and later with no headset audio, the call asks to start on speakerphone;
            // adjustSpeakerphone enforces the same again 500 ms after OFFHOOK.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isWiredOrBluetoothAudioOn()) {
                extras.putBoolean(TelecomManager.EXTRA_START_CALL_WITH_SPEAKERPHONE, true);
            }
            // The account extra is added only when one is found, leaving the choice to the system
            // otherwise.
            PhoneAccountHandle phoneAccountHandle = getDefaultPhoneAccountHandle();
            if (phoneAccountHandle != null) {
                extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandle);
            }
            // A false result from startActivityWithExtras and an ActivityNotFoundException both
            // yield voice_narration_call_failed.
            result = PackageManagerUtils.startActivityWithExtras(application, packageManager, Intent.ACTION_CALL, uri, Intent.FLAG_ACTIVITY_NEW_TASK, extras) ? 0 : R.string.voice_narration_call_failed;
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "Call failed");
            result = R.string.voice_narration_call_failed;
        }
        // Set even when the launch failed, so a later off-hook call is treated as started by the
        // app.
        callStartedByApp = true;
        return result;

    }

    /**
     * Depends on the previous lastCallState and lastState, so the same raw OFFHOOK can map
     * differently over time. Any other raw value throws IllegalStateException.
     */
    public PhoneAppManager.State toCallState(int state) {
        ThreadUtils.assertMainThread();

        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                return State.IDLE;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // After OFFHOOK is recorded, lastCallState is no longer RINGING; the lastState
                // check keeps an answered call INCOMING_OFFHOOK for later getCurrentState calls.
                if (lastCallState == TelephonyManager.CALL_STATE_RINGING || lastState == State.INCOMING_OFFHOOK) {
                    return State.INCOMING_OFFHOOK;
                } else {
                    return State.OUTGOING_OFFHOOK;
                }
            case TelephonyManager.CALL_STATE_RINGING:
                return State.INCOMING_RINGING;
            default:
                throw new IllegalStateException("Unknown state: " + state);
        }
    }

    /**
     * A second call only logs. lastCallState is reset to IDLE so the first real event is not taken
     * as a repeat.
     */
    public void initialize() {
        ThreadUtils.assertMainThread();

        if (initialized) {
            Timber.w("PhoneAppManager has been already initialized");
            return;
        }

        initialized = true;

        lastCallState = TelephonyManager.CALL_STATE_IDLE;

        telephonyManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);

        // On the first GRANTED call-permission state the listener is removed and added again, so
        // events start flowing once the permission arrives; take(1) ignores later grants.
        disposables.add(permissionStateBroker.observeCallPermission()
                .filter(state -> state == PermissionStateBroker.State.GRANTED)
                .take(1L)
                .subscribe(state -> {
                    Timber.d("Call state permission is granted, re-registering phone state listener...");
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                    telephonyManager.listen(phoneStateListener,
                            PhoneStateListener.LISTEN_CALL_STATE);
                }));


        // destroy repeats the same null check, so the unregister matches this registration.
        if (null != bluetoothAdapter) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
            application.registerReceiver(audioStateReceiver, filter);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            telecomManager = (TelecomManager) application.getSystemService(Context.TELECOM_SERVICE);
        } else {
            telecomManager = null;
        }

        tasksManager.initialize();
    }

    /**
     * Only affects later startPolling calls; a poll chain already running continues until it ends
     * or stopPolling runs.
     */
    public void setPollingSuppressed(boolean pollingSuppressed) {
        this.pollingSuppressed = pollingSuppressed;
    }

    /**
     * Starts a call through the phone app.
     *
     * @param number 電話番号.
     * @return 0 if successfully started phone call activity, otherwise the string resource of the error
     */
    public int startCallActivity(String number) {
        // Unlike startCall, this does not check initialized, the call state or the SIM, and does
        // not set callStartedByApp or callEndExpected. It fails only when the registry lists no
        // phone application.
        ThreadUtils.assertMainThread();

        if ("test".equals(number)) {
            startTestOutgoingCall();
            return 0; // no error
        } else if (applicationRegistry.getPhoneApplications().isEmpty()) {
            return R.string.voice_narration_call_failed_no_application;
        } else {
            Uri uri = number == null ? Uri.parse("tel:") : Uri.fromParts(PhoneAccount.SCHEME_TEL, number, null);
            Intent intent = new Intent(Intent.ACTION_CALL);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isWiredOrBluetoothAudioOn()) {
                intent.putExtra(TelecomManager.EXTRA_START_CALL_WITH_SPEAKERPHONE, true);
            }

            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            application.startActivity(intent);
        }

        return 0; // no error
    }

    /**
     * Undoes initialize. Polling stops and listeners are cleared while initialized is still true,
     * so clearStateListeners runs. The flag is cleared last, after which a new initialize is
     * accepted.
     */
    public void destroy() {
        ThreadUtils.assertMainThread();

        if (!initialized) {
            Timber.w("PhoneAppManager has been already destroyed");
            return;
        }

        stopPolling();
        clearStateListeners();
        disposables.clear();


        if (null != bluetoothAdapter) {
            application.unregisterReceiver(audioStateReceiver);
        }

        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

        tasksManager.dispose();

        initialized = false;
    }

    /**
     * Affects listener notification and polling from the next state change on; it does not stop
     * polling already started.
     */
    public void setCallStateSuppressed(boolean callStateSuppressed) {
        this.callStateSuppressed = callStateSuppressed;
    }

    /**
     * Each subscription registers its own listener and removes it on disposal through
     * RxUtils.disposeInUiThread. With replayCurrent set, the current state and last number are
     * emitted after registration, so later changes follow them in order.
     */
    public Observable<ChangedState> observeStateChanges(boolean replayCurrent) {
        ThreadUtils.assertMainThread();
        return Observable.create(emitter -> {
            final StateListener listener = (state, number) -> {
                emitter.onNext(new ChangedState(state, number));
            };
            Disposable disposable = RxUtils.disposeInUiThread(() -> removeStateListener(listener));
            addStateListener(listener);
            emitter.setDisposable(disposable);
            if (replayCurrent) {
                emitter.onNext(new ChangedState(getCurrentState(), lastIncomingNumber));
            }
        });
    }

    public Observable<ChangedState> observeStateChangesWithoutInitial() {
        return observeStateChanges(false);
    }

    /**
     * startWith takes getCurrentState() when this method is called, not when it is subscribed, so
     * a late subscriber can see an old first value.
     */
    public Observable<PhoneAppManager.State> observeStates() {
        return observeStateChangesWithoutInitial().map(s -> s.state).startWith(getCurrentState());
    }

    /**
     * Updated only by phoneStateListener; test calls do not change it.
     */
    public String getLastIncomingNumber() {
        return lastIncomingNumber;
    }

    public boolean isCallStateSuppressed() {
        return callStateSuppressed;
    }

    /**
     * A ringing call closes the content activities unless the phone app's own screen is up
     * (polling suppressed) or call states are being kept from the app.
     */
    public boolean shouldKeepActivityOnIncomingCall() {
        return pollingSuppressed || callStateSuppressed;
    }

    /**
     * Opens the dialer with the number filled in, without placing the call. Failures show a toast
     * and return false, but callStartedByApp is still set when the dialer opens.
     */
    public boolean dialNumber(String number) {
        ThreadUtils.assertMainThread();

        if (!initialized) {
            Timber.w("PhoneAppManager has been already destroyed");
            feedbackManager.showToastResource(R.string.voice_narration_call_failed, true);
            return false;
        }

        boolean result;
        try {
            callEndExpected = false;
            Uri uri = number == null ? Uri.parse("tel:") : Uri.fromParts(PhoneAccount.SCHEME_TEL, number, null);
            result = PackageManagerUtils.startActivity(application, packageManager, Intent.ACTION_DIAL, uri, Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "Call failed");
            feedbackManager.showToastResource(R.string.voice_narration_call_failed, true);
            return false;
        }
        callStartedByApp = true;
        return result;
    }

    /**
     * Acts only while ringing, and marks the tracker answered before any path is tried. On API 26
     * and later the TelecomManager path comes first. After that come the media controller,
     * notification and key-event paths, each reached only if the previous one is unavailable.
     * Below API 21 the media-button broadcast is used.
     */
    public AnswerType answerCall() {
        Timber.d("answer");
        ThreadUtils.assertMainThread();

        if (getCurrentState() != State.INCOMING_RINGING) {
            return AnswerType.NONE;
        }

        phoneCallTracker.markAnswered();

        if (testIncomingCallActive) {
            answerTestIncomingCall();
            return AnswerType.NONE;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (answerWithTelecomManager()) {
                    return AnswerType.TELECOM_MANAGER;
                }
            }

            // answerWithMediaController always returns false on API 26 and later, so without
            // ANSWER_PHONE_CALLS those devices go on to the notification or key-event path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (answerWithMediaController()) {
                    return AnswerType.MEDIA_CONTROLLER;
                }

                if (canAnswerWithNotification()) {
                    answerWithNotification();
                    return AnswerType.NOTIFICATION;
                } else {
                    answerWithKeyEvent();
                    return AnswerType.KEY_EVENT;
                }
            } else {
                answerWithMediaButtonBroadcast();
                return AnswerType.MEDIA_ACTION;
            }
        }
    }

    /**
     * Emulated calls are ended first, the outgoing one before the incoming one. For a real call,
     * polling stops even when the state is already IDLE. The two flags are reset only after
     * ITelephony.endCall returns without throwing.
     */
    public void endCall() {
        Timber.d("endCall");
        ThreadUtils.assertMainThread();

        if (testOutgoingCallActive) {
            endTestOutgoingCall();
        } else if (testIncomingCallActive) {
            endTestIncomingCall();
        } else {
            try {
                stopPolling();

                if (getCurrentState() == State.IDLE) {
                    Timber.w(TAG, "phone calling has been ended");
                    return;
                }

                getITelephony().endCall();
                callEndExpected = true;
                callStartedByApp = false;
                // From Android 10 the platform's ITelephony has no endCall: a NoSuchMethodError.
            } catch (Exception | NoSuchMethodError e) {
                Timber.e(e, "Cannot end call");
                feedbackManager.showToastResource(R.string.voice_narration_call_cannot_end, true);
            }
        }
    }

    /**
     * Checked in this order: an active test incoming call, then permissions, then the live state.
     * With CALL_PHONE or READ_CONTACTS missing, a real call is reported as IDLE. toCallState's
     * assertion makes the live path main-thread only.
     */
    public State getCurrentState() {
        if (testIncomingCallActive) {
            return currentState;
        }

        if (!PermissionUtils.hasPermissions(application, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS})) {
            Timber.d("Missing CALL_PHONE or READ_CONTACTS permissions, so always return IDLE");
            return State.IDLE;
        }

        return toCallState(PhoneUtils.getNormalizedCallState(telephonyManager));
    }

    /**
     * Posts the first run immediately. Calling it while a chain is running starts a second chain
     * that shares pollElapsedCount.
     */
    public void startPolling() {
        if (pollingSuppressed || callStateSuppressed) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            handler.post(fastPollTask);
        } else {
            handler.post(slowPollTask);
        }
    }

    /**
     * Removes both tasks whichever one was posted; the shared counter is not reset.
     */
    public void stopPolling() {
        handler.removeCallbacks(fastPollTask);
        handler.removeCallbacks(slowPollTask);
    }

    /**
     * Sets the flag so that getCurrentState reports INCOMING_RINGING, which lets answerCall route
     * to answerTestIncomingCall and endCall route to endTestIncomingCall.
     */
    public void startTestIncomingCall() {
        Timber.d("Initiating test incoming call!");
        testIncomingCallActive = true;
        phoneCallTracker.startTracking();
        currentState = State.INCOMING_RINGING;
        mediaStreamManager.focusOn(AudioManager.STREAM_MUSIC);

        notifyStateListeners(currentState, "test");

        // The test incoming call ends itself after 15 s unless answered. answerTestIncomingCall
        // cancels this timer.
        handler.postDelayed(endTestCallRunnable, 15000L);
    }
}
