/*
 * Supplies NotificationDispatchScreen.TransitionFactory to Dagger 1 by resolving its single
 * MessageToDispatcherTransition dependency and passing it to the constructor; no members injection
 * follows.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import com.velvivia.drivemode.overlay2.framework.ui.transition.MessageToDispatcherTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider} implementation that injects the dependencies of {@link NotificationDispatchScreen.TransitionFactory}.
 */
public final class NotificationDispatchScreen$TransitionFactory$$InjectAdapter extends Binding<NotificationDispatchScreen.TransitionFactory> {
  /**
   * Set in attach; get dereferences it, so get must not run first.
   */
  private Binding<MessageToDispatcherTransition> messageToDispatcherTransition;

  public NotificationDispatchScreen$TransitionFactory$$InjectAdapter() {
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen$TransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen$TransitionFactory", NOT_SINGLETON, NotificationDispatchScreen.TransitionFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    messageToDispatcherTransition = (Binding<MessageToDispatcherTransition>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.transition.MessageToDispatcherTransition", NotificationDispatchScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reported so the graph checks that a MessageToDispatcherTransition binding exists.
    getBindings.add(messageToDispatcherTransition);
  }

  @Override
  public NotificationDispatchScreen.TransitionFactory get() {
    // A new factory on each call, since the binding is NOT_SINGLETON; whether the transition
    // object is shared depends on its own binding.
    NotificationDispatchScreen.TransitionFactory result = new NotificationDispatchScreen.TransitionFactory(messageToDispatcherTransition.get());
    return result;
  }

}
