/*
 * Dagger binding that builds ManeuverDetector by constructor injection. attach asks the Linker for
 * four bindings, each keyed by the full type name of a constructor parameter. getDependencies
 * reports those bindings so the graph can link them. get() then takes an instance from each
 * binding and passes them in constructor order. attach must run before get(), because the binding
 * fields are null until then.
 */
package com.velvivia.drivemode.vehicle.model;

import android.hardware.SensorManager;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ManeuverDetector$$InjectAdapter extends Binding<ManeuverDetector> {
  private Binding<SensorManager> sensorManagerBinding;
  private Binding<LocationFacade> locationFacadeBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<Provider<OverlayToast>> toastProviderBinding;

  public ManeuverDetector$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, a false singleton flag and the
    // class that needs the binding, so get() builds a new detector on every call.
    super("com.velvivia.drivemode.vehicle.model.ManeuverDetector", "members/com.velvivia.drivemode.vehicle.model.ManeuverDetector", false, ManeuverDetector.class);
  }

  @Override
  public void attach(Linker linker) {
    sensorManagerBinding = (Binding<SensorManager>) linker.requestBinding("android.hardware.SensorManager", ManeuverDetector.class, getClass().getClassLoader());
    locationFacadeBinding = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", ManeuverDetector.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ManeuverDetector.class, getClass().getClassLoader());
    // The key carries the generic parameter, so the linker supplies a Provider and the detector
    // can fetch an OverlayToast each time it is needed rather than once at construction.
    toastProviderBinding = (Binding<Provider<OverlayToast>>) linker.requestBinding("javax.inject.Provider<com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast>", ManeuverDetector.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(sensorManagerBinding);
    getBindings.add(locationFacadeBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(toastProviderBinding);
  }

  @Override
  public ManeuverDetector get() {
    return new ManeuverDetector(sensorManagerBinding.get(), locationFacadeBinding.get(), analyticsManagerBinding.get(), toastProviderBinding.get());
  }

}
