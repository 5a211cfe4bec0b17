/*
 * Turns Android settings into reactive streams, holding the Application so this singleton keeps no
 * Activity alive. Notification access is exposed twice: an RxJava 2 stream that polls once a
 * second, and an RxJava 1 stream driven by a ContentObserver on the secure setting. Both read the
 * setting through hasNotificationAccess. Wi-Fi state comes from network-state broadcasts, with the
 * state current at subscription placed first. Every stream drops consecutive duplicates with
 * distinctUntilChanged, so subscribers only see changes.
 */
package com.velvivia.drivemode.commons.settings;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.velvivia.android.commons.rx.BroadcastObservable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import rx.Emitter;

/**
 * Streams of system settings that the app depends on.
 */
@Singleton
public class SystemSettingsManager {

    /**
     * Secure setting that lists the enabled notification listeners as flattened component names
     * joined by ':'.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";

    private final Application application;

    @Inject
    public SystemSettingsManager(Application application) {
        this.application = application;
    }

    /**
     * Whether a notification listener of this app has notification access, which the onboarding
     * page waits for: the current value, then each change, checked once a second.
     */
    public Observable<Boolean> observeSettings() {
        // interval(0, ...) fires its first tick at once, so the current value arrives on
        // subscription. distinctUntilChanged turns per-second readings false, false, true, true
        // into false, true. By default interval ticks on RxJava's computation scheduler.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(tick -> hasNotificationAccess())
                .distinctUntilChanged();
    }

    /**
     * Whether a notification listener of this app has notification access: the current value,
     * then each change.
     */
    public rx.Observable<Boolean> observeNotificationAccess() {
        // LATEST backpressure keeps only the newest value when the subscriber lags, which is all a
        // boolean state needs.
        return rx.Observable.<Boolean>create(emitter -> {
            // Change callbacks are delivered through a Handler on the main looper.
            ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    // Re-reads the whole setting rather than the changed URI, so each callback
                    // yields the full current answer.
                    emitter.onNext(hasNotificationAccess());
                }
            };
            // notifyForDescendants is false, so only changes to this exact setting URI trigger the
            // observer.
            application.getContentResolver().registerContentObserver(
                    Settings.Secure.getUriFor(ENABLED_NOTIFICATION_LISTENERS), false, observer);
            // Unregistering on unsubscription stops the resolver from holding the observer after
            // the stream ends.
            emitter.setCancellation(() -> application.getContentResolver().unregisterContentObserver(observer));
            // The first value is read after registering, so a change made during setup is caught
            // either by this read or by the observer.
            emitter.onNext(hasNotificationAccess());
        }, Emitter.BackpressureMode.LATEST).distinctUntilChanged();
    }

    private boolean hasNotificationAccess() {
        String listeners = Settings.Secure.getString(application.getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        // A missing (null) or empty setting means no listener is enabled.
        if (TextUtils.isEmpty(listeners)) {
            return false;
        }
        // For example, "a.b/a.b.L:c.d/c.d.M" splits into two entries. Access is granted when any
        // entry's package equals this app's package, whatever the listener class.
        for (String entry : listeners.split(":")) {
            // unflattenFromString returns null for a malformed entry, which is skipped.
            ComponentName component = ComponentName.unflattenFromString(entry);
            if (component != null && application.getPackageName().equals(component.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The state of the Wi-Fi connection: the current one, then each change.
     */
    @SuppressWarnings("deprecation")
    public Flowable<NetworkInfo.State> wifiState() {
        // fromCallable defers reading the current state until subscription and startWith emits it
        // ahead of any broadcast, so subscribers need not wait for the first broadcast.
        return BroadcastObservable.fromActions(application, WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .map(this::stateOf)
                .startWith(Flowable.fromCallable(this::currentWifiState))
                .distinctUntilChanged();
    }

    @SuppressWarnings("deprecation")
    private NetworkInfo.State stateOf(Intent intent) {
        // A broadcast without network info maps to UNKNOWN.
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        return info == null ? NetworkInfo.State.UNKNOWN : info.getState();
    }

    @SuppressWarnings("deprecation")
    private NetworkInfo.State currentWifiState() {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // With no ConnectivityManager or no Wi-Fi network info, the starting state is DISCONNECTED
        // rather than the UNKNOWN used for a broadcast without info.
        return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
    }
}
