/*
 * Supplies AlertNotificationScreen.TransitionFactory to Dagger with its single
 * NoAnimationTransition dependency. attach resolves that binding, getDependencies reports it, and
 * get passes it to the constructor.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AlertNotificationScreen$TransitionFactory$$InjectAdapter extends Binding<AlertNotificationScreen.TransitionFactory> {
  private Binding<NoAnimationTransition> noAnimationTransition;

  public AlertNotificationScreen$TransitionFactory$$InjectAdapter() {
    // Not a singleton, so each get builds a separate factory with its own transition map.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.AlertNotificationScreen$TransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.AlertNotificationScreen$TransitionFactory", false, AlertNotificationScreen.TransitionFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    noAnimationTransition = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", AlertNotificationScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(noAnimationTransition);
  }

  @Override
  public AlertNotificationScreen.TransitionFactory get() {
    // No members binding is requested, so the new factory is returned without further injection.
    // attach must have run first, or the binding is null.
    return new AlertNotificationScreen.TransitionFactory(noAnimationTransition.get());
  }

}
