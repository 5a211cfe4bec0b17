/*
 * Lets the Dagger graph build the screen's TransitionFactory from two transition bindings. attach
 * must run before get, because get reads the bindings that attach fills. getDependencies lists
 * both bindings so the graph can link them. get passes the dispatcher transition first and the
 * playback-asking transition second, matching the constructor.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast;

import com.velvivia.drivemode.overlay2.framework.ui.transition.DispatcherToMessageTransition;
import com.velvivia.drivemode.overlay2.framework.ui.transition.PlayBackAskingToPlaybackAskingTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FastMessageNotificationPlaybackAskingScreen$TransitionFactory$$InjectAdapter extends Binding<FastMessageNotificationPlaybackAskingScreen.TransitionFactory> {
  private Binding<DispatcherToMessageTransition> dispatcherTransition;
  private Binding<PlayBackAskingToPlaybackAskingTransition> playbackAskingTransition;

  public FastMessageNotificationPlaybackAskingScreen$TransitionFactory$$InjectAdapter() {
    // The third argument marks the binding as unscoped, so each get call creates a new factory
    // with its own lookup map.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackAskingScreen$TransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackAskingScreen$TransitionFactory", false, FastMessageNotificationPlaybackAskingScreen.TransitionFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    dispatcherTransition = (Binding<DispatcherToMessageTransition>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.transition.DispatcherToMessageTransition", FastMessageNotificationPlaybackAskingScreen.TransitionFactory.class, getClass().getClassLoader());
    playbackAskingTransition = (Binding<PlayBackAskingToPlaybackAskingTransition>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.transition.PlayBackAskingToPlaybackAskingTransition", FastMessageNotificationPlaybackAskingScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(dispatcherTransition);
    getBindings.add(playbackAskingTransition);
  }

  @Override
  public FastMessageNotificationPlaybackAskingScreen.TransitionFactory get() {
    // get performs no member injection after calling the constructor; both transitions arrive as
    // constructor arguments.
    return new FastMessageNotificationPlaybackAskingScreen.TransitionFactory(dispatcherTransition.get(), playbackAskingTransition.get());
  }

}
