/*
 * Runs the drive-mode overlay as an abstract Android service: onCreate builds and injects the
 * subclass's member holder, onStartCommand sorts each intent into stop/restart, start, or action
 * dispatch, and onDestroy undoes what startOverlay set up. The started flag, changed only through
 * setStarted, decides whether actions are dispatched and whether onDestroy tears down the
 * receiver, wake lock and keyguard lock. A static deadline, shared by every instance, delays
 * reopening the menu after a configuration change. Subclasses supply the holder and the start,
 * stop and destroy hooks.
 */
package com.velvivia.drivemode.overlay2.framework.service;

import android.app.Instrumentation;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcelable;
import android.os.PowerManager;
import android.service.quicksettings.TileService;
import android.view.KeyEvent;
import android.widget.Toast;

import com.velvivia.android.commons.utils.ContextUtils;
import com.velvivia.android.commons.utils.SettingsUtils;
import com.velvivia.android.dagger.ServiceModule;
import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.DriveModeServiceModule;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.commons.locale.AppLocaleManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.overlay2.OverlayModule;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.tile.DrivemodeQuickSettingsService;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public abstract class BaseOverlayService<MH extends BaseMemberHolder> extends DaggerService {
    /**
     * Wall-clock time in milliseconds until which orientation checks keep rescheduling instead of
     * trying to open the menu.
     */
    private static volatile long deadline;

    @Deprecated
    public static void extendDeadline(long timeout) {
        // Only ever moves the deadline later: with now at 1000 and timeout 500 the candidate is
        // 1500, which replaces a deadline of 1200 but leaves one of 2000 unchanged.
        long nextDeadline = System.currentTimeMillis() + timeout;
        if (deadline < nextDeadline) {
            deadline = nextDeadline;
        }
    }

    private MH memberHolder;
    private Intent startIntent;
    private boolean started;
    private KeyguardManager.KeyguardLock keyguardLock;
    private final BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // memberHolder is null after onDestroy, so a late broadcast then does nothing.
            if (memberHolder != null) {
                long timeout = deadline - System.currentTimeMillis();
                scheduleOrientationCheck(timeout, false);
            }
        }
    };

    /**
     * When the delay ends and the deadline is still ahead, the check re-posts itself for the time
     * that remains. Once the deadline has passed, the || short-circuit lets it call tryOpenMenu,
     * and if that returns false it retries every 200 ms. Example: with the deadline 300 ms away,
     * it rechecks after 300 ms, then retries at 200 ms intervals until the menu opens or
     * memberHolder becomes null.
     */
    private void scheduleOrientationCheck(long timeout, final boolean retry) {
        memberHolder.delayedHandler.postDelayed(() -> {
            if (memberHolder != null) {
                Timber.d("orientation change; main menu state: %s, state: %s (retry: %b)",
                        memberHolder.overlayServiceFacade.getMainMenuState(), memberHolder.overlayServiceFacade.getServiceState(), retry);
                long nextTimeout = deadline - System.currentTimeMillis();
                if (nextTimeout > 0 || !memberHolder
                        .overlayController.tryOpenMenu()) {
                    scheduleOrientationCheck(nextTimeout > 0 ? nextTimeout : 200, true);
                }
            }
        }, timeout);
    }

    private PowerManager.WakeLock wakeLock;
    /**
     * Posted ten seconds after startOverlay. The null check keeps it to one lock per service. One
     * experiment skips the lock entirely and another picks a partial lock instead of a
     * screen-bright lock that also wakes the screen. The lock is acquired without a timeout and
     * released only in onDestroy.
     */
    private final Runnable wakeLockAcquirer = new Runnable() {
        @Override
        public void run() {
            if (wakeLock != null) {
                return;
            }
            if (Experiments.isEnabled(Experiments.Experiment.NEVER_ACQUIRE_WAKELOCK)) {
                return;
            }
            if (Experiments.isEnabled(Experiments.Experiment.ALLOW_SCREEN_TO_GO_OFF)) {
                wakeLock = memberHolder.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "overlay_service_partial");
            } else {
                wakeLock = memberHolder.powerManager.newWakeLock(
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                        "overlay_service"
                );
            }
            wakeLock.acquire();
        }
    };

    /**
     * Both helpers read the same "data" extra, one as a Parcelable array and one as a
     * Serializable, and return null for a null intent.
     */
    private Parcelable[] getParcelableData(final Intent intent) {
        return (intent != null) ? intent.getParcelableArrayExtra("data") : null;
    }

    private Serializable getSerializableData(final Intent intent) {
        return (intent != null) ? intent.getSerializableExtra("data") : null;
    }

    protected boolean isStarted() {
        return started;
    }

    protected Intent getStartIntent() {
        return startIntent;
    }

    private boolean isStopIntent(final Intent intent) {
        // A null intent or a missing action counts as a stop, which matches the default action
        // used in onStartCommand.
        return intent == null || intent.getAction() == null
                || "drivemode.overlay.stop".equals(intent.getAction());
    }

    protected boolean isRestartIntent(final Intent intent) {
        return intent != null && "drivemode.overlay.restart".equals(intent.getAction());
    }

    /**
     * The base class never sets this flag itself. Unless a subclass sets it to true,
     * onStartCommand dispatches no actions and onDestroy skips its teardown.
     */
    protected void setStarted(boolean started) {
        this.started = started;
    }

    protected abstract void onOverlayStart(Intent intent);

    protected abstract void onOverlayDestroy();

    protected abstract void onOverlayStop();

    protected abstract MH createMemberHolder();

    protected final MH getMemberHolder() {
        return memberHolder;
    }

    @Override
    protected List<Object> getModules() {
        return Arrays.asList(
                new ServiceModule(this),
                new DriveModeServiceModule(),
                new OverlayModule()
        );
    }

    @Override
    public Object getSystemService(final String name) {
        // This one service name returns the instance's hash code in hex as an identifier; all
        // other names go to the normal lookup.
        if ("com.dravero.overlay.service_instance_id".equals(name)) {
            return Integer.toHexString(hashCode());
        }
        return super.getSystemService(name);
    }

    @Override
    public void onCreate() {
        Trace trace = FirebasePerformance.startTrace("onCreateOverlayServiceTrace");

        super.onCreate();
        Timber.d("onCreate");

        // The locale is applied before the holder is built. The holder has to exist before
        // onStartCommand, which stops the service if it is null.
        AppLocaleManager.getInstance().setLocale(this);

        memberHolder = createMemberHolder();
        getObjectGraph().inject(memberHolder);

        trace.stop();
    }

    @Override
    public void onDestroy() {
        Trace trace = FirebasePerformance.startTrace("onDestroyOverlayServiceTrace");

        Timber.d("onDestroy");
        // The notification is removed and the quick-settings tile is asked to refresh (API 24 and
        // up) even when the overlay never started.
        stopForegroundNotification();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TileService.requestListeningState(
                    this,
                    new ComponentName(this, DrivemodeQuickSettingsService.class)
            );
        }

        // Everything below was set up only by startOverlay, and unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        if (!started) {
            trace.stop();
            return;
        }

        // Removing the pending acquirer keeps it from creating a new wake lock after the release
        // below.
        getMemberHolder().delayedHandler.removeCallbacks(wakeLockAcquirer);
        unregisterReceiver(configReceiver);

        if (ContextUtils.hasPermission(this, "android.permission.DISABLE_KEYGUARD")) {
            if (keyguardLock != null) {
                Timber.d("reenabling keyguard");
                keyguardLock.reenableKeyguard();
            }
        }

        if (wakeLock != null) {
            wakeLock.release();
        }
        onOverlayDestroy();
        // After onOverlayDestroy, which may post a restart to the handler.
        if (memberHolder.handler != null) {
            memberHolder.handler = null;
            // quitSafely lets messages that are already due still run before the thread ends.
            memberHolder.handlerThread.quitSafely();
            memberHolder.handlerThread = null;
        }
        // Clearing the holder turns any pending orientation check and later broadcasts into
        // no-ops.
        memberHolder = null;
        super.onDestroy();
        trace.stop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Timber.d("onLowMemory");
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // A null intent, as a sticky restart can deliver, is treated as a stop.
        String action = (intent != null) ? intent.getAction() : "drivemode.overlay.stop";
        int ret;
        if (memberHolder == null) {
            Timber.w(new IllegalStateException("This should never happen!"), "Member holder is not initialized");
            stopSelf();
            ret = START_NOT_STICKY;
        } else if (!SettingsUtils.canDrawOverlays(this)) {
            Timber.d("prevent launching overlay due to revoked permission.");
            Toast.makeText(getApplicationContext(), R.string.toast_overlay_error_permission_revoked, Toast.LENGTH_LONG).show();
            stopSelf();
            ret = START_NOT_STICKY;
        } else {
            // Restart intents take the same path as stop. The intent is kept so subclasses can
            // read it through getStartIntent.
            if (isStopIntent(intent) || isRestartIntent(intent)) {
                startIntent = intent;
                String startAction = intent == null ? null : intent.getAction();
                Timber.d("stop overlay service (action=%s)", startAction);

                onOverlayStop();

                StartOrigin startFrom = memberHolder.overlayServiceFacade.getStartOrigin();
                if (startFrom == null) {
                    startFrom = StartOrigin.FROM_UNKNOWN;
                }
                String startIdentifier = memberHolder.overlayServiceFacade.getStartIdentifier();

                // The stop origin and its identifier come from the "from" and "from_identifier"
                // extras. Without an intent the origin is FROM_UNKNOWN and the identifier is null.
                StopOrigin stopFrom = startIntent == null
                            ? StopOrigin.FROM_UNKNOWN
                            : StopOrigin.Companion.fromValue
                                    (startIntent.getStringExtra("from"));
                String stopIdentifier = startIntent == null
                                ? null
                                : startIntent.getStringExtra("from_identifier");

                Timber.d("StopOrigin: %s", stopFrom);

                // Ignore a primary stop request that does not match how the overlay was started.
                if (stopFrom.isPrimary() &&
                        (!startFrom.isPrimary() ||
                        !startFrom.name().equals(stopFrom.name()) ||
                        (startIdentifier != null && !startIdentifier.equals(stopIdentifier)))) {
                    // Example: an overlay started by primary origin X with identifier "a" ignores
                    // a primary stop from X with identifier "b" or from any other origin. A
                    // non-primary stop always gets past this check.
                    Timber.d("Ignoring stop request. was launched by %s:%s but tried to stop with %s:%s",
                            startFrom.name(), startIdentifier, stopFrom.name(), stopIdentifier);
                    return START_NOT_STICKY;
                }

                // stopSelf ends in onDestroy, which does the actual teardown.
                stopSelf();
                ret = START_NOT_STICKY;
            } else {
                // The intent is not null here, since a null intent took the stop branch. Any other
                // action on a service that has not started is dropped, and only a started service
                // asks to be restarted as sticky.
                if ("drivemode.overlay.start".equals(intent.getAction())) {
                    startOverlay(intent);
                }
                if (!started) {
                    ret = START_NOT_STICKY;
                } else {
                    dispatchAction(action, intent);
                    ret = START_STICKY;
                }
            }
        }
        return ret;
    }

    /**
     * Reports the removed task's component and, for the main activity, notifies the facade.
     */
    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        ComponentName component = (rootIntent != null) ? rootIntent.getComponent() : null;
        Timber.d("onTaskRemoved: comp=%s",
                (component != null) ? component : "nothing");

        // The component is logged even when it is null.
        memberHolder.analyticsManager.logComponentLaunch(component);

        if (component != null && MainActivity.class.getName().equals(component.getClassName())) {
            memberHolder.overlayServiceFacade.stopFrom(StopOrigin.FROM_TASK_HISTORY);
        }
    }

    /**
     * Dispatches the action carried by the given intent.
     */
    private void dispatchAction(final String action, final Intent intent) {
        // The action cannot be null here, because a null action was routed to the stop branch.
        // Unknown actions, including the start action itself, fall through to default.
        switch (action) {
            case "drivemode.overlay.outgoing": {
                Parcelable[] data = getParcelableData(intent);
                // The contact must be the first element of the "data" Parcelable array; any other
                // type fails this cast.
                ContactUser contact = (ContactUser) data[0];
                memberHolder.overlayController.onOutgoingCall(contact);
                break;
            }
            case "drivemode.overlay.showTutorial":
                memberHolder.overlayController.showTutorial();
                break;
            case "drivemode.overlay.hideTutorial":
                memberHolder.overlayController.hideTutorial();
                break;
            case "drivemode.overlay.launchPlayer":
                // The Boolean comes from the Serializable "data" extra.
                Boolean playerVisible = (Boolean) getSerializableData(intent);
                memberHolder.overlayController.setMenuOpen(playerVisible);
                break;
            case "drivemode.api.action": {
                Parcelable[] data = getParcelableData(intent);
                Intent callerIntent = (Intent) data[0];
                memberHolder.apiActionsManager.dispatchIntent(callerIntent);
                break;
            }
            case "drivemode.overlay.setMainMenuState": {
                OverlayServiceFacade.MainMenuState state =
                        (OverlayServiceFacade.MainMenuState) getSerializableData(intent);
                // Only the tab state of the passed menu state is applied.
                memberHolder.overlayController.setTabState(state.tabState);
                break;
            }
            case "drivemode.overlay.resetMainMenu": {
                memberHolder.overlayController.resetOverlay();
                break;
            }
            case "drivemode.api.emulateKeyEvent": {
                Parcelable[] data = getParcelableData(intent);
                final KeyEvent event = (KeyEvent) data[0];
                // Runs on the handler thread because Instrumentation's sync key methods block and
                // cannot run on the main thread. The subclass sets handler when the overlay starts.
                memberHolder.handler.post(() -> {
                    try {
                        Instrumentation im = new Instrumentation();
                        // An action of -1 sends a full key press for the key code, and any other
                        // action injects the event as given. Failures are only logged.
                        if (event.getAction() == -1) {
                            im.sendKeyDownUpSync(event.getKeyCode());
                        } else {
                            im.sendKeySync(event);
                        }
                    } catch (Exception e) {
                        Timber.w(e, "failed to inject key event");
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * Starts the overlay service.
     */
    private void startOverlay(final Intent intent) {
        // Order: watch configuration changes, schedule the wake lock ten seconds out, disable the
        // keyguard when permitted, then run the subclass hook. The keyguard lock is created once,
        // tagged with the package name, and reused on later starts.
        registerReceiver(configReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
        getMemberHolder().delayedHandler.postDelayed(wakeLockAcquirer, 10000L);
        if (ContextUtils.hasPermission(this, "android.permission.DISABLE_KEYGUARD")) {
            Timber.d("disabling keyguard");
            if (keyguardLock == null) {
                keyguardLock = getMemberHolder().keyguardManager.newKeyguardLock(getPackageName());
            }
            keyguardLock.disableKeyguard();
        }
        onOverlayStart(intent);
    }

    private void stopForegroundNotification() {
        // Passing true also removes the foreground notification.
        stopForeground(true);
    }
}
