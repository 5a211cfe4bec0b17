/*
 * Drives a speedometer view. When the view loads, it subscribes to the configured speed unit, the
 * GPS-enabled flag and the speed alarm state. When tracking starts, it feeds speed readings into
 * the view from either platform location updates or a Vinli device connection. One
 * SerialDisposable holds the active speed source, so starting another source disposes the previous
 * one, while the view-lifetime subscriptions sit in a CompositeDisposable that dropView clears.
 * gpsFine, pageSelected and the current data source are written to the saved Bundle and read back
 * on load.
 */
package com.velvivia.drivemode.home.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.velvivia.drivemode.data.LocationApiFrequency;
import com.velvivia.drivemode.data.LocationApiPriority;
import com.velvivia.drivemode.location.entity.SpeedType;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.location.model.SpeedAlarm;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.google.android.gms.location.LocationRequest;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

import li.vin.my.deviceservice.DeviceConnection;
import li.vin.my.deviceservice.Params;
import li.vin.my.deviceservice.VinliDevices;

import mortar.MortarScope;
import mortar.ViewPresenter;

public class SpeedometerPresenter extends ViewPresenter<SpeedometerView> {



    /**
     * Gates startDataSource: startTracking sets it true, stopTracking sets it false, and while
     * false no source can start.
     */
    private boolean pageSelected;

    private final LocationFacade locationFacade;
    private final DrivemodeConfig drivemodeConfig;
    /**
     * Assigned only from the unit-config stream in setSpeedUnit; every speed reading is converted
     * from km/h into this unit before display.
     */
    private UnitUtils.SpeedUnit speedUnit;

    private final SpeedAlarm speedAlarm;
    /**
     * When this equals PRIORITY_HIGH_ACCURACY, the GPS stream also drops fixes whose accuracy is
     * worse than 30 m.
     */
    private final int priority;
    private final int frequency;
    private final Payments payments;
    /**
     * dropView clears this container and then replaces it, so the next view's onLoad adds to a
     * fresh one.
     */
    private CompositeDisposable subscriptions;
    private Activity activity;
    /**
     * Previous fix, used to derive speed when a new fix carries none; dropView resets it so a new
     * view does not measure against a stale point.
     */
    private Location lastLocation;
    private Handler handler;

    @Inject
    public SpeedometerPresenter(Activity activity,
                                LocationFacade locationFacade,
                                DrivemodeConfig drivemodeConfig,
                                Payments payments,
                                SpeedAlarm speedAlarm,
                                @LocationApiPriority Integer priority,
                                @LocationApiFrequency Integer frequency,
                                Handler handler) {
        this.subscriptions = new CompositeDisposable();
        this.activity = activity;
        this.locationFacade = locationFacade;
        this.drivemodeConfig = drivemodeConfig;
        this.payments = payments;
        this.speedAlarm = speedAlarm;
        this.priority = priority;
        this.frequency = frequency;
        this.handler = handler;
    }


    /**
     * set() disposes whatever it held before, so switching from GPS to VINLI, or back, stops the
     * old updates.
     */
    private SerialDisposable locationSubscription = new SerialDisposable();

    private boolean gpsFine = true;
    /**
     * Defaults to GPS and is overwritten by the restored Bundle value; startTracking maps a null
     * value back to GPS.
     */
    private DataSource dataSource = DataSource.GPS;

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        ThreadUtils.assertMainThread();
        if (!hasView()) {
            return;
        }
        if (savedInstanceState != null) {
            gpsFine = savedInstanceState.getBoolean("is_gps_fine");
            pageSelected = savedInstanceState.getBoolean("is_page_selected");
            // getSerializable returns null when the key is absent; startTracking later replaces
            // null with GPS.
            dataSource = (DataSource) savedInstanceState.getSerializable("current_data_source");
        }

        subscriptions.add(drivemodeConfig.getUnitsConfig().observeSpeedUnit()
            .compose(RxLifecycleAndroid.bindView(getView()))
            .subscribe(unit -> setSpeedUnit(unit)));


