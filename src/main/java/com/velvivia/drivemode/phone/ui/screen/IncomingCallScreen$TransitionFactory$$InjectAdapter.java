/*
 * Builds IncomingCallScreen.TransitionFactory for Dagger 1 through its two-argument constructor,
 * passing a BallTransition and an InterruptionToIncomingCallTransition. attach resolves both
 * bindings by key, and getDependencies lists them so the linker links them first. get then creates
 * a new factory on each call, with no member injection.
 */
package com.velvivia.drivemode.phone.ui.screen;

import com.velvivia.drivemode.commons.ui.transition.BallTransition;
import com.velvivia.drivemode.phone.ui.transition.InterruptionToIncomingCallTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding implementation for
 * {@link com.velvivia.drivemode.phone.ui.screen.IncomingCallScreen.TransitionFactory}.
 */
public final class IncomingCallScreen$TransitionFactory$$InjectAdapter extends Binding<IncomingCallScreen.TransitionFactory> {
  private Binding<BallTransition> ballTransition;

  private Binding<InterruptionToIncomingCallTransition> interruptionTransition;

  public IncomingCallScreen$TransitionFactory$$InjectAdapter() {
    super("com.velvivia.drivemode.phone.ui.screen.IncomingCallScreen$TransitionFactory", "members/com.velvivia.drivemode.phone.ui.screen.IncomingCallScreen$TransitionFactory", false, IncomingCallScreen.TransitionFactory.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    ballTransition = (Binding<BallTransition>) linker.requestBinding("com.velvivia.drivemode.commons.ui.transition.BallTransition", IncomingCallScreen.TransitionFactory.class, getClass().getClassLoader());
    // The cast is unchecked, so it relies on the key naming InterruptionToIncomingCallTransition;
    // a wrong key would fail only when get uses the result.
    interruptionTransition = (Binding<InterruptionToIncomingCallTransition>) linker.requestBinding("com.velvivia.drivemode.phone.ui.transition.InterruptionToIncomingCallTransition", IncomingCallScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public IncomingCallScreen.TransitionFactory get() {
    // The arguments are passed in constructor order: the ball transition first, then the
    // interruption transition.
    return new IncomingCallScreen.TransitionFactory(ballTransition.get(), interruptionTransition.get());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(ballTransition);
    getBindings.add(interruptionTransition);
  }
}
