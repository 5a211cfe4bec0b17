/*
 * Supplies NavigationVoiceSearchResultScreen.TransitionFactory to Dagger 1 through its @Inject
 * constructor. attach, which must run before get, requests the NoAnimationTransition binding. get
 * builds a new factory from that binding's instance on every call. getDependencies reports this as
 * the sole construction dependency; no members step follows, since the factory has no injected
 * fields.
 */
package com.velvivia.drivemode.location.ui.screen;

import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NavigationVoiceSearchResultScreen$TransitionFactory$$InjectAdapter extends Binding<NavigationVoiceSearchResultScreen.TransitionFactory> {
  private Binding<NoAnimationTransition> transition;

  public NavigationVoiceSearchResultScreen$TransitionFactory$$InjectAdapter() {
    super("com.velvivia.drivemode.location.ui.screen.NavigationVoiceSearchResultScreen$TransitionFactory", "members/com.velvivia.drivemode.location.ui.screen.NavigationVoiceSearchResultScreen$TransitionFactory", false, NavigationVoiceSearchResultScreen.TransitionFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    transition = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", NavigationVoiceSearchResultScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public NavigationVoiceSearchResultScreen.TransitionFactory get() {
    // Not singleton, so each lookup yields a new factory with its own transition map.
    return new NavigationVoiceSearchResultScreen.TransitionFactory(transition.get());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Nothing is added to injectMembersBindings because this adapter injects no members.
    getBindings.add(transition);
  }
}
