package com.velvivia.drivemode.music.ui.view;

import com.velvivia.drivemode.music.ui.screen.PlayerToPlaylistDummyScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding Binding} to inject
 * {@link PlayerToPlaylistDummyView}.
 */
public final class PlayerToPlaylistDummyView$$InjectAdapter extends Binding<PlayerToPlaylistDummyView> {
  private Binding<PlayerToPlaylistDummyScreen.Presenter> presenter;

  public PlayerToPlaylistDummyView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.music.ui.view.PlayerToPlaylistDummyView", false, PlayerToPlaylistDummyView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The presenter is looked up by its binary name, with '$' for the nested class. Renaming or
    // moving Presenter breaks this string.
    presenter = (Binding<PlayerToPlaylistDummyScreen.Presenter>)linker.requestBinding("com.velvivia.drivemode.music.ui.screen.PlayerToPlaylistDummyScreen$Presenter", PlayerToPlaylistDummyView.class, getClass().getClassLoader());
  }

  /**
   * Used internally to get dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members dependency so the linker resolves it before injectMembers runs.
    injectMembersBindings.add(presenter);
  }

  @Override
  public void injectMembers(PlayerToPlaylistDummyView object) {
    // The presenter field is package-private so this adapter can assign it directly.
    object.presenter = presenter.get();
  }

}
