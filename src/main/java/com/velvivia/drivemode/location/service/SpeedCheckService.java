/*
 * Foreground bound service that turns location fixes into speeds in km/h. Creating the service
 * puts up an ongoing low-priority notification, and binding starts high-accuracy updates at a
 * requested 500 ms interval, observed on the main thread. Each fix is checked against the last
 * accepted one for accuracy and plausible speed, and the resulting speed is pushed to
 * speedSubject. Clients reach that stream through LocalBinder.getService and getSpeedUpdates, and
 * onDestroy disposes the location subscription.
 */
package com.velvivia.drivemode.location.service;

import android.app.Notification;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.dagger.ServiceModule;
import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.DriveModeServiceModule;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.google.android.gms.location.LocationRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Calculates speed updates
 */
public class SpeedCheckService extends DaggerService {

    @Inject
    LocationFacade locationFacade;

    /**
     * Returned from onBind; a client in the same process casts it to LocalBinder to reach this
     * service instance.
     */
    private final IBinder binder = new LocalBinder();

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * PublishSubject gives subscribers only the speeds emitted after they subscribe; toSerialized
     * makes concurrent onNext calls arrive one at a time.
     */
    private final Subject<Double> speedSubject = PublishSubject.<Double> create().toSerialized();

    /**
     * Last accepted fix, the reference for the next speed estimate; it is touched only on the main
     * thread because updates are observed there.
     */
    private Location lastLocation;


    @Override
    public void onCreate() {
        super.onCreate();
        showForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not recreate this service after killing it, and start requests do no
        // work because updates begin only in onBind.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        startLocationUpdates();
        return binder;
    }

    private void showForegroundNotification() {
        Notification notification = new NotificationCompat.Builder(this, "background_speed_check")
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setSmallIcon(R.drawable.notification_ic_small)
                .setContentTitle(getString(R.string.generic_notification_title))
                .setContentText(getString(R.string.notification_evaluation_before_autolaunch_title))
                .setAutoCancel(false)
                .setOngoing(true)
                .setColor(ContextCompat.getColor(this, R.color.drivemode_blue))
                .build();

        // Notification id 60 on channel background_speed_check keeps the service in the foreground
        // while it runs.
        startForeground(60, notification);
    }

    public void stopTracking() {
        showForegroundNotification();
        stopSelf();
    }

    @Override
    protected List<Object> getModules() {
        return Arrays.asList(
                new ServiceModule(this),
                new DriveModeServiceModule()
        );
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    public Observable<Double> getSpeedUpdates() {
        return speedSubject;
    }

    private void startLocationUpdates() {
        // Each call adds a subscription to disposables, which onDestroy disposes. An error is
        // logged and ends that subscription, after which no more speeds are emitted.
        disposables.add(
                locationFacade.requestLocationUpdates(
                        LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(500L)
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                location -> onLocationUpdate(location),
                                RxActions.logError("error while reading updated location"))
        );
    }

    /**
     * The first fix only seeds lastLocation. A rejected fix leaves lastLocation unchanged, so the
     * next fix is still measured from the last accepted one.
     */
    private void onLocationUpdate(Location location) throws Exception {
        if (lastLocation == null) {
            lastLocation = location;
            return;
        }

        if (!isValidMovement(lastLocation, location)) {
            return;
        }

        // A reported speed in m/s is converted to km/h, so 10 m/s gives 10 * 3600 / 1000 = 36
        // km/h. Without a reported speed, it is derived from distance over time between the two
        // fixes.
        double speed = location.hasSpeed() ? ((location.getSpeed() * 3600.0f) / 1000.0f) : calculateSpeed(lastLocation, location);

        speedSubject.onNext(speed);
        lastLocation = location;
    }

    private boolean isValidMovement(Location last, Location current) {
        if (last == null || current == null) {
            return false;
        }
        // A fix is rejected if its accuracy is worse than 500 m or if it implies more than 300
        // km/h from the last accepted fix.
        if (current.getAccuracy() > 500.0f) {
            return false;
        }
        double speed = calculateSpeed(last, current);
        if (speed > 300.0) {
            return false;
        }
        return true;
    }

    private double calculateSpeed(Location first, Location second) {
        double speed = 0.00d;
        if (first == null || second == null) {
            return speed;
        }
        long timeDiff = second.getTime() - first.getTime();
        // Timestamps that do not increase yield a speed of 0. For example, 10 m covered in 1000 ms
        // gives hourDiff 3600000 / 1000 = 3600 and a speed of 3600 * 0.01 = 36 km/h.
        if (timeDiff > 0) {
            double distance = calculateDistance(first, second);
            double distanceInKm = (distance / 1000.00d);
            double hourDiff = (3600000L / timeDiff);
            speed = hourDiff * distanceInKm;
        }
        return speed;
    }

    private double calculateDistance(Location first, Location second) {
        if (first == null || second == null) {
            return 0.00d;
        }
        // distanceBetween writes the distance in metres to results[0] and the bearings to the
        // other slots.
        float[] results = new float[3];
        Location.distanceBetween(first.getLatitude(), first.getLongitude(), second.getLatitude(), second.getLongitude(), results);
        return results[0];
    }

    public class LocalBinder extends Binder {
        public SpeedCheckService getService() {
            return SpeedCheckService.this;
        }
    }
}
