/*
 * Supplies PlayerToPlaylistDummyScreen.Presenter to Dagger. attach must be called before get or
 * injectMembers, because both use the mortar.ViewPresenter members binding that attach obtains.
 * get constructs the presenter without arguments and then passes it to injectMembers, which
 * forwards it to that supertype binding.
 */
package com.velvivia.drivemode.music.ui.screen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A binding that creates the presenter through its {@code @Inject} constructor
 * and injects the members of its supertype.
 */
public final class PlayerToPlaylistDummyScreen$Presenter$$InjectAdapter extends Binding<PlayerToPlaylistDummyScreen.Presenter> {
  private Binding<ViewPresenter> supertype;

  public PlayerToPlaylistDummyScreen$Presenter$$InjectAdapter() {
    // The provide key serves get and the members/ key serves injectMembers. The true flag marks
    // the binding as a singleton, in line with @Singleton on Presenter.
    super("com.velvivia.drivemode.music.ui.screen.PlayerToPlaylistDummyScreen$Presenter", "members/com.velvivia.drivemode.music.ui.screen.PlayerToPlaylistDummyScreen$Presenter", true, PlayerToPlaylistDummyScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The trailing false and true allow the supertype binding to have no injections of its own.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", PlayerToPlaylistDummyScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public PlayerToPlaylistDummyScreen.Presenter get() {
    PlayerToPlaylistDummyScreen.Presenter result = new PlayerToPlaylistDummyScreen.Presenter();
    // Construction happens first and member injection second, so the presenter exists before any
    // inherited fields are filled.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlayerToPlaylistDummyScreen.Presenter object) {
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The constructor has no parameters, so the only dependency is the supertype, recorded for
    // members injection.
    injectMembersBindings.add(supertype);
  }

}
