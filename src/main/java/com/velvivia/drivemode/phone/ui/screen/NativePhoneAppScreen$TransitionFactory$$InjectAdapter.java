package com.velvivia.drivemode.phone.ui.screen;

import com.velvivia.drivemode.phone.ui.transition.InterruptionToIncomingCallTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding implementation for
 * {@link com.velvivia.drivemode.phone.ui.screen.NativePhoneAppScreen.TransitionFactory}.
 */
public final class NativePhoneAppScreen$TransitionFactory$$InjectAdapter extends Binding<NativePhoneAppScreen.TransitionFactory> {
  private Binding<InterruptionToIncomingCallTransition> transition;

  public NativePhoneAppScreen$TransitionFactory$$InjectAdapter() {
    super("com.velvivia.drivemode.phone.ui.screen.NativePhoneAppScreen$TransitionFactory", "members/com.velvivia.drivemode.phone.ui.screen.NativePhoneAppScreen$TransitionFactory", false, NativePhoneAppScreen.TransitionFactory.class);
  }

  /**
   * Requests the bindings this binding depends on from the linker.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Resolved by its unqualified class name, matching the constructor's only parameter.
    transition = (Binding<InterruptionToIncomingCallTransition>) linker.requestBinding("com.velvivia.drivemode.phone.ui.transition.InterruptionToIncomingCallTransition", NativePhoneAppScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public NativePhoneAppScreen.TransitionFactory get() {
    // Constructor injection only; there are no member fields, so injectMembers is not overridden.
    // Each call builds a new TransitionFactory.
    NativePhoneAppScreen.TransitionFactory result = new NativePhoneAppScreen.TransitionFactory(transition.get());
    return result;
  }

  /**
   * Adds the dependencies of this binding to the given sets.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The single constructor dependency; no member-injection bindings are added.
    getBindings.add(transition);
  }
}
