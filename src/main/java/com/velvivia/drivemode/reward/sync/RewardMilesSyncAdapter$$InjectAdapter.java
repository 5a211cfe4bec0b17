package com.velvivia.drivemode.reward.sync;

import android.content.Context;

import com.velvivia.drivemode.reward.model.RewardMilesSyncManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<RewardMilesSyncAdapter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injectable constructor for the type.
 * </ul>
 */
public final class RewardMilesSyncAdapter$$InjectAdapter extends Binding<RewardMilesSyncAdapter> {
  private Binding<Context> contextBinding;
  private Binding<RewardMilesSyncManager> syncManagerBinding;

  public RewardMilesSyncAdapter$$InjectAdapter() {
    super("com.velvivia.drivemode.reward.sync.RewardMilesSyncAdapter", "members/com.velvivia.drivemode.reward.sync.RewardMilesSyncAdapter", false, RewardMilesSyncAdapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the @ForService qualifier, so an unqualified Context binding does not
    // satisfy it.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", RewardMilesSyncAdapter.class, getClass().getClassLoader());
    syncManagerBinding = (Binding<RewardMilesSyncManager>) linker.requestBinding("com.velvivia.drivemode.reward.model.RewardMilesSyncManager", RewardMilesSyncAdapter.class, getClass().getClassLoader());
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<RewardMilesSyncAdapter>}.
   */
  @Override
  public RewardMilesSyncAdapter get() {
    // This binding is not a singleton, so each get() creates a new adapter and resolves both
    // dependencies again.
    return new RewardMilesSyncAdapter(contextBinding.get(), syncManagerBinding.get());
  }

  /**
   * Adds the binding and any other bindings this binding depends on.
   * This includes both bindings for injection the type, and the 
   * bindings for any of it's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // This is constructor injection, so the dependencies go into getBindings and no members
    // bindings are added.
    getBindings.add(contextBinding);
    getBindings.add(syncManagerBinding);
  }

}
