package com.velvivia.drivemode.home.model;

import com.velvivia.drivemode.location.model.LocationFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WeatherFetcher$$InjectAdapter extends Binding<WeatherFetcher> {
  private Binding<LocationFacade> locationFacade;

  public WeatherFetcher$$InjectAdapter() {
    super("com.velvivia.drivemode.home.model.WeatherFetcher", "members/com.velvivia.drivemode.home.model.WeatherFetcher", false, WeatherFetcher.class);
  }

  @Override
  public void attach(Linker linker) {
    locationFacade = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", WeatherFetcher.class, getClass().getClassLoader());
  }

  public WeatherFetcher createInstance() {
    return new WeatherFetcher(locationFacade.get());
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectFieldsBindings) {
    injectMembersBindings.add(locationFacade);
  }

  @Override
  public WeatherFetcher get() {
    WeatherFetcher result = createInstance();
    return result;
  }

}
