/*
 * Shows a weather widget (icon, description, temperature, location and progress bar) and hands its
 * data logic to WeatherPresenter. Construction injects the presenter and inflates the layout,
 * attaching to a window registers the view with the presenter, and the presenter then pushes
 * results in through setWeather and setErrorState.
 */
package com.velvivia.drivemode.home.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.weather.entity.Weather;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class WeatherView extends RelativeLayout {

    @BindView(R.id.progress_bar)
    View mProgressBar;

    @BindView(R.id.location_description)
    TextView mLocationName;

    @BindView(R.id.weather_description)
    TextView mWeatherDescription;

    @BindView(R.id.temperature)
    TextView mWeatherTemperature;

    @BindView(R.id.weather_icon)
    ImageView mWeatherIcon;

    /**
     * Injected in initView, except in edit mode, where it stays null.
     */
    @Inject
    WeatherPresenter presenter;

    private Weather weather;

    public WeatherView(Context context) {
        super(context);
        initView(context);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // The layout editor has no object graph, so injection is skipped in preview.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }

        // Inflates with this view as the parent, so ButterKnife.bind can find the child ids under
        // it.
        inflate(context, R.layout.view_weather_widget, this);
        ButterKnife.bind(this);
    }

    /**
     * The icon is required at bind time, so this is true only after the fields have been nulled.
     */
    private boolean isIconMissing() {
        return mWeatherIcon == null;
    }

    public void setErrorState(boolean showLocationOnly) {
        // A hidden label uses INVISIBLE rather than GONE, so both labels keep their layout space.
        mWeatherDescription.setVisibility(showLocationOnly ? View.INVISIBLE : View.VISIBLE);
        mLocationName.setVisibility(showLocationOnly ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // takeView makes the presenter load and start fetching.
        presenter.takeView(this);
        // Tapping shows the temperature in the opposite unit, truncated by the int cast (for
        // example, 21.6 becomes 21 and -3.7 becomes -3); a later setWeather switches the display
        // back to the configured unit.
        mWeatherTemperature.setOnClickListener(view -> {
            if (weather != null && !isIconMissing()) {
                mWeatherTemperature.setText(getContext().getString(R.string.weather_temperature,
                        (int) weather.getTemperature(presenter.getSpeedUnit().value)));
            }
        });
        
        // The fetch result is observed on the main thread and arrives after this method returns,
        // so setWeather hides this progress bar later.
        mProgressBar.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    /**
     * A null weather is stored, but the display is left as is and the progress bar keeps spinning.
     */
    public void setWeather(Weather weather) {
        this.weather = weather;
        if(this.weather != null && !isIconMissing()) {
            Weather.WeatherType type = this.weather.getWeatherType();

            // With no weather type, the icon and description keep their previous values, while
            // temperature and location are still updated.
            if (type != null) {
                mWeatherIcon.setImageResource(type.getIconRes());

                mWeatherDescription.setText(getContext().getString(R.string.weather_name, getContext().getString(type.getLabelRes())));
            }

            mWeatherTemperature.setText(getContext().getString(R.string.weather_temperature, (int) weather.getTemperature(presenter.getTemperatureUnit().value)));
            // A null or empty location name is shown as empty text.
            mLocationName.setText(TextUtils.isEmpty(weather.getLocationName()) ? "" : weather.getLocationName());
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
