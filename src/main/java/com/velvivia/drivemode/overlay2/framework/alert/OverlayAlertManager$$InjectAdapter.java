/*
 * Supplies OverlayAlertManager instances through constructor injection. attach resolves the
 * ApplicationBusProvider binding. getDependencies lists it as a dependency needed to create the
 * object rather than to inject fields. get then passes its value into the constructor. No member
 * injection happens, since the manager has no injected fields.
 */
package com.velvivia.drivemode.overlay2.framework.alert;

import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class OverlayAlertManager$$InjectAdapter extends Binding<OverlayAlertManager> implements Provider<OverlayAlertManager> {
  private Binding<ApplicationBusProvider> applicationBusProvider;

  public OverlayAlertManager$$InjectAdapter() {
    // The true argument marks the binding as a singleton, matching @Singleton on the class.
    super("com.velvivia.drivemode.overlay2.framework.alert.OverlayAlertManager", "members/com.velvivia.drivemode.overlay2.framework.alert.OverlayAlertManager", true, OverlayAlertManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    applicationBusProvider = (Binding<ApplicationBusProvider>) linker.requestBinding("com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider", OverlayAlertManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBusProvider);
  }

  @Override
  public OverlayAlertManager get() {
    return new OverlayAlertManager(applicationBusProvider.get());
  }
}
