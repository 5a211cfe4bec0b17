package com.velvivia.drivemode.commons.ui.transition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation for
 * {@code com.velvivia.drivemode.commons.ui.transition.CircleTransition}.
 *
 * This class acts as a {@link @Provides} method for {@code CircleTransition}.
 * It will be created, linked, and exposed when using the
 * {@code imports} property of {@code @Module}.
 */
public final class CircleTransition$$InjectAdapter extends Binding<com.velvivia.drivemode.commons.ui.transition.CircleTransition>
    implements Provider<com.velvivia.drivemode.commons.ui.transition.CircleTransition> {
  private Binding<com.velvivia.drivemode.commons.ui.transition.CircleTransitionHelper> helperBinding;

  public CircleTransition$$InjectAdapter() {
    // The false means this is not a singleton: each get creates a new CircleTransition.
    super("com.velvivia.drivemode.commons.ui.transition.CircleTransition", "members/com.velvivia.drivemode.commons.ui.transition.CircleTransition", false, com.velvivia.drivemode.commons.ui.transition.CircleTransition.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The helper is looked up by its class-name key, with CircleTransition recorded as the
    // requiring class.
    helperBinding = (Binding<com.velvivia.drivemode.commons.ui.transition.CircleTransitionHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.transition.CircleTransitionHelper", com.velvivia.drivemode.commons.ui.transition.CircleTransition.class, getClass().getClassLoader());
  }

  /**
   * Used internally gather all dependencies of the current bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The helper is a constructor argument, so it belongs in the get set.
    getBindings.add(helperBinding);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<CircleTransition>}.
   */
  @Override
  public com.velvivia.drivemode.commons.ui.transition.CircleTransition get() {
    com.velvivia.drivemode.commons.ui.transition.CircleTransition result = new com.velvivia.drivemode.commons.ui.transition.CircleTransition(helperBinding.get());
    return result;
  }

}
