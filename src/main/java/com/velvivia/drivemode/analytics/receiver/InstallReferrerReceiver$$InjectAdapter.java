/*
 * Builds and fills InstallReferrerReceiver instances for a Dagger 1 object graph. attach must run
 * first: it looks up four dependency bindings through the Linker by key string, and until then
 * those fields are null. get creates the receiver with its no-argument constructor and then calls
 * injectMembers. injectMembers assigns config, analyticsManager and referrerManager from their
 * bindings, then passes the same object to the members-only binding of BaseBroadcastReceiver so
 * the superclass fields are filled too. getDependencies reports all four lookups to the graph.
 */
package com.velvivia.drivemode.analytics.receiver;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.analytics.model.ReferrerManager;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation for
 * {@link com.velvivia.drivemode.analytics.receiver.InstallReferrerReceiver} that provides instances
 * thereof by injecting its {@code @Inject}-annotated fields.
 */
public final class InstallReferrerReceiver$$InjectAdapter extends Binding<InstallReferrerReceiver> {
  private Binding<DrivemodeConfig> config;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<ReferrerManager> referrerManager;
  private Binding<BaseBroadcastReceiver> baseReceiver;

  public InstallReferrerReceiver$$InjectAdapter() {
    // The binding is registered under a provider key (the class name) and a members key with the
    // "members/" prefix; false marks it as not a singleton, so each get() builds a new receiver.
    super("com.velvivia.drivemode.analytics.receiver.InstallReferrerReceiver", "members/com.velvivia.drivemode.analytics.receiver.InstallReferrerReceiver", false, com.velvivia.drivemode.analytics.receiver.InstallReferrerReceiver.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    config = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", com.velvivia.drivemode.analytics.receiver.InstallReferrerReceiver.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", com.velvivia.drivemode.analytics.receiver.InstallReferrerReceiver.class, getClass().getClassLoader());
    referrerManager = (Binding<ReferrerManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.ReferrerManager", com.velvivia.drivemode.analytics.receiver.InstallReferrerReceiver.class, getClass().getClassLoader());
    // This requests the superclass's members-only binding; the false argument means the superclass
    // need not declare injectable fields of its own.
    baseReceiver = (Binding<BaseBroadcastReceiver>) linker.requestBinding("members/com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver", com.velvivia.drivemode.analytics.receiver.InstallReferrerReceiver.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's provided instance.
   */
  @Override
  public com.velvivia.drivemode.analytics.receiver.InstallReferrerReceiver get() {
    com.velvivia.drivemode.analytics.receiver.InstallReferrerReceiver result = new com.velvivia.drivemode.analytics.receiver.InstallReferrerReceiver();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(com.velvivia.drivemode.analytics.receiver.InstallReferrerReceiver object) {
    object.config = config.get();
    object.analyticsManager = analyticsManager.get();
    object.referrerManager = referrerManager.get();
    // Superclass injection runs last, after this class's three fields are set on the object.
    baseReceiver.injectMembers(object);
  }

  /**
   * Adds this binding's direct dependencies to the given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members set and getBindings stays empty, because the receiver is built
    // with a no-argument constructor and needs nothing at construction time.
    injectMembersBindings.add(config);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(referrerManager);
    injectMembersBindings.add(baseReceiver);
  }

}
