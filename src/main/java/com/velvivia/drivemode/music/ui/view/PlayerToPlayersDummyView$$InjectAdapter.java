package com.velvivia.drivemode.music.ui.view;

import com.velvivia.drivemode.music.ui.screen.PlayerToPlayersDummyScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding Binding} to inject
 * {@link PlayerToPlayersDummyView}.
 */
public final class PlayerToPlayersDummyView$$InjectAdapter extends Binding<PlayerToPlayersDummyView> {
  private Binding<PlayerToPlayersDummyScreen.Presenter> presenter;

  public PlayerToPlayersDummyView$$InjectAdapter() {
    // The provide key is null, so the graph only injects into this view and never creates one.
    // false marks the binding as not a singleton.
    super(null, "members/com.velvivia.drivemode.music.ui.view.PlayerToPlayersDummyView", false, PlayerToPlayersDummyView.class);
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
    presenter = (Binding<PlayerToPlayersDummyScreen.Presenter>)linker.requestBinding("com.velvivia.drivemode.music.ui.screen.PlayerToPlayersDummyScreen$Presenter", PlayerToPlayersDummyView.class, getClass().getClassLoader());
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
  public void injectMembers(PlayerToPlayersDummyView object) {
    // The presenter field is package-private so this adapter can assign it directly.
    object.presenter = presenter.get();
  }

}
