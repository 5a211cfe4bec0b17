package com.velvivia.drivemode.overlay2.framework.ui.view;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing members injection for class com.velvivia.drivemode.overlay2.framework.ui.view.LaunchingCallTutorialView
 */
public final class LaunchingCallTutorialView$$InjectAdapter extends Binding<LaunchingCallTutorialView> implements MembersInjector<LaunchingCallTutorialView> {
  /**
   * Filled in attach; injectMembers cannot run before attach has linked it.
   */
  private Binding<com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen.CircleConfig> circleConfig;

  public LaunchingCallTutorialView$$InjectAdapter() {
    // There is no provider key and no singleton. This binding only fills fields on a view that its
    // own constructor has already built.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.LaunchingCallTutorialView", NOT_SINGLETON, LaunchingCallTutorialView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // The key uses the runtime binary name, with '$' before the nested class CircleConfig.
    circleConfig = (Binding<com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen.CircleConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$CircleConfig", LaunchingCallTutorialView.class, getClass().getClassLoader());
  }

  /**
   * Adds the binding's dependencies to the given sets.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members dependency, so it is linked before injectMembers is called.
    injectMembersBindings.add(circleConfig);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(LaunchingCallTutorialView object) {
    // Called from the view's constructor, before the layout is inflated.
    object.circleConfig = circleConfig.get();
  }
}
