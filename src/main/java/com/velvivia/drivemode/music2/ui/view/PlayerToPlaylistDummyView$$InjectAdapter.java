/*
 * Lets the dependency graph fill PlayerToPlaylistDummyView's presenter field. attach resolves the
 * presenter binding by key, getDependencies lists it for member injection, and injectMembers
 * copies its value into the view, which only works once attach has run.
 */
package com.velvivia.drivemode.music2.ui.view;

import com.velvivia.drivemode.music2.ui.screen.PlayerToPlaylistDummyScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlayerToPlaylistDummyView$$InjectAdapter extends Binding<PlayerToPlaylistDummyView> implements MembersInjector<PlayerToPlaylistDummyView> {
  private Binding<PlayerToPlaylistDummyScreen.Presenter> presenter;

  public PlayerToPlaylistDummyView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.music2.ui.view.PlayerToPlaylistDummyView", false, PlayerToPlaylistDummyView.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key names the nested Presenter class with a dollar sign, the binary-name form, and the
    // view class is passed as the requester.
    presenter = (Binding<PlayerToPlaylistDummyScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.music2.ui.screen.PlayerToPlaylistDummyScreen$Presenter", PlayerToPlaylistDummyView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
  }

  @Override
  public void injectMembers(PlayerToPlaylistDummyView object) {
    object.presenter = presenter.get();
  }
}
