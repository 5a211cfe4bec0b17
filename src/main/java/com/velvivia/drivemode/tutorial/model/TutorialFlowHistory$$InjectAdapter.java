/*
 * Dagger binding that makes the TutorialFlowHistory by handing the DrivemodeConfig from its
 * binding to the constructor, which builds the flow helpers from it. attach has to resolve the
 * config binding before get runs.
 */
package com.velvivia.drivemode.tutorial.model;

import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Inject}or for {@link com.velvivia.drivemode.tutorial.model.TutorialFlowHistory}.
 */
public final class TutorialFlowHistory$$InjectAdapter extends Binding<TutorialFlowHistory> {
  private Binding<DrivemodeConfig> config;

  public TutorialFlowHistory$$InjectAdapter() {
    super("com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", "members/com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", IS_SINGLETON, TutorialFlowHistory.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    config = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", TutorialFlowHistory.class, getClass().getClassLoader());
  }

  @Override
  public TutorialFlowHistory get() {
    TutorialFlowHistory result = new TutorialFlowHistory(config.get());
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The config goes in the get set because the constructor needs it; there is no member
    // injection.
    getBindings.add(config);
  }

}
