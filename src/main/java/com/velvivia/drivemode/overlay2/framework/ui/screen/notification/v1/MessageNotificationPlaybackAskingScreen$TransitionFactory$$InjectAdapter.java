/*
 * Supplies the screen's TransitionFactory to the injection graph. attach() resolves the two
 * transition bindings, and get() passes them to the factory constructor. Nothing is injected into
 * an existing factory, so getDependencies leaves the members set untouched. Each get() builds a
 * fresh factory, and attach() has to run before get() because get() reads the fields that attach()
 * fills.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import com.velvivia.drivemode.overlay2.framework.ui.transition.DispatcherToMessageTransition;
import com.velvivia.drivemode.overlay2.framework.ui.transition.PlayBackAskingToPlaybackAskingTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation which creates {@link
 * MessageNotificationPlaybackAskingScreen.TransitionFactory}.
 */
public final class MessageNotificationPlaybackAskingScreen$TransitionFactory$$InjectAdapter extends Binding<MessageNotificationPlaybackAskingScreen.TransitionFactory> {
  private Binding<DispatcherToMessageTransition> dispatcherToMessageTransition;
  /**
   * Filled by attach() and null until then, as is the field above.
   */
  private Binding<PlayBackAskingToPlaybackAskingTransition> playBackAskingTransition;

  /**
   * Creates a new binding to {@code
   * com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackAskingScreen$TransitionFactory}.
   */
  public MessageNotificationPlaybackAskingScreen$TransitionFactory$$InjectAdapter() {
    // false marks the binding as non-singleton. The members/ key matches the one listed in the
    // module adapter's injectable types.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackAskingScreen$TransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackAskingScreen$TransitionFactory", false, MessageNotificationPlaybackAskingScreen.TransitionFactory.class);
  }

  /**
   * Links {@code
   * com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackAskingScreen$TransitionFactory}
   * 's dependencies.
   */
  @Override public void attach(Linker linker) {
    dispatcherToMessageTransition = (Binding<DispatcherToMessageTransition>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.transition.DispatcherToMessageTransition", MessageNotificationPlaybackAskingScreen.TransitionFactory.class, getClass().getClassLoader());
    playBackAskingTransition = (Binding<PlayBackAskingToPlaybackAskingTransition>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.transition.PlayBackAskingToPlaybackAskingTransition", MessageNotificationPlaybackAskingScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  /**
   * Adds {@code
   * com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackAskingScreen$TransitionFactory}
   * 's dependencies to the specified sets.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(dispatcherToMessageTransition);
    // Both are construction dependencies; this type has no members-injection dependency.
    getBindings.add(playBackAskingTransition);
  }

  /**
   * Returns a new instance of {@code
   * com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackAskingScreen$TransitionFactory}.
   */
  @Override public MessageNotificationPlaybackAskingScreen.TransitionFactory get() {
    // The first argument becomes the transition used when arriving from the dispatch screen. The
    // second is used when arriving from another playback-asking screen.
    return new MessageNotificationPlaybackAskingScreen.TransitionFactory(dispatcherToMessageTransition.get(), playBackAskingTransition.get());
  }
}
