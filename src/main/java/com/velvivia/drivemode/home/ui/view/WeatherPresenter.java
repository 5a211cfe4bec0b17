/*
 * Drives a WeatherView by loading weather through WeatherFetcher and refreshing it on a timer.
 * When the view loads, it fetches once and subscribes to the overlay's main menu state, which
 * switches the view between weather and location-only display. After each fetch completes, it
 * posts the next fetch on the injected Handler. All subscriptions share one CompositeDisposable,
 * and dropping the view clears them and cancels the pending refresh.
 */
package com.velvivia.drivemode.home.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.weather.model.WeatherFetcher;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import mortar.MortarScope;
import mortar.ViewPresenter;

import timber.log.Timber;

public class WeatherPresenter extends ViewPresenter<WeatherView> {

    private final Activity activity;

    private final Handler handler;

    private final DrivemodeConfig config;

    private OverlayServiceFacade overlayService;

    private final WeatherFetcher weatherFetcher;

    /**
     * Uses clear() instead of dispose() on drop, so the container keeps accepting new
     * subscriptions after the view is taken again.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * A single Runnable instance is kept so removeCallbacks can find and cancel the exact task
     * posted earlier.
     */
    private Runnable refreshTask = () -> fetchWeather();

    @Inject
    public WeatherPresenter(Activity activity,
                            Handler handler,
                            DrivemodeConfig config,
                            OverlayServiceFacade overlayService,
                            WeatherFetcher weatherFetcher) {
        this.activity = activity;
        this.handler = handler;
        this.config = config;
        this.overlayService = overlayService;
        this.weatherFetcher = weatherFetcher;
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        ThreadUtils.assertMainThread();
        // Without a view there is nothing to update, so neither the fetch nor the menu
        // subscription starts.
        if (!hasView()) {
            return;
        }
        fetchWeather();
        // Any menu state other than CONTENT shows the location only; bindView ends the stream when
        // the view detaches, and errors are only logged.
        disposables.add(
                overlayService.observeMainMenuState()
                        .compose(RxLifecycleAndroid.bindView(getView()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(state -> getView().setErrorState(state != OverlayServiceFacade.MainMenuState.CONTENT), Timber::d));
    }

    @Override
    public void dropView(WeatherView view) {
        // Cancels the pending refresh so no fetch fires after the view is gone.
        handler.removeCallbacks(refreshTask);
        disposables.clear();
        super.dropView(view);
    }

    @Override
    protected void onEnterScope(MortarScope scope) {
        ThreadUtils.assertMainThread();
        // Mortar scope entry is passed on only while a view is attached.
        if (!hasView()) {
            return;
        }
        super.onEnterScope(scope);
    }

    @Override
    protected void onSave(Bundle outState) {
        if (!hasView()) {
            return;
        }
        super.onSave(outState);
    }

    public UnitUtils.TemperatureUnit getTemperatureUnit() {
        return config.getUnitsConfig().getTemperatureUnit();
    }

    /**
     * Returns the opposite of the configured temperature unit; WeatherView uses it to show the
     * tapped temperature in the other scale.
     */
    public UnitUtils.TemperatureUnit getSpeedUnit() {
        return config.getUnitsConfig().getTemperatureUnit().getOpposite();
    }

    private void fetchWeather() {
        // Results are delivered on the main thread because they update views; a null weather is
        // skipped, and an error is logged without scheduling another refresh.
        disposables.add(weatherFetcher.fetchWeather()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(weather -> {
                    if (weather != null) {
                        getView().setWeather(weather);
                    }
                }, Timber::d, () -> {
                    // Schedule the next refresh once this fetch has completed
                    handler.removeCallbacks(refreshTask);
                    // Ten minutes is 600,000 ms; removing first keeps at most one pending refresh,
                    // even if fetches overlap.
                    handler.postDelayed(refreshTask, TimeUnit.MINUTES.toMillis(10L));
                }));
    }
}
