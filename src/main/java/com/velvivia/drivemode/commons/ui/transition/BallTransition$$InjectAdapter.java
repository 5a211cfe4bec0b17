/*
 * Dagger binding that builds a BallTransition from a BallTransitionHelper. The linker calls attach
 * first to resolve the helper's binding, getDependencies then reports it, and get asks it for a
 * helper each time, so attach must run before get.
 */
package com.velvivia.drivemode.commons.ui.transition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation for
 * {@code com.velvivia.drivemode.commons.ui.transition.BallTransition}.
 */
public final class BallTransition$$InjectAdapter extends Binding<BallTransition>
    implements Provider<BallTransition> {
  /**
   * Stays null until attach runs, so a get before linking fails with a NullPointerException.
   */
  private Binding<BallTransitionHelper> helperBinding;

  public BallTransition$$InjectAdapter() {
    // The false means this is not a singleton: each get creates a new BallTransition.
    super("com.velvivia.drivemode.commons.ui.transition.BallTransition", "members/com.velvivia.drivemode.commons.ui.transition.BallTransition", false, BallTransition.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    helperBinding = (Binding<BallTransitionHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.transition.BallTransitionHelper", BallTransition.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(helperBinding);
  }

  @Override
  public BallTransition get() {
    // The helper binding is not a singleton, so each BallTransition gets its own new helper.
    return new BallTransition(helperBinding.get());
  }
}
