/*
 * Lets the dependency graph fill the presenter field of PlayerLaunchingAnimationDummyView. attach
 * looks up the presenter binding by its key string, getDependencies reports it as needed for
 * member injection, and injectMembers copies the bound value into the view, so attach must run
 * before injectMembers.
 */
package com.velvivia.drivemode.music2.ui.view;

import com.velvivia.drivemode.music2.ui.screen.PlayerLaunchingAnimationDummyScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlayerLaunchingAnimationDummyView$$InjectAdapter extends Binding<PlayerLaunchingAnimationDummyView> implements MembersInjector<PlayerLaunchingAnimationDummyView> {
  private Binding<PlayerLaunchingAnimationDummyScreen.Presenter> presenter;

  public PlayerLaunchingAnimationDummyView$$InjectAdapter() {
    // With a null provide key and a members key, this binding only fills fields of an existing
    // view and never builds one; false marks it as not a singleton.
    super(null, "members/com.velvivia.drivemode.music2.ui.view.PlayerLaunchingAnimationDummyView", false, PlayerLaunchingAnimationDummyView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<PlayerLaunchingAnimationDummyScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.music2.ui.screen.PlayerLaunchingAnimationDummyScreen$Presenter", PlayerLaunchingAnimationDummyView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
  }

  @Override
  public void injectMembers(PlayerLaunchingAnimationDummyView object) {
    object.presenter = presenter.get();
  }
}
