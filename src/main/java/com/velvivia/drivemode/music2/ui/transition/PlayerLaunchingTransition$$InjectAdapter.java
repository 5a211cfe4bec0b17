/*
 * Dagger binding that builds PlayerLaunchingTransition from the Activity binding it resolves in
 * attach.
 */
package com.velvivia.drivemode.music2.ui.transition;

import android.app.Activity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PlayerLaunchingTransition$$InjectAdapter extends Binding<PlayerLaunchingTransition> implements Provider<PlayerLaunchingTransition> {
  private Binding<Activity> activity;

  public PlayerLaunchingTransition$$InjectAdapter() {
    super("com.velvivia.drivemode.music2.ui.transition.PlayerLaunchingTransition", "members/com.velvivia.drivemode.music2.ui.transition.PlayerLaunchingTransition", false, PlayerLaunchingTransition.class);
  }

  @Override
  public void attach(Linker linker) {
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", PlayerLaunchingTransition.class, getClass().getClassLoader());
  }

  @Override
  public PlayerLaunchingTransition get() {
    // Each call wraps the Activity binding's current value in a new transition. The class has no
    // injected fields, so no injectMembers step follows.
    PlayerLaunchingTransition result = new PlayerLaunchingTransition(activity.get());
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activity);
  }

}
