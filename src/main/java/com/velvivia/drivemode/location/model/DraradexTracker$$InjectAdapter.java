package com.velvivia.drivemode.location.model;

import com.draradex.android.sdk.location.DraradexLocationProviderApi;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} for {@code DraradexTracker} which satisfies JSR-330
 * dependencies.
 */
public final class DraradexTracker$$InjectAdapter extends Binding {
  private Binding<Lazy<DraradexLocationProviderApi>> api;

  /** Constructs a new injector. */
  public DraradexTracker$$InjectAdapter() {
    // true marks this binding as a singleton, matching @Singleton on the class.
    super("com.velvivia.drivemode.location.model.DraradexTracker", "members/com.velvivia.drivemode.location.model.DraradexTracker", true, DraradexTracker.class);
  }

  /**
   *  Returns a new instance of {@code DraradexTracker}.
   */
  public DraradexTracker createInstance() {
    // Passes the Lazy itself, so building the tracker does not yet build the API.
    return new DraradexTracker(api.get());
  }

  /**
   * Requests the binding of the lazy {@code DraradexLocationProviderApi}.
   * @param linker the linker that resolves the binding.
   */
  @Override
  public void attach(Linker linker) {
    // The key must match the constructor parameter type exactly, including the Lazy wrapper.
    api = (Binding<Lazy<DraradexLocationProviderApi>>) linker.requestBinding("dagger.Lazy<com.draradex.android.sdk.location.DraradexLocationProviderApi>", DraradexTracker.class, getClass().getClassLoader());
  }

  /**
   * Collects dependencies of {@code DraradexTracker}.
   * @param getBindings the bindings used by {@code DraradexTracker}.
   * @param injectMembersBindings additional bindings used by {@code DraradexTracker}.
   */
  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // A constructor dependency, so it goes in getBindings. Nothing goes in injectMembersBindings
    // because the class has no injected fields.
    getBindings.add(api);
  }

  /**
   * Returns a new instance of {@code DraradexTracker}.
   */
  @Override
  public Object get() {
    return createInstance();
  }

}
