/*
 * Wraps the AppsFlyer SDK. init configures and starts tracking, then stores install conversion
 * data and hands its attribution fields to ReferrerManager. trackEvent forwards events only after
 * init has set the SDK instance.
 */
package com.velvivia.drivemode.analytics.model;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class AppsFlyerManager {

    private final Application application;
    private final ReferrerManager referrerManager;

    /**
     * Null until init runs, which is the condition trackEvent checks.
     */
    private AppsFlyerLib appsFlyerLib;
    private Map<String, String> conversionData;

    @Inject
    AppsFlyerManager(Application application, ReferrerManager referrerManager) {
        this.application = application;
        this.referrerManager = referrerManager;
    }

    void trackEvent(String eventName, Map<String, Object> eventValues) {
        // Events sent before init are dropped silently rather than queued.
        if (appsFlyerLib != null) {
            appsFlyerLib.trackEvent(application, eventName, eventValues);
        }
    }

    public void init(UUID anonymousId) {
        appsFlyerLib = AppsFlyerLib.getInstance();
        // Android ID and IMEI collection are switched off before startTracking, so the first
        // session already goes out without them.
        appsFlyerLib.setCollectAndroidID(false);
        appsFlyerLib.setCollectIMEI(false);
        Timber.d("initialized");
        // With a null id no customer user id is set, and tracking still starts.
        if (anonymousId != null) {
            appsFlyerLib.setCustomerUserId(anonymousId.toString());
        }
        appsFlyerLib.startTracking(application, "YOUR_APPSFLYER_DEV_KEY");
        // The listener is registered after startTracking. Its failure callbacks and app-open
        // attribution are ignored.
        appsFlyerLib.registerConversionListener(application, new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionFailure(final String s) {
                // do nothing
            }

            @Override
            public void onInstallConversionDataLoaded(final Map<String, String> map) {

                // conversionData keeps the whole raw map, not only the five fields passed on.
                conversionData = map;
                // Map.get returns null for absent keys, so any missing attribution field reaches
                // saveReferrerParams as null.
                referrerManager.saveReferrerParams(map.get("media_source"),
                        map.get("af_channel"),
                        map.get("campaign"),
                        map.get("af_siteid"),
                        map.get("af_keywords"));
            }

            @Override
            public void onAttributionFailure(final String s) {
                // do nothing
            }

            @Override
            public void onAppOpenAttribution(final Map<String, String> map) {
                // do nothing
            }
        });
    }
}
