package com.velvivia.drivemode.music2.ui.screen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<PlayerToPlaylistDummyScreen$Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Injecting the fields of {@link com.velvivia.drivemode.music2.ui.screen.PlayerToPlaylistDummyScreen.Presenter}.
 * <li>Implementing {@code javax.inject.Provider<PlayerToPlaylistDummyScreen$Presenter>} so
 *     {@code PlayerToPlaylistDummyScreen$Presenter} can be injected as a {@code Provider}.
 * <li>Providing instances of {@code PlayerToPlaylistDummyScreen$Presenter} in the object
 *     graph as {@link javax.inject.Singleton}s.
 * </ul>
 *
 * <p>This class is an internal implementation detail and should <em>not</em> be referenced by
 * application code.
 *
 * @see PlayerToPlaylistDummyScreen.Presenter
 */
public final class PlayerToPlaylistDummyScreen$Presenter$$InjectAdapter extends Binding<PlayerToPlaylistDummyScreen.Presenter> implements Provider<PlayerToPlaylistDummyScreen.Presenter>, MembersInjector<PlayerToPlaylistDummyScreen.Presenter> {
  /**
   * The presenter has a no-argument constructor, so the ViewPresenter members binding is its only
   * dependency.
   */
  private Binding<ViewPresenter> viewPresenterBinding;

  public PlayerToPlaylistDummyScreen$Presenter$$InjectAdapter() {
    // The third argument true marks this binding as a singleton, matching @Singleton on the
    // presenter class.
    super("com.velvivia.drivemode.music2.ui.screen.PlayerToPlaylistDummyScreen$Presenter", "members/com.velvivia.drivemode.music2.ui.screen.PlayerToPlaylistDummyScreen$Presenter", true, PlayerToPlaylistDummyScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // With mustHaveInjections false and library true, the supertype is allowed to have no
    // injectable members.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", PlayerToPlaylistDummyScreen.Presenter.class, getClass().getClassLoader(), /* mustHaveInjections = */ false, /* library = */ true);
  }

  /**
   * Returns the fully {@code @}{@link Inject}-annotated object graph
   * for {@code PlayerToPlaylistDummyScreen$Presenter}.
   */
  @Override
  public PlayerToPlaylistDummyScreen.Presenter get() {
    // The no-argument constructor needs no linked bindings. Member injection still requires attach
    // to have run first.
    PlayerToPlaylistDummyScreen.Presenter result = new PlayerToPlaylistDummyScreen.Presenter();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields of the provided
   * {@code PlayerToPlaylistDummyScreen$Presenter} instance.
   */
  @Override
  public void injectMembers(PlayerToPlaylistDummyScreen.Presenter object) {
    // Only members declared on the ViewPresenter supertype are injected.
    viewPresenterBinding.injectMembers(object);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // There are no get bindings because construction takes no arguments. Only the members binding
    // is reported.
    injectMembersBindings.add(viewPresenterBinding);
  }
}
