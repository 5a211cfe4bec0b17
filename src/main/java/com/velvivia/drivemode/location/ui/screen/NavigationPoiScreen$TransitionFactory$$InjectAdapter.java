package com.velvivia.drivemode.location.ui.screen;

import com.velvivia.drivemode.location.ui.transition.NavigationToPoiTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<TransitionFactory>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Injecting the TransitionFactory constructor {@code
 * NavigationPoiScreen$TransitionFactory(NavigationToPoiTransition)}</li>
 * </ul>
 *
 * @see NavigationPoiScreen.TransitionFactory
 */
public final class NavigationPoiScreen$TransitionFactory$$InjectAdapter extends Binding<NavigationPoiScreen.TransitionFactory> {
  /**
   * Sole dependency: the transition used when arriving from NavigationScreen.
   */
  private Binding<NavigationToPoiTransition> transitionBinding__com_velvivia_drivemode_location_ui_transition_NavigationToPoiTransition_;

  public NavigationPoiScreen$TransitionFactory$$InjectAdapter() {
    // Not a singleton, so each get builds a new factory with a fresh map.
    super("com.velvivia.drivemode.location.ui.screen.NavigationPoiScreen$TransitionFactory", "members/com.velvivia.drivemode.location.ui.screen.NavigationPoiScreen$TransitionFactory", false, NavigationPoiScreen.TransitionFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key is the plain class name with no qualifier. It must match what the graph registers
    // for NavigationToPoiTransition.
    transitionBinding__com_velvivia_drivemode_location_ui_transition_NavigationToPoiTransition_ = (Binding<NavigationToPoiTransition>) linker.requestBinding("com.velvivia.drivemode.location.ui.transition.NavigationToPoiTransition", NavigationPoiScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<TransitionFactory>}.
   */
  @Override
  public NavigationPoiScreen.TransitionFactory get() {
    // No member injection follows construction; everything arrives through the constructor.
    NavigationPoiScreen.TransitionFactory result = new NavigationPoiScreen.TransitionFactory(transitionBinding__com_velvivia_drivemode_location_ui_transition_NavigationToPoiTransition_.get());
    return result;
  }

  /**
   * Aggregates all of the injectable bindings for this type adapter.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The one constructor dependency; no members bindings are added because nothing is injected
    // after construction.
    getBindings.add(transitionBinding__com_velvivia_drivemode_location_ui_transition_NavigationToPoiTransition_);
  }
}
