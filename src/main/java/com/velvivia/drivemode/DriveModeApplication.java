package com.velvivia.drivemode;

import android.os.PowerManager;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.WakeLockUtils;
import com.velvivia.drivemode.activation.model.ABExperiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.DaggerMultiDexApplication;
import com.velvivia.drivemode.commons.crashes.CrashManager;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.commons.locale.AppLocaleManager;
import com.velvivia.drivemode.commons.log.CrashCollectionTree;
import com.velvivia.drivemode.commons.log.VerboseTree;
import com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager;
import com.velvivia.drivemode.location.model.UserActivityManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.payment.model.PaymentManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.android.typeface.TypefaceHelper;
import com.google.firebase.FirebaseApp;

import io.intercom.android.sdk.Intercom;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import jp.yokomark.fit.Fit;

import mortar.MortarScope;
import mortar.dagger1support.ObjectGraphService;

import timber.log.Timber;

/**
 * The application: builds the graph of {@link Modules}, injects itself from it and starts the
 * application-wide parts that nothing else starts.
 */
public class DriveModeApplication extends DaggerMultiDexApplication {

    /**
     * Injected first: its constructor runs Experiments.init, which every Experiments.isEnabled
     * call needs.
     */
    @Inject
    PaymentManager paymentManager;
    @Inject
    DrivemodeConfig config;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    DriveModeVersionManager versionManager;
    @Inject
    KillSwitchManager killSwitchManager;
    @Inject
    GoogleDrivingDetectionManager drivingDetectionManager;
    @Inject
    UserActivityManager userActivityManager;
    @Inject
    OverlayServiceFacade overlayServiceFacade;
    @Inject
    PowerManager powerManager;

    /**
     * Keeps the CPU running for the time given to keepAlive. Created on first use.
     */
    private PowerManager.WakeLock keepAliveLock;
    /**
     * While the overlay service runs it holds its own wake lock, so keepAlive has nothing to add.
     */
    private boolean overlayServiceRunning;
    /**
     * Mortar's root scope: it carries the application graph, and the activities and the overlay
     * build their scopes under it. It exists once the graph is built.
     */
    private MortarScope rootScope;

    @Override
    protected List<Object> createModules() {
        return Modules.createModules(this);
    }

    @Override
    public void onCreate() {
        // Crashes and logs are collected from the start, before the graph is built.
        CrashManager.initialize(this);
        Timber.plant(new CrashCollectionTree());
        // The default FirebaseApp (from string/google_app_id), which FirebaseMessaging needs when
        // the graph builds KillSwitchManager. No manifest merge adds Firebase's init provider here.
        FirebaseApp.initializeApp(this);
        TypefaceHelper.initialize(this);
        // The support chat client, which the home screen asks for its in-app messages.
        Intercom.initialize(this, getString(R.string.intercom_api_key), getString(R.string.intercom_app_id));

        super.onCreate();

        // VerboseTree reads an experiment flag, so it comes after the injection (Experiments.init).
        Timber.plant(new VerboseTree());
        AppLocaleManager.initialize(this, config);
        ABExperiments.initialize(config.getExperimentConfig(), analyticsManager);

        // Runs the migrations of the versions passed since the last launch; InitialScreen reads
        // the result back.
        Fit.initialize(this, versionManager);
        Fit.getInstance().execute();

        killSwitchManager.startKillSwitch();
        drivingDetectionManager.start();
        // Debounced Bluetooth connects and disconnects start and stop the overlay.
        userActivityManager.getDebouncedStateChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(overlayServiceFacade::onBluetoothStateChanged, RxActions.errorConsumer());
    }

    @Override
    public Object getSystemService(String name) {
        if (rootScope == null && getObjectGraph() != null) {
            rootScope = MortarScope.buildRootScope()
                    .withService(ObjectGraphService.SERVICE_NAME, getObjectGraph())
                    .build("Root");
        }
        if (rootScope != null && rootScope.hasService(name)) {
            return rootScope.getService(name);
        }
        return super.getSystemService(name);
    }

    /**
     * Keeps the device from sleeping for the given number of seconds, so that work started from a
     * broadcast (such as the Bluetooth debounce) gets to run. A later call restarts the time.
     */
    public synchronized void keepAlive(int seconds) {
        if (overlayServiceRunning) {
            return;
        }
        if (keepAliveLock == null) {
            keepAliveLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "drivemode:keep_alive");
            keepAliveLock.setReferenceCounted(false);
        }
        keepAliveLock.acquire(TimeUnit.SECONDS.toMillis(seconds));
    }

    /**
     * The overlay service holds its own wake lock from here on; the keep-alive lock is let go.
     */
    public synchronized void onOverlayServiceCreated() {
        overlayServiceRunning = true;
        WakeLockUtils.releaseIfHeld(keepAliveLock);
    }

    public synchronized void onOverlayServiceStopped() {
        overlayServiceRunning = false;
        onServiceStopped();
    }

    /**
     * A service of the app has stopped: nothing is left for the keep-alive lock to wait for.
     */
    public synchronized void onServiceStopped() {
        WakeLockUtils.releaseIfHeld(keepAliveLock);
    }
}
