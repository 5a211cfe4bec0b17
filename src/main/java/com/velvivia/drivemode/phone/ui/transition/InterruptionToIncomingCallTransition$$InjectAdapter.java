/*
 * Lets Dagger 1 build InterruptionToIncomingCallTransition. attach requests the
 * BallTransitionHelper binding, and getDependencies reports it so the linker resolves it. get
 * passes the helper to the injected constructor. No members are injected after construction.
 */
package com.velvivia.drivemode.phone.ui.transition;

import com.velvivia.drivemode.commons.ui.transition.BallTransitionHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for InterruptionToIncomingCallTransition, built through its injected
 * constructor. Not a singleton.
 */
public final class InterruptionToIncomingCallTransition$$InjectAdapter extends Binding<InterruptionToIncomingCallTransition> {
  private Binding<BallTransitionHelper> ballTransitionHelper;

  public InterruptionToIncomingCallTransition$$InjectAdapter() {
    super("com.velvivia.drivemode.phone.ui.transition.InterruptionToIncomingCallTransition", "members/com.velvivia.drivemode.phone.ui.transition.InterruptionToIncomingCallTransition", false, InterruptionToIncomingCallTransition.class);
  }

  @Override
  public void attach(Linker linker) {
    // attach must run before get, which otherwise dereferences a null field.
    ballTransitionHelper = (Binding<BallTransitionHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.transition.BallTransitionHelper", InterruptionToIncomingCallTransition.class, getClass().getClassLoader());
  }

  @Override
  public InterruptionToIncomingCallTransition get() {
    // A new transition is made on each call. The helper instance it gets depends on how the
    // helper's own binding is scoped.
    return new InterruptionToIncomingCallTransition(ballTransitionHelper.get());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(ballTransitionHelper);
  }
}
