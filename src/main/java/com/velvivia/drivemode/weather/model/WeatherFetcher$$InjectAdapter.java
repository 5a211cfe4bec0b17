/*
 * Dagger binding that builds WeatherFetcher from a LocationFacade and a WeatherApiGateway. attach
 * resolves both by key through the linker, getDependencies reports them, and get constructs a new
 * fetcher from their values.
 */
package com.velvivia.drivemode.weather.model;

import com.dravero.datasource.weather.gateway.WeatherApiGateway;
import com.velvivia.drivemode.location.model.LocationFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WeatherFetcher$$InjectAdapter extends Binding<WeatherFetcher> {
  private Binding<LocationFacade> locationFacade;
  private Binding<WeatherApiGateway> weatherApiGateway;

  public WeatherFetcher$$InjectAdapter() {
    // The false flag makes the binding non-singleton, so each get builds another fetcher.
    super("com.velvivia.drivemode.weather.model.WeatherFetcher", "members/com.velvivia.drivemode.weather.model.WeatherFetcher", false, WeatherFetcher.class);
  }

  @Override
  public void attach(Linker linker) {
    // attach must run before createInstance; until then both fields are null and construction
    // would throw.
    locationFacade = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", WeatherFetcher.class, getClass().getClassLoader());
    weatherApiGateway = (Binding<WeatherApiGateway>) linker.requestBinding("com.dravero.datasource.weather.gateway.WeatherApiGateway", WeatherFetcher.class, getClass().getClassLoader());
  }

  public WeatherFetcher createInstance() {
    // The arguments follow the constructor order, location facade first and then gateway, with
    // each value drawn from its own binding.
    return new WeatherFetcher(locationFacade.get(), weatherApiGateway.get());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(locationFacade);
    getBindings.add(weatherApiGateway);
  }

  @Override
  public WeatherFetcher get() {
    WeatherFetcher result = createInstance();
    return result;
  }

}
