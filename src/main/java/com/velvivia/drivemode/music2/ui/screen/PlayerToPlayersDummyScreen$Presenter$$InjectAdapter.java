package com.velvivia.drivemode.music2.ui.screen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@link Binding} representing injection of members.
 */
public final class PlayerToPlayersDummyScreen$Presenter$$InjectAdapter extends Binding<PlayerToPlayersDummyScreen.Presenter> {
  private Binding<ViewPresenter> parent;

  public PlayerToPlayersDummyScreen$Presenter$$InjectAdapter() {
    // true marks this binding a singleton, matching @Singleton on Presenter.
    super("com.velvivia.drivemode.music2.ui.screen.PlayerToPlayersDummyScreen$Presenter", "members/com.velvivia.drivemode.music2.ui.screen.PlayerToPlayersDummyScreen$Presenter", true, PlayerToPlayersDummyScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The trailing flags let ViewPresenter have no injectable members and be resolved as a library
    // binding.
    parent = (Binding<ViewPresenter>)linker.requestBinding("members/mortar.ViewPresenter", PlayerToPlayersDummyScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Creates a new Presenter and injects its members.
   */
  @Override
  public PlayerToPlayersDummyScreen.Presenter get() {
    // The constructor takes no arguments, and package access lets this adapter call it.
    PlayerToPlayersDummyScreen.Presenter result = new PlayerToPlayersDummyScreen.Presenter();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members inherited from ViewPresenter into the provided instance.
   */
  @Override
  public void injectMembers(PlayerToPlayersDummyScreen.Presenter object) {
    parent.injectMembers(object);
  }

  /**
   * Appends this Binding's direct dependencies to the given set.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // The parent is a members dependency only, because the constructor needs nothing injected.
    injectMembersBindings.add(parent);
  }

}
