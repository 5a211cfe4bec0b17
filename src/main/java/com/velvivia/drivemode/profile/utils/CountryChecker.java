/*
 * Resolves the user's country code, preferring a code already stored in the tracking config and
 * otherwise fetching a Country from the gateway and storing its code. The stored value is read
 * when resolveCountry is called, not when the result is subscribed, so the branch is fixed at call
 * time. Both branches run on the io scheduler.
 */
package com.velvivia.drivemode.profile.utils;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.analytics.entity.Country;
import com.velvivia.drivemode.analytics.model.CountryGateway;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.datasource.pref.model.misc.TrackingConfig;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CountryChecker {
    private final DrivemodeConfig drivemodeConfig;
    private final CountryGateway countryGateway;

    @Inject
    public CountryChecker(DrivemodeConfig drivemodeConfig, CountryGateway countryGateway) {
        this.drivemodeConfig = drivemodeConfig;
        this.countryGateway = countryGateway;
    }

    public Single<String> resolveCountry() {
        TrackingConfig config = drivemodeConfig.getTrackingConfig();
        // Any non-empty stored code skips the gateway entirely.
        if (!StringUtils.isEmpty(config.getCountryCode())) {
            return Single.<String>create(emitter -> emitStoredCountry(config, emitter))
                    .subscribeOn(Schedulers.io());
        }
        // saveCountryCode writes the fetched code into the config as a side effect of map, so
        // later calls take the stored branch above.
        return countryGateway.getCountry()
                .map(country -> saveCountryCode(config, country))
                .subscribeOn(Schedulers.io());
    }

    private static void emitStoredCountry(TrackingConfig config, SingleEmitter<String> emitter) throws Exception {
        emitter.onSuccess(config.getCountryCode());
    }

    private static String saveCountryCode(TrackingConfig config, Country country) throws Exception {
        String code = country.getCode();
        config.setCountryCode(code);
        return code;
    }
}
