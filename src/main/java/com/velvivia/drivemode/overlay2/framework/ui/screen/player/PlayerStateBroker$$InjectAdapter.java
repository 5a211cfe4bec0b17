/*
 * Dagger binding that builds a PlayerStateBroker through its injected constructor. The linker
 * first calls attach, which looks up one binding for each of the three constructor dependencies by
 * their fully qualified key strings. getDependencies then reports those three as get-bindings,
 * because they are needed to construct the object rather than to fill fields in an existing one.
 * get must only run after attach; before that the three dependency fields are null and it would
 * throw.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.player;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.phone.model.PhoneAppManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlayerStateBroker$$InjectAdapter extends Binding<PlayerStateBroker> {
  private Binding<PhoneAppManager> phoneAppManager;
  private Binding<OverlayNotificationManager> overlayNotificationManager;
  private Binding<TabStateBroker> tabStateBroker;

  public PlayerStateBroker$$InjectAdapter() {
    // The first key lets other code request the broker by type, and the second key is for members
    // injection. The true flag marks the binding as a singleton, which matches the @Singleton
    // annotation on the class.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.player.PlayerStateBroker", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.player.PlayerStateBroker", true, PlayerStateBroker.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    phoneAppManager = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", PlayerStateBroker.class, getClass().getClassLoader());
    overlayNotificationManager = (Binding<OverlayNotificationManager>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", PlayerStateBroker.class, getClass().getClassLoader());
    tabStateBroker = (Binding<TabStateBroker>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker", PlayerStateBroker.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(phoneAppManager);
    getBindings.add(overlayNotificationManager);
    getBindings.add(tabStateBroker);
  }
  @Override
  public PlayerStateBroker get() {
    // The arguments are passed in the same order as the constructor's parameters, so this line
    // must change whenever that signature changes.
    PlayerStateBroker result = new PlayerStateBroker(phoneAppManager.get(), overlayNotificationManager.get(), tabStateBroker.get());
    return result;
  }
}
