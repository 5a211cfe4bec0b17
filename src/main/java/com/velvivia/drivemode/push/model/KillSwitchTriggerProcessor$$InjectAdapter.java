/*
 * Supplies KillSwitchTriggerProcessor to the Dagger graph by constructor injection. attach
 * resolves the ForService Context, the KillSwitchManager and the AnalyticsManager by key string,
 * and getDependencies hands those three to the linker as provision dependencies. get builds a
 * processor from their current values, so attach must run before get, because the binding fields
 * are null until then.
 */
package com.velvivia.drivemode.push.model;

import android.content.Context;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class KillSwitchTriggerProcessor$$InjectAdapter extends Binding<KillSwitchTriggerProcessor> {
  private Binding<Context> contextBinding;
  private Binding<KillSwitchManager> killSwitchManagerBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;

  public KillSwitchTriggerProcessor$$InjectAdapter() {
    // The false flag means not a singleton: every get call returns a new processor, each with its
    // own disposables container.
    super("com.velvivia.drivemode.push.model.KillSwitchTriggerProcessor", "members/com.velvivia.drivemode.push.model.KillSwitchTriggerProcessor", false, KillSwitchTriggerProcessor.class);
  }

  @Override
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", KillSwitchTriggerProcessor.class, getClass().getClassLoader());
    killSwitchManagerBinding = (Binding<KillSwitchManager>) linker.requestBinding("com.velvivia.drivemode.commons.killswitch.KillSwitchManager", KillSwitchTriggerProcessor.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", KillSwitchTriggerProcessor.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The members-injection set is left untouched because the processor receives everything
    // through its constructor.
    getBindings.add(contextBinding);
    getBindings.add(killSwitchManagerBinding);
    getBindings.add(analyticsManagerBinding);
  }

  @Override
  public KillSwitchTriggerProcessor get() {
    KillSwitchTriggerProcessor result = new KillSwitchTriggerProcessor(contextBinding.get(), killSwitchManagerBinding.get(), analyticsManagerBinding.get());
    return result;
  }
}
