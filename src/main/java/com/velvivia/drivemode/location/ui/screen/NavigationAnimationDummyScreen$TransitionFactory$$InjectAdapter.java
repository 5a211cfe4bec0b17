/*
 * Supplies NavigationAnimationDummyScreen.TransitionFactory to Dagger through its @Inject
 * constructor, which takes three transition objects. attach looks up a binding for each transition
 * class, and getDependencies reports all three as get dependencies so the graph can validate them
 * before use. get asks each binding for an instance and passes them in constructor order: to-tab,
 * POI-to-tab, voice-search-result-to-tab. No field injection happens on the factory.
 */
package com.velvivia.drivemode.location.ui.screen;

import com.velvivia.drivemode.location.ui.transition.NavigationPoiToTabAnimationDummyTransition;
import com.velvivia.drivemode.location.ui.transition.NavigationToTabAnimationDummyTransition;
import com.velvivia.drivemode.location.ui.transition.NavigationVoiceSearchResultToTabAnimationDummyTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NavigationAnimationDummyScreen$TransitionFactory$$InjectAdapter extends Binding<NavigationAnimationDummyScreen.TransitionFactory> {
  private Binding<NavigationToTabAnimationDummyTransition> toTabTransitionBinding;
  private Binding<NavigationPoiToTabAnimationDummyTransition> poiToTabTransitionBinding;
  private Binding<NavigationVoiceSearchResultToTabAnimationDummyTransition> voiceSearchResultToTabTransitionBinding;

  public NavigationAnimationDummyScreen$TransitionFactory$$InjectAdapter() {
    // The first key has no prefix and the second has the "members/" prefix; false means not a
    // singleton, so each get creates a new factory from whatever instances the three bindings
    // return.
    super("com.velvivia.drivemode.location.ui.screen.NavigationAnimationDummyScreen$TransitionFactory", "members/com.velvivia.drivemode.location.ui.screen.NavigationAnimationDummyScreen$TransitionFactory", false, NavigationAnimationDummyScreen.TransitionFactory.class);
  }

  @Override public void attach(Linker linker) {
    // attach must run before get, because the three fields are null until it does.
    toTabTransitionBinding = (Binding<NavigationToTabAnimationDummyTransition>) linker.requestBinding("com.velvivia.drivemode.location.ui.transition.NavigationToTabAnimationDummyTransition", NavigationAnimationDummyScreen.TransitionFactory.class, getClass().getClassLoader());
    poiToTabTransitionBinding = (Binding<NavigationPoiToTabAnimationDummyTransition>) linker.requestBinding("com.velvivia.drivemode.location.ui.transition.NavigationPoiToTabAnimationDummyTransition", NavigationAnimationDummyScreen.TransitionFactory.class, getClass().getClassLoader());
    voiceSearchResultToTabTransitionBinding = (Binding<NavigationVoiceSearchResultToTabAnimationDummyTransition>) linker.requestBinding("com.velvivia.drivemode.location.ui.transition.NavigationVoiceSearchResultToTabAnimationDummyTransition", NavigationAnimationDummyScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(toTabTransitionBinding);
    getBindings.add(poiToTabTransitionBinding);
    getBindings.add(voiceSearchResultToTabTransitionBinding);
  }

  @Override public NavigationAnimationDummyScreen.TransitionFactory get() {
    // Argument order must match the constructor: swapping two would register, for example, the POI
    // transition under NavigationScreen.
    return new NavigationAnimationDummyScreen.TransitionFactory(toTabTransitionBinding.get(), poiToTabTransitionBinding.get(), voiceSearchResultToTabTransitionBinding.get());
  }

}