        // The filter reads dataSource at each emission, so the GPS-disabled warning only changes
        // while GPS is the active source.
        subscriptions.add(locationFacade.observeGpsEnabled()
            .compose(RxLifecycleAndroid.bindView(getView()))
            .filter(enabled -> dataSource == DataSource.GPS)
            .subscribe(gpsEnabled -> setGpsWarning(gpsEnabled)));

        // This subscription is not bound to the view; it is disposed only when dropView clears the
        // container.
        subscriptions.add(
            speedAlarm.observeState().subscribe(enabled -> getView().setAlarming(enabled), RxActions.errorConsumer())
        );
    }


    @Override
    public void dropView(SpeedometerView view) {
        this.activity = null;
        this.lastLocation = null;
        this.subscriptions.clear();
        this.subscriptions = new CompositeDisposable();
        // A disposed SerialDisposable would immediately dispose anything set into it later, so it
        // is replaced with a fresh one.
        if (locationSubscription != null && !locationSubscription.isDisposed()) {
            locationSubscription.dispose();
            locationSubscription = new SerialDisposable();
        }
        super.dropView(view);
    }

    @Override
    protected void onEnterScope(MortarScope scope) {
        ThreadUtils.assertMainThread();
        if (!hasView()) {
            return;
        }
        super.onEnterScope(scope);
    }


    public void setUpdatesEnabled(boolean enabled) {
        if (!hasView()) {
            return;
        }
        // dropView replaces locationSubscription with a fresh one, so a later view can use it.
        if (locationSubscription != null && isPageSelected()) {
            if (enabled) {
                startDataSource(dataSource);
            } else {
                Disposable disposable = locationSubscription.get();
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        }
    }

    public void startTracking() {
        if (!hasView()) {
            return;
        }
        // The popup is shown when the first-time-launch flag reads false.
        if (!drivemodeConfig.getWidgetConfig().getFirstTimeLaunch()) {
            getView().getPopupPresenter().show(new DummyParcelable());
        }
        getView().onTrackingStarted();
        gpsFine = true;
        pageSelected = true;
        // Falls back to GPS when no source was restored, or when VINLI was restored but
        // CONNECT_VINLI is not toggled.
        if (dataSource == null || (dataSource == DataSource.VINLI && !payments.isToggled(Payments.Item.CONNECT_VINLI))) {
            dataSource = DataSource.GPS;
        }
        startDataSource(dataSource);
        // When Vinli is toggled and the companion app is present, VINLI replaces the source that
        // just started.
        if (payments.isToggled(Payments.Item.CONNECT_VINLI)) {
            if (VinliDevices.isMyVinliInstalledAndUpdated(activity)) {
                startDataSource(DataSource.VINLI);
            }
        }
    }

    private void startDataSource(DataSource dataSource) {
        if (!hasView() || !isPageSelected()) {
            return;
        }
        // The field is updated before subscribing, so onSave and the GPS warning filter see the
        // requested source.
        this.dataSource = dataSource;
        switch (dataSource) {
            case GPS:
                // The injected frequency is passed as the update interval in milliseconds.
                locationSubscription.set(locationFacade.observeLocation(LocationRequest.create().setPriority(priority).setInterval((long) frequency))
                    .compose(RxLifecycleAndroid.bindView(getView()))
                    .filter(location -> {
                        // With high accuracy requested, fixes less accurate than 30 m are dropped
                        boolean result = (priority != LocationRequest.PRIORITY_HIGH_ACCURACY || location.getAccuracy() <= 30f);
                        // Every filter decision updates gpsFine, which invalidates the view only
                        // when the flag flips.
                        setGpsFine(result);
                        return result;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(location -> {
                        // Without a device speed, speed is derived from distance over elapsed
                        // time: 50 m in 2000 ms gives 0.05 km / 2 s * 3600 = 90 km/h.
                        if (!location.hasSpeed()) {
                            if (lastLocation == null) {
                                lastLocation = locationFacade.getLastLocation();
                            }
                            if (lastLocation != null) {
                                final Double lastLatitude = lastLocation.getLatitude();
                                final Double lastLongitude = lastLocation.getLongitude();
                                final Double currentLatitude = location.getLatitude();
                                final Double currentLongitude = location.getLongitude();
                                // distanceBetween writes the distance in metres to index 0 and
                                // bearings to the later slots.
                                final float[] distance = new float[3];
                                final long millisecsDiff = location.getTime() - lastLocation.getTime();
                                double secDiff = millisecsDiff / 1000.0;
                                Location.distanceBetween(lastLatitude, lastLongitude, currentLatitude, currentLongitude, distance);
                                Double speed = distance[0] / 1000.0 / secDiff * 3600.0;
                                // Two fixes with the same timestamp make secDiff zero, giving
                                // Infinity, or NaN for zero distance; such readings are skipped.
                                if (!speed.isInfinite() && !speed.isNaN()) {
                                    showSpeed(speedUnit.convertTo(UnitUtils.SpeedUnit.KPH, speed));
                                }
                            }
                        } else {
                            // Converts m/s to km/h, for example 10 m/s * 3600 / 1000 = 36 km/h,
                            // then into the chosen unit.
                            showSpeed(speedUnit.convertTo(UnitUtils.SpeedUnit.KPH, ((location.getSpeed() * 3600f) / 1000f)));
                        }
                        // Stored even when the fix had its own speed, so the next speedless fix
                        // measures against it.
                        lastLocation = location;
                    }, throwable -> RxActions.logError("error while reading updated location")));
                break;
            case VINLI:
                // The connection uses the client id and redirect URL from string resources, read
                // through the activity, which dropView sets to null.
                final Observable<DeviceConnection> connection = RxJavaInterop.toV2Observable(VinliDevices.connect(activity,
                    activity.getString(R.string.vinli_client_id), activity.getString(R.string.vinli_redirect_url), false, false));
                locationSubscription.set(connection
                    .flatMap(c -> RxJavaInterop.toV2Observable(c.observe(Params.SPEED_KPH)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> showSpeed(speedUnit.convertTo(UnitUtils.SpeedUnit.KPH, result)), e -> {
                        final Toast toast = Toast.makeText(activity, R.string.toast_speedometer_vinli_connection_error, Toast.LENGTH_LONG);
                        toast.show();
                        startDataSource(DataSource.GPS);
                    }));
        }
    }

    private void showSpeed(Double speed) {
        if (hasView()) {
            // intValue truncates, so 89.9 is displayed as 89.
            getView().setCurrentSpeed(speed.intValue());
        }
    }

    /**
     * Saved in onSave through putSerializable and restored in onLoad.
     */
    enum DataSource {
        GPS,
        VINLI,
        ELM327
    }

    /**
     * Set current status to {@link #gpsFine} and if the value has changed it invalidates the view.
     */
    public void setGpsFine(boolean fine) {
        // Only a change in the flag triggers a redraw, so repeated equal filter results cost
        // nothing.
        if (this.gpsFine != fine) {
            this.gpsFine = fine;
            if (hasView()) {
                getView().postInvalidate();
            }
        }
    }

    private void setGpsWarning(boolean show) {
        // The flag is inverted: the warning shows when GPS is reported as disabled.
        getView().setShowGpsDisabledWarning(!show);
    }

    private void setSpeedUnit(UnitUtils.SpeedUnit unit) {
        if (hasView()) {
            this.speedUnit = unit;
            // Any unit other than MPH is displayed as km/h.
            getView().setSpeedType(unit == UnitUtils.SpeedUnit.MPH ?
                SpeedType.SPEED_MPH : SpeedType.SPEED_KPH);
        }
    }

    public void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * Disposes only the inner subscription, so the SerialDisposable stays usable for the next
     * startTracking.
     */
    public void stopTracking() {
        if (!hasView()) {
            return;
        }
        Disposable disposable = locationSubscription.get();
        if (disposable != null) {
            disposable.dispose();
        }
        pageSelected = false;
    }

    @Override
    protected void onSave(Bundle outState) {
        // Without a view nothing is written, so a later restore keeps the default values.
        if (!hasView()) {
            return;
        }
        super.onSave(outState);
        outState.putBoolean("is_gps_fine", gpsFine);
        outState.putBoolean("is_page_selected", pageSelected);
        outState.putSerializable("current_data_source",dataSource);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public boolean isPageSelected() {
        return pageSelected;
    }

    public boolean isGpsFine() {
        return gpsFine;
    }
}
