package com.velvivia.drivemode.reward.service;

import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.reward.sync.RewardMilesSyncAdapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<RewardMilesSyncService>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the type's dependencies
 * </ul>
 */
public final class RewardMilesSyncService$$InjectAdapter extends Binding<RewardMilesSyncService> {
  private Binding<RewardMilesSyncAdapter> syncAdapter;
  private Binding<DaggerService> supertype;

  public RewardMilesSyncService$$InjectAdapter() {
    // false marks this binding as not a singleton, so each get() builds a new service.
    super("com.velvivia.drivemode.reward.service.RewardMilesSyncService", "members/com.velvivia.drivemode.reward.service.RewardMilesSyncService", false, RewardMilesSyncService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    syncAdapter = (Binding<RewardMilesSyncAdapter>) linker.requestBinding("com.velvivia.drivemode.reward.sync.RewardMilesSyncAdapter", RewardMilesSyncService.class, getClass().getClassLoader());
    // The trailing false and true make the DaggerService members binding optional and
    // library-scoped, so a superclass with no injected fields still links.
    supertype = (Binding<DaggerService>) linker.requestBinding("members/com.velvivia.android.dagger.service.DaggerService", RewardMilesSyncService.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns a new instance with its {@code @Inject} annotated fields injected.
   */
  @Override
  public RewardMilesSyncService get() {
    RewardMilesSyncService result = new RewardMilesSyncService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance, 
   * satisfying its' dependencies.
   */
  @Override
  public void injectMembers(RewardMilesSyncService object) {
    // The service's own field is set first, then superclass fields, and both are set before the
    // instance is returned.
    object.syncAdapter = syncAdapter.get();
    supertype.injectMembers(object);
  }

  /**
   * Adds the binding and any other bindings this binding depends on.
   * This includes both bindings for injection the type, and the 
   * bindings for any of it's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are listed because the service is built with its no-argument
    // constructor and filled in by field injection.
    injectMembersBindings.add(syncAdapter);
    injectMembersBindings.add(supertype);
  }

}
