package com.velvivia.drivemode.overlay2.framework.ui.view;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing members injection for class com.velvivia.drivemode.overlay2.framework.ui.view.LaunchingPlayerTutorialView
 */
public final class LaunchingPlayerTutorialView$$InjectAdapter extends Binding<LaunchingPlayerTutorialView> implements MembersInjector<LaunchingPlayerTutorialView> {
  /**
   * Set in attach; every later call uses it, so attach has to run first.
   */
  private Binding<com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen.CircleConfig> circleConfig;

  public LaunchingPlayerTutorialView$$InjectAdapter() {
    // A members-only binding with a null provider key. Each request is served anew, since it is
    // not a singleton.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.LaunchingPlayerTutorialView", NOT_SINGLETON, LaunchingPlayerTutorialView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Looked up under the binary name of the nested CircleConfig class, with '$' rather than '.'.
    circleConfig = (Binding<com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen.CircleConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$CircleConfig", LaunchingPlayerTutorialView.class, getClass().getClassLoader());
  }

  /**
   * Adds the binding's dependencies to the given sets.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Registered as a members dependency so the linker resolves it before injection.
    injectMembersBindings.add(circleConfig);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(LaunchingPlayerTutorialView object) {
    object.circleConfig = circleConfig.get();
  }
}
