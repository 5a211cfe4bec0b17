/*
 * Dagger binding that builds PreferenceSyncAdapter by constructor injection. The linker must call
 * attach first to resolve the service-qualified Context and the PreferenceSyncManager bindings.
 * get and newInstance then read both to call the constructor. getDependencies reports the two as
 * get-time dependencies, so the graph can check them before any adapter is built.
 */
package com.velvivia.drivemode.pref.sync;

import android.content.Context;

import com.velvivia.drivemode.pref.model.PreferenceSyncManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PreferenceSyncAdapter$$InjectAdapter extends Binding<PreferenceSyncAdapter> {
  private Binding<Context> contextBinding;
  private Binding<PreferenceSyncManager> syncManagerBinding;

  public PreferenceSyncAdapter$$InjectAdapter() {
    // The false flag makes the binding unscoped, so each get call builds a new adapter rather than
    // reusing one.
    super("com.velvivia.drivemode.pref.sync.PreferenceSyncAdapter", "members/com.velvivia.drivemode.pref.sync.PreferenceSyncAdapter", false, com.velvivia.drivemode.pref.sync.PreferenceSyncAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForService qualifier, so only a Context bound under that annotation
    // satisfies it and a plain Context binding does not.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", com.velvivia.drivemode.pref.sync.PreferenceSyncAdapter.class, getClass().getClassLoader());
    syncManagerBinding = (Binding<PreferenceSyncManager>) linker.requestBinding("com.velvivia.drivemode.pref.model.PreferenceSyncManager", com.velvivia.drivemode.pref.sync.PreferenceSyncAdapter.class, getClass().getClassLoader());
  }

  @Override
  public PreferenceSyncAdapter get() {
    return newInstance();
  }

  public PreferenceSyncAdapter newInstance() {
    return new com.velvivia.drivemode.pref.sync.PreferenceSyncAdapter(contextBinding.get(), syncManagerBinding.get());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    getBindings.add(syncManagerBinding);
  }

}
