/*
 * Creates MessageNotificationPlaybackAskingScreen.TransitionFactory instances for Dagger's graph.
 * attach looks up the two transition bindings by key, get() passes them to the factory's @Inject
 * constructor, and getDependencies reports both. attach must run first, and each get() builds a
 * new factory.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import com.velvivia.drivemode.overlay2.framework.ui.transition.DispatcherToMessageTransition;
import com.velvivia.drivemode.overlay2.framework.ui.transition.PlayBackAskingToPlaybackAskingTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Binder} for {@link MessageNotificationPlaybackAskingScreen.TransitionFactory}.
 */
public final class MessageNotificationPlaybackAskingScreen$TransitionFactory$$InjectAdapter extends Binding<MessageNotificationPlaybackAskingScreen.TransitionFactory> {
  /**
   * Both fields stay null until attach links them.
   */
  private Binding<DispatcherToMessageTransition> dispatcherToMessageTransition;
  private Binding<PlayBackAskingToPlaybackAskingTransition> playBackAskingTransition;

  public MessageNotificationPlaybackAskingScreen$TransitionFactory$$InjectAdapter() {
    // The provides and members keys use the factory's binary name with "$", the same name listed
    // in the screen Module's injects.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationPlaybackAskingScreen$TransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationPlaybackAskingScreen$TransitionFactory", NOT_SINGLETON, MessageNotificationPlaybackAskingScreen.TransitionFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // These two keys must match the types of the factory constructor's parameters, which are
    // declared in the same order.
    dispatcherToMessageTransition = (Binding<DispatcherToMessageTransition>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.transition.DispatcherToMessageTransition", MessageNotificationPlaybackAskingScreen.TransitionFactory.class, getClass().getClassLoader());
    playBackAskingTransition = (Binding<PlayBackAskingToPlaybackAskingTransition>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.transition.PlayBackAskingToPlaybackAskingTransition", MessageNotificationPlaybackAskingScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  /**
   * Returns a new instance of {@link MessageNotificationPlaybackAskingScreen.TransitionFactory}.
   */
  public MessageNotificationPlaybackAskingScreen.TransitionFactory get() {
    // There is no member-injection step here because the adapter holds no superclass binding, so
    // the new factory is returned as built.
    MessageNotificationPlaybackAskingScreen.TransitionFactory result = new MessageNotificationPlaybackAskingScreen.TransitionFactory(dispatcherToMessageTransition.get(), playBackAskingTransition.get());
    return result;
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are constructor dependencies, so injectMembersBindings is left empty.
    getBindings.add(dispatcherToMessageTransition);
    getBindings.add(playBackAskingTransition);
  }

}
