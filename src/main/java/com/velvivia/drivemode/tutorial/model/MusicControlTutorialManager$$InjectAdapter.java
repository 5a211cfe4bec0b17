/*
 * Dagger binding that supplies the MusicControlTutorialManager, built by passing the
 * AnalyticsManager from its binding to the constructor. attach must resolve that binding before
 * get is called, or get has nothing to read.
 */
package com.velvivia.drivemode.tutorial.model;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Inject}or for {@link com.velvivia.drivemode.tutorial.model.MusicControlTutorialManager}.
 */
public final class MusicControlTutorialManager$$InjectAdapter extends Binding<MusicControlTutorialManager> {
  private Binding<AnalyticsManager> analyticsManager;

  public MusicControlTutorialManager$$InjectAdapter() {
    // IS_SINGLETON lets Dagger reuse the first instance instead of building a new one for each
    // request.
    super("com.velvivia.drivemode.tutorial.model.MusicControlTutorialManager", "members/com.velvivia.drivemode.tutorial.model.MusicControlTutorialManager", IS_SINGLETON, MusicControlTutorialManager.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", MusicControlTutorialManager.class, getClass().getClassLoader());
  }

  @Override
  public MusicControlTutorialManager get() {
    MusicControlTutorialManager result = new MusicControlTutorialManager(analyticsManager.get());
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed under get bindings because construction, not member injection, needs it.
    getBindings.add(analyticsManager);
  }

}
