/*
 * Runs as a started service that listens to the Automatic SDK and starts or stops the overlay
 * according to the reported drive state. onCreate registers this service for drive state,
 * connection and ignition callbacks and stops the service when the CONNECT_AUTOMATIC item emits
 * disabled. onDestroy removes those callbacks and disposes the subscription. A start intent
 * carrying the ping extra binds to the SDK. On success the current drive state is queried, and on
 * a user mismatch the SDK is logged out and the item is disabled; the ping is finished after
 * either outcome.
 */
package com.velvivia.drivemode.vehicle.service;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.velvivia.android.dagger.ServiceModule;
import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.DriveModeServiceModule;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.vehicle.receiver.AutomaticPingReceiver;
import com.peltanor.android.sdk.Automatic;
import com.peltanor.android.sdk.SdkError;
import com.peltanor.android.sdk.events.ConnectionStateListener;
import com.peltanor.android.sdk.events.DriveStateListener;
import com.peltanor.android.sdk.events.IgnitionEventListener;
import com.peltanor.net.events.IgnitionEvent;
import com.peltanor.net.servicebinding.DriveState;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public class AutomaticDetectionService extends DaggerService implements ConnectionStateListener,
    DriveStateListener,
    IgnitionEventListener {

    @Inject
    Payments payments;

    @Inject
    OverlayServiceFacade overlayService;

    private Automatic automatic;

    private CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("onCreate()");
        automatic = Automatic.get();
        automatic.addDriveStateListener(this);
        automatic.addConnectionStateListener(this);
        automatic.addIgnitionEventListener(this);
        // Only false values pass the filter, and each one calls stopSelf.
        subscriptions.add(
                payments.observeEnabled(Payments.Item.CONNECT_AUTOMATIC)
                        .filter(AutomaticDetectionService::negate)
                        .subscribe(this::onConnectDisabled));
    }

    static Boolean negate(Boolean e) {
        return !e;
    }

    /**
     * Reached only with false values from the filter.
     */
    void onConnectDisabled(Boolean disabled) {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy()");
        automatic.removeDriveStateListener(this);
        automatic.removeConnectionStateListener(this);
        automatic.removeIgnitionEventListener(this);
        subscriptions.dispose();
    }

    @Override
    public void onDriveStateChanged(DriveState newState) {
        Timber.d("State is now: %s", newState);

        // The item is checked on each callback, so while it is disabled every drive state does
        // nothing, even before stopSelf takes effect.
        if (payments.isEnabled(Payments.Item.CONNECT_AUTOMATIC)) {
            switch (newState) {
                case CURRENTLY_DRIVING:
                    // MainActivity opens only when the overlay is not already RUNNING. NEW_TASK is
                    // required because the activity is started from a service context.
                    if (overlayService.getServiceState() != OverlayServiceFacade.OverlayServiceState.RUNNING) {
                        startActivity(MainActivity.createIntent(this, StartOrigin.FROM_OBD2_AUTOMATIC)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case DISCONNECTED:
                case END_DRIVE: {
                    // DISCONNECTED and END_DRIVE share this branch, and the stop is skipped when
                    // the overlay already reports STOP.
                    if (overlayService.getServiceState() != OverlayServiceFacade.OverlayServiceState.STOP) {
                        overlayService.stopFrom(StopOrigin.FROM_OBD2_AUTOMATIC);
                    }
                }
                break;
                default: //No-op;
            }
        }
    }

    @Override
    public void onDisconnect() {
        Timber.d("onDisconnect()");
    }

    @Override
    public void onConnect() {
        Timber.d("onConnect()");
    }

    @Override
    public void onLogout() {
        Timber.d("onLogout()");
    }

    @Override
    public void onIgnitionEvent(IgnitionEvent ignitionEvent) {
        Timber.d("onIgnitionEvent: %s", ignitionEvent.ignitionStatus ? "on" : "off");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand(intent=%s;flags=%d;startId=%d)", intent, flags, startId);

        // Restarts under START_STICKY can deliver a null intent, so null is checked. Only ping
        // intents bind to the SDK.
        if (intent != null && intent.hasExtra(AutomaticPingReceiver.ACTION_PING)) {
            Automatic.get()
                     .bindService((success, error) -> handleBindingResponse(intent, success, error));
        }

        return START_STICKY;
    }

    /**
     * Runs from the bind callback and keeps the intent so the ping can be finished whatever the
     * outcome.
     */
    void handleBindingResponse(Intent intent, boolean bound, SdkError error) {
        if (bound) {
            try {
                // A RemoteException from the query is swallowed, and the ping is still finished
                // below.
                Automatic.get().queryCurrentDriveState();
            } catch (RemoteException e) {
                //No-op
            }
        } else {
            // Only an error whose message starts with "User Mismatch" logs out and disables the
            // item. Other errors and a null error fall through to finishPing.
            if (error != null && error.mMessage != null && error.mMessage.startsWith("User "
                + "Mismatch")) {
                Timber.i(new IllegalStateException(error.toString()),
                    "Error binding to Automatic "
                        + "service. Logging out and disabling Automatic.");
                Automatic.get().logout();
                payments.setEnabled(Payments.Item.CONNECT_AUTOMATIC, false);
            }
        }

        AutomaticPingReceiver.finishPing(intent);
    }

    @Override
    protected List<Object> getModules() {
        // Supplies the modules for this service's injection: a ServiceModule built around this
        // service, plus DriveModeServiceModule.
        return Arrays.asList(new ServiceModule(this), new DriveModeServiceModule());
    }
}
