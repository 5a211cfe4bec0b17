/*
 * Copies four point totals from a push message's data into the stored point configuration.
 */
package com.velvivia.drivemode.push.model;

import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.datasource.pref.model.points.PointConfig;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import javax.inject.Inject;

public class PointUpdateProcessor implements FcmMessageProcessor {

    private DrivemodeConfig config;

    @Inject
    PointUpdateProcessor(DrivemodeConfig config) {
        this.config = config;
    }

    @Override
    public void process(RemoteMessage message) {
        final PointConfig pointConfig = config.getPointConfig();
        final Map<String, String> extra = message.getData();
        // Each key must be present and parse as a float, because Float.valueOf throws on null or
        // bad text. A failure midway keeps earlier writes: a bad "safety" value leaves accumulated
        // and balance already set.
        pointConfig.getAccumulated().set(Float.valueOf(extra.get("total_accumulated")));
        pointConfig.getBalance().set(Float.valueOf(extra.get("total")));
        pointConfig.getSafety().set(Float.valueOf(extra.get("safety")));
        pointConfig.getDistance().set(Float.valueOf(extra.get("distance")));
    }
}
