/*
 * Binds WeatherView's five child views to its fields by id and clears them again in unbind. Each
 * lookup in the constructor requires its view to be present.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class WeatherView_ViewBinding implements Unbinder {
  private WeatherView target;

  public WeatherView_ViewBinding(WeatherView target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the inflated layout; the string names the
    // field in that error.
    target.mProgressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mLocationName = Utils.findRequiredViewAsType(source, R.id.location_description, "field 'mLocationName'", TextView.class);
    target.mWeatherDescription = Utils.findRequiredViewAsType(source, R.id.weather_description, "field 'mWeatherDescription'", TextView.class);
    target.mWeatherTemperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'mWeatherTemperature'", TextView.class);
    target.mWeatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'mWeatherIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    WeatherView target = this.target;
    // Unbinding twice is rejected, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mLocationName = null;
    target.mWeatherDescription = null;
    target.mWeatherTemperature = null;
    target.mWeatherIcon = null;
  }
}
