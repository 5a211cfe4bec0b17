/*
 * Dagger binding that builds RecentHistory from an Application and a GeoConverter. attach resolves
 * both bindings by type key, and getDependencies exposes them for graph validation. get constructs
 * a RecentHistory from their current instances.
 */
package com.velvivia.drivemode.app.model;

import android.app.Application;

import com.velvivia.drivemode.commons.geo.GeoConverter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link RecentHistory} instances.
 */
public final class RecentHistory$$InjectAdapter extends Binding<RecentHistory> implements Provider<RecentHistory> {
  private Binding<Application> applicationBinding;
  private Binding<GeoConverter> geoConverterBinding;

  public RecentHistory$$InjectAdapter() {
    // true marks the binding as a singleton, matching @Singleton on RecentHistory.
    super("com.velvivia.drivemode.app.model.RecentHistory", "members/com.velvivia.drivemode.app.model.RecentHistory", true, RecentHistory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", RecentHistory.class, getClass().getClassLoader());
    geoConverterBinding = (Binding<GeoConverter>) linker.requestBinding("com.velvivia.drivemode.commons.geo.GeoConverter", RecentHistory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
    getBindings.add(geoConverterBinding);
  }

  @Override
  public RecentHistory get() {
    // Arguments follow the constructor order: Application, then GeoConverter.
    RecentHistory result = new RecentHistory(applicationBinding.get(), geoConverterBinding.get());
    return result;
  }

}
