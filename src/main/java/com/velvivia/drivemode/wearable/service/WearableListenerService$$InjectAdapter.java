/*
 * Provides Dagger with WearableListenerService instances and fills in their injected fields.
 * attach must run first, because it sets the two binding fields that getDependencies, get and
 * injectMembers all read. get builds a service with the no-argument constructor and passes it to
 * injectMembers. injectMembers sets busProvider, then hands the object to the base class's members
 * binding so that the inherited injected fields are filled as well.
 */
package com.velvivia.drivemode.wearable.service;

import com.velvivia.android.dagger.service.DaggerWearableListenerService;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<WearableListenerService>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Covariant binding
 * </ul>
 */
public final class WearableListenerService$$InjectAdapter extends Binding<WearableListenerService> implements MembersInjector<WearableListenerService>, Provider<WearableListenerService> {
  private Binding<ApplicationBusProvider> busProviderBinding;
  private Binding<DaggerWearableListenerService> daggerServiceBinding;

  public WearableListenerService$$InjectAdapter() {
    // The first key is for providing new instances and the "members/" key is for injecting into
    // existing ones; NOT_SINGLETON means every get call builds a fresh service.
    super("com.velvivia.drivemode.wearable.service.WearableListenerService", "members/com.velvivia.drivemode.wearable.service.WearableListenerService", NOT_SINGLETON, WearableListenerService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    busProviderBinding = (Binding<ApplicationBusProvider>)linker.requestBinding("com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider", WearableListenerService.class, WearableListenerService$$InjectAdapter.class.getClassLoader());
    // The "members/" key requests a binding that injects the base class's fields into an object
    // that already exists, rather than one that constructs an object.
    daggerServiceBinding = (Binding<DaggerWearableListenerService>)linker.requestBinding("members/com.velvivia.android.dagger.service.DaggerWearableListenerService", WearableListenerService.class, WearableListenerService$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go only into the members-injection set, because the constructor used by get
    // takes no arguments and adds nothing to getBindings.
    injectMembersBindings.add(busProviderBinding);
    injectMembersBindings.add(daggerServiceBinding);
  }

  @Override
  public WearableListenerService get() {
    WearableListenerService result = new WearableListenerService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WearableListenerService object) {
    object.busProvider = busProviderBinding.get();
    // The base-class fields are injected after this class's own field, into the same object.
    daggerServiceBinding.injectMembers(object);
  }

}
