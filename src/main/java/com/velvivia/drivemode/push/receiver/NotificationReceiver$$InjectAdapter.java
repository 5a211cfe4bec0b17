package com.velvivia.drivemode.push.receiver;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<NotificationReceiver>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the NotificationReceiver's members fields.
 * </ul>
 * 
 * NOTE: This class is automatically generated. Do not modify.
 */
public final class NotificationReceiver$$InjectAdapter extends Binding<NotificationReceiver> {
  /**
   * These are null until attach runs and are read only in injectMembers.
   */
  private Binding<DrivemodeConfig> drivemodeConfig;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<BaseBroadcastReceiver> supertype;

  public NotificationReceiver$$InjectAdapter() {
    // Null provide key and false: this binding never creates a receiver or keeps a singleton. It
    // only fills fields on an existing one.
    super(null, "members/com.velvivia.drivemode.push.receiver.NotificationReceiver", false, NotificationReceiver.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", NotificationReceiver.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", NotificationReceiver.class, getClass().getClassLoader());
    // Requested by its members key so the base class's own injected fields are filled as well.
    supertype = (Binding<BaseBroadcastReceiver>) linker.requestBinding("members/com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver", NotificationReceiver.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather the complete list of injected members
   * and all bindings to be linked and injected.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set and none into the provision set, matching a members-only
    // binding.
    injectMembersBindings.add(drivemodeConfig);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects the members defined by this binding's MembersInjector.
   */
  @Override
  public void injectMembers(NotificationReceiver object) {
    object.drivemodeConfig = drivemodeConfig.get();
    object.analyticsManager = analyticsManager.get();
    // This class's fields are set first, then the superclass's.
    supertype.injectMembers(object);
  }

}
