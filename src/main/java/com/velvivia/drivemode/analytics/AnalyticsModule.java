/*
 * Declares how the analytics objects are built for dependency injection: GoogleAnalytics, its
 * @AppTracker Tracker, the AnalyticsManager, MixpanelAPI and Mixpanel.PropertiesSetter. Providers
 * feed each other through their parameters. The Tracker is built from the GoogleAnalytics instance
 * and handed to the manager, which also receives RemoteConfigs and other app services bound
 * outside this module. Every provider except providesMixpanelAPI is a singleton.
 */
package com.velvivia.drivemode.analytics;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;

import com.velvivia.android.dagger.annotation.ForApplication;
import com.velvivia.drivemode.DriveModeConstants;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.annotation.AppTracker;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.analytics.model.AppsFlyerManager;
import com.velvivia.drivemode.analytics.model.DrivemodeAnalyticsManager;
import com.velvivia.drivemode.analytics.model.DrivemodePureeBufferedOutput;
import com.velvivia.drivemode.analytics.model.Mixpanel;
import com.velvivia.drivemode.analytics.model.MixpanelEventPropertiesSetter;
import com.velvivia.drivemode.analytics.model.ReferrerManager;
import com.velvivia.drivemode.app.model.FavoriteApplicationsStore;
import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.settings.SystemSettingsManager;
import com.velvivia.drivemode.data.AnalyticsSharedPreferences;
import com.velvivia.drivemode.data.BaseUrls;
import com.velvivia.drivemode.location.model.DestinationSyncManager;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.payment.model.PaymentManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.referral.model.BranchManager;
import com.velvivia.drivemode.suggestion.model.SuggestionHistory;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mixpanel.android.mpmetrics.MPConfig;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * complete = false lets parameters such as Application, DrivemodeConfig and Mixpanel come from
 * other modules. library = true lets these bindings go unused without failing graph validation.
 */
@Module(
        complete = false,
        library = true
)
public class AnalyticsModule {

    @Provides
    @Singleton
    GoogleAnalytics provideGoogleAnalytics(Application application) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(application);
        // enableAutoActivityReports takes an Application, which is why this provider asks for
        // Application rather than a qualified Context.
        analytics.enableAutoActivityReports(application);
        return analytics;
    }

    @Provides
    @Singleton
    @AppTracker
    Tracker provideTracker(GoogleAnalytics analytics) {
        // Tracker settings come from the analytics_tracker XML resource, and advertising ID
        // collection is then switched on for this tracker.
        Tracker tracker = analytics.newTracker(R.xml.analytics_tracker);
        tracker.enableAdvertisingIdCollection(true);
        return tracker;
    }

    @Provides
    @Singleton
    AnalyticsManager providesAnalyticsManager(
            Application application,
            @AnalyticsSharedPreferences RxSharedPreferences preferences,
            @AppTracker Tracker tracker,
            DMAccountManager accountManager,
            DestinationSyncManager destinationSyncManager,
            DrivemodeConfig drivemodeConfig,
            Mixpanel mixpanel,
            ApplicationBusProvider busProvider,
            SystemSettingsManager systemSettingsManager,
            DrivemodePureeBufferedOutput output,
            SuggestionHistory suggestionHistory,
            FavoriteApplicationsStore favoritesStore,
            PaymentManager paymentManager,
            LocationFacade locationFacade,
            RemoteConfigs remoteConfigs,
            KeyguardManager keyguardManager,
            BluetoothAudioRouter bluetoothAudioRouter,
            AppsFlyerManager appsFlyerManager,
            ReferrerManager referrerManager
    ) {
        // Builds the concrete DrivemodeAnalyticsManager but exposes it only as AnalyticsManager.
        // Adding a dependency means changing this parameter list, the constructor call, and the
        // attach, getDependencies and get of AnalyticsModule$$ModuleAdapter's matching adapter.
        return new DrivemodeAnalyticsManager(application, preferences, tracker, accountManager,
                destinationSyncManager, drivemodeConfig, mixpanel, busProvider, systemSettingsManager,
                output, suggestionHistory, favoritesStore, paymentManager, locationFacade, remoteConfigs,
                keyguardManager, bluetoothAudioRouter, appsFlyerManager, referrerManager);
    }

    /**
     * Mixpanel's endpoints follow the base-URL setting (BaseUrls) like the app's other servers.
     */
    @Provides
    MixpanelAPI providesMixpanelAPI(@ForApplication Context context) {
        // The endpoints are rewritten before MixpanelAPI.getInstance, so the config is in place
        // when the instance is obtained. Because the method has no @Singleton, the rewrite runs
        // again on every MixpanelAPI injection, each time on the endpoints currently in the
        // config.
        MPConfig config = MPConfig.getInstance(context);
        config.setEventsEndpoint(BaseUrls.of(config.getEventsEndpoint()));
        config.setPeopleEndpoint(BaseUrls.of(config.getPeopleEndpoint()));
        config.setDecideEndpoint(BaseUrls.of(config.getDecideEndpoint()));
        // DriveModeConstants.BUILD_HASH is passed as the project token argument of
        // MixpanelAPI.getInstance.
        return MixpanelAPI.getInstance(context, DriveModeConstants.BUILD_HASH);
    }

    @Provides
    @Singleton
    Mixpanel.PropertiesSetter providesMixpanelPropertiesSetter(
            @ForApplication Context context,
            DrivemodeConfig config,
            BranchManager branchManager,
            KeyguardManager keyguardManager,
            BluetoothAudioRouter bluetoothAudioRouter,
            ReferrerManager referrerManager
    ) {
        // A singleton, so one MixpanelEventPropertiesSetter built with these six dependencies
        // serves every injection.
        return new MixpanelEventPropertiesSetter(context, config, branchManager, keyguardManager, bluetoothAudioRouter, referrerManager);
    }

}
