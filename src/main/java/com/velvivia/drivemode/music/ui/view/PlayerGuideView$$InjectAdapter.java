/*
 * Fills the driveModeConfig field of a PlayerGuideView from the object graph. attach resolves the
 * DriveModeConfig binding, injectMembers copies its value into the view, and getDependencies
 * reports it as a member-injection dependency. Unlike the circle view's injector, it has no
 * superclass injector to call.
 */
package com.velvivia.drivemode.music.ui.view;

import com.velvivia.drivemode.pref.model.DriveModeConfig;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlayerGuideView$$InjectAdapter extends Binding<PlayerGuideView> implements MembersInjector<PlayerGuideView> {
  private Binding<DriveModeConfig> driveModeConfig;

  @Override
  public void injectMembers(PlayerGuideView object) {
    object.driveModeConfig = driveModeConfig.get();
  }

  public PlayerGuideView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.music.ui.view.PlayerGuideView", false, PlayerGuideView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    driveModeConfig = (Binding<DriveModeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DriveModeConfig", PlayerGuideView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(driveModeConfig);
  }
}
