package com.velvivia.drivemode.overlay2.framework.ui.view;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing members injection for class com.velvivia.drivemode.overlay2.framework.ui.view.MusicCircleTutorialView
 */
public final class MusicCircleTutorialView$$InjectAdapter extends Binding<MusicCircleTutorialView> implements MembersInjector<MusicCircleTutorialView> {
  /**
   * Both bindings are filled in attach and used by injectMembers.
   */
  private Binding<com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen.CircleConfig> circleConfig;
  private Binding<com.velvivia.drivemode.pref.model.DriveModeConfig> driveModeConfig;

  public MusicCircleTutorialView$$InjectAdapter() {
    // Members-only binding with no provider key; not a singleton, so no instance is shared.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.MusicCircleTutorialView", NOT_SINGLETON, MusicCircleTutorialView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Keyed by the binary name of the nested class, with '$' before CircleConfig.
    circleConfig = (Binding<com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen.CircleConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$CircleConfig", MusicCircleTutorialView.class, getClass().getClassLoader());
    driveModeConfig = (Binding<com.velvivia.drivemode.pref.model.DriveModeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DriveModeConfig", MusicCircleTutorialView.class, getClass().getClassLoader());
  }

  /**
   * Adds the binding's dependencies to the given sets.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(circleConfig);
    // Both are members dependencies and must be linked before injection.
    injectMembersBindings.add(driveModeConfig);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(MusicCircleTutorialView object) {
    // Set during construction; circleConfig is first read in onAttachedToWindow.
    object.circleConfig = circleConfig.get();
    object.driveModeConfig = driveModeConfig.get();
  }
}
