/*
 * Plays a repeating alert while the vehicle's speed is at or above a configured limit. start
 * subscribes to location fixes, drops those whose accuracy is 100 m or worse, and passes the rest
 * to checkSpeed. checkSpeed converts speed to km/h and compares it with the limit. Crossing upward
 * posts a runnable that plays the alert now and every 60 seconds; crossing downward cancels it.
 * Each crossing is published through observeState. The public methods require the main thread, and
 * the running flag makes repeated start or stop calls no-ops.
 */
package com.velvivia.drivemode.location.model;

import android.app.Application;
import android.location.Location;
import android.os.Handler;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.google.android.gms.location.LocationRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SpeedAlarm {

    private final Application application;

    private final LocationFacade locationFacade;

    private final FeedbackManager feedbackManager;

    private final DrivemodeConfig drivemodeConfig;

    /**
     * A PublishSubject, so subscribers get only crossings after they subscribe, not the current
     * state.
     */
    private final Subject<Boolean> stateSubject;

    private final Handler handler;

    private boolean running;

    /**
     * Marks whether the alert runnable is scheduled. It changes only on a crossing, so successive
     * fast fixes do not post it again.
     */
    private boolean alarmActive;

    private Disposable locationSubscription;

    @Inject
    public SpeedAlarm(Application application,
                      LocationFacade locationFacade,
                      FeedbackManager feedbackManager,
                      DrivemodeConfig drivemodeConfig,
                      Handler handler) {
        this.stateSubject = PublishSubject.<Boolean>create().toSerialized();
        // Starts as an empty Disposable so the field is never null.
        this.locationSubscription = Disposables.empty();
        this.speedCheckRunnable = new Runnable() {
            @Override
            public void run() {
                feedbackManager.playAlertError();

                if (alarmActive) {
                    // The runnable re-posts itself every 60000 ms while alarmActive;
                    // removeCallbacks drops the pending post.
                    handler.postDelayed(this, 60000L);
                }
            }
        };
        this.application = application;
        this.locationFacade = locationFacade;
        this.feedbackManager = feedbackManager;
        this.drivemodeConfig = drivemodeConfig;
        this.handler = handler;
    }

    private void publishState(boolean state) {
        stateSubject.onNext(state);
    }

    private final Runnable speedCheckRunnable;

    private void checkSpeed(Location location) {
        // m/s times 3600/1000 gives km/h; for example, 25 m/s becomes 90 km/h, compared with the
        // limit stored in km/h.
        float speedAsKph = location.getSpeed() * 3600 / 1000;

        // The comparison is inclusive, so a speed exactly at the limit triggers the alarm.
        if (speedAsKph >= drivemodeConfig.getSpeedAlarmConfig().getSpeedLimit()) {
            if (!alarmActive) {
                handler.post(speedCheckRunnable);
                alarmActive = true;
                publishState(true);
            }
        } else {
            if (alarmActive) {
                handler.removeCallbacks(speedCheckRunnable);
                alarmActive = false;
                publishState(false);
            }
        }
    }

    public int getSpeedThreshold(UnitUtils.SpeedUnit unit) {
        ThreadUtils.checkMainThread();
        // Converts the stored km/h limit into the requested unit; the int cast drops any fraction.
        return (int) unit.convertTo(UnitUtils.SpeedUnit.KPH, drivemodeConfig.getSpeedAlarmConfig().getSpeedLimit());
    }

    public void start() {
        ThreadUtils.checkMainThread();
        if (!running) {
            // Balanced-power fixes are requested every 5 s, accepted as often as every 100 ms, and
            // kept only when accuracy is under 100 m.
            locationSubscription = locationFacade.observeLocation(LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                    .setInterval(5000L)
                    .setFastestInterval(100L))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(location -> location.getAccuracy() < 100)
                    .subscribe(
                            location -> checkSpeed(location),
                            RxActions.logErrorWithMessage("error while reading updated location")
                    );
            running = true;
        }
    }

    public void setSpeedThreshold(int speedThreshold, UnitUtils.SpeedUnit unit) {
        ThreadUtils.checkMainThread();
        // The value is stored in km/h and truncated to an int, so a round trip through another
        // unit can lose up to 1.
        drivemodeConfig.getSpeedAlarmConfig().setSpeedLimit((int) UnitUtils.SpeedUnit.KPH.convertTo(unit, speedThreshold));
    }

    public void stop() {
        ThreadUtils.checkMainThread();

        if (running) {
            // The state is published as false even if no alarm was active.
            alarmActive = false;
            publishState(false);
            handler.removeCallbacks(speedCheckRunnable);
            locationSubscription.dispose();
            running = false;
        }
    }

    public Observable<Boolean> observeState() {
        ThreadUtils.checkMainThread();
        return stateSubject;
    }
}
