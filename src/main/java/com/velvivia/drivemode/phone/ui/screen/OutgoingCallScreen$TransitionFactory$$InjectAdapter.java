/*
 * Builds OutgoingCallScreen.TransitionFactory for the object graph. attach resolves bindings for
 * BallTransition and InterruptionToIncomingCallTransition. getDependencies reports both as
 * constructor dependencies, and get passes their current values into the constructor. No
 * members-injection step runs for this type.
 */
package com.velvivia.drivemode.phone.ui.screen;

import com.velvivia.drivemode.commons.ui.transition.BallTransition;
import com.velvivia.drivemode.phone.ui.transition.InterruptionToIncomingCallTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<TransitionFactory>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Providing injectable values for the constructor params of {@code TransitionFactory}.
 * </ul>
 */
public final class OutgoingCallScreen$TransitionFactory$$InjectAdapter extends Binding<OutgoingCallScreen.TransitionFactory> {
  private Binding<BallTransition> ballTransitionBinding;
  private Binding<InterruptionToIncomingCallTransition> interruptionTransitionBinding;

  public OutgoingCallScreen$TransitionFactory$$InjectAdapter() {
    // The false marks the binding as not a singleton, so every get call constructs a new factory.
    super("com.velvivia.drivemode.phone.ui.screen.OutgoingCallScreen$TransitionFactory", "members/com.velvivia.drivemode.phone.ui.screen.OutgoingCallScreen$TransitionFactory", false, OutgoingCallScreen.TransitionFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    ballTransitionBinding = (Binding<BallTransition>) linker.requestBinding("com.velvivia.drivemode.commons.ui.transition.BallTransition", OutgoingCallScreen.TransitionFactory.class, getClass().getClassLoader());
    interruptionTransitionBinding = (Binding<InterruptionToIncomingCallTransition>) linker.requestBinding("com.velvivia.drivemode.phone.ui.transition.InterruptionToIncomingCallTransition", OutgoingCallScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(ballTransitionBinding);
    getBindings.add(interruptionTransitionBinding);
  }

  @Override
  public OutgoingCallScreen.TransitionFactory get() {
    // The arguments go in the constructor's order: the ball transition first, then the
    // interruption transition.
    OutgoingCallScreen.TransitionFactory result = new OutgoingCallScreen.TransitionFactory(ballTransitionBinding.get(), interruptionTransitionBinding.get());
    return result;
  }
}
