/*
 * Supplies PlayerToPlayersDummyScreen.Presenter to Dagger. attach must run first, because it
 * resolves the members-injection binding for mortar.ViewPresenter. After that, get builds the
 * presenter with its no-argument constructor and passes it to injectMembers, which only hands the
 * object to that supertype binding.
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
public final class PlayerToPlayersDummyScreen$Presenter$$InjectAdapter extends Binding<PlayerToPlayersDummyScreen.Presenter> {
  private Binding<ViewPresenter> supertype;

  public PlayerToPlayersDummyScreen$Presenter$$InjectAdapter() {
    // The first key serves get and the members/ key serves injectMembers. The true flag marks the
    // binding as a singleton, which matches the @Singleton on Presenter.
    super("com.velvivia.drivemode.music.ui.screen.PlayerToPlayersDummyScreen$Presenter", "members/com.velvivia.drivemode.music.ui.screen.PlayerToPlayersDummyScreen$Presenter", true, PlayerToPlayersDummyScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The false and true arguments mean the supertype binding need not have injections of its own.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", PlayerToPlayersDummyScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public PlayerToPlayersDummyScreen.Presenter get() {
    PlayerToPlayersDummyScreen.Presenter result = new PlayerToPlayersDummyScreen.Presenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlayerToPlayersDummyScreen.Presenter object) {
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the supertype is listed, and only as a members dependency, because the constructor
    // takes no arguments.
    injectMembersBindings.add(supertype);
  }

}
