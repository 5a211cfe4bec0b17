/*
 * Supplies PlayersToPlayerAnimationDummyScreen.Presenter to Dagger. attach resolves three
 * bindings: Activity and OverlayServiceFacade feed the constructor, and the mortar.ViewPresenter
 * members binding fills inherited fields. get builds the presenter from the first two and then
 * runs injectMembers, which delegates only to the supertype binding. attach must therefore run
 * before get, and getDependencies reports the bindings split by how they are used.
 */
package com.velvivia.drivemode.music.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A binding that creates the presenter through its {@code @Inject} constructor
 * and injects the members of its supertype.
 */
public final class PlayersToPlayerAnimationDummyScreen$Presenter$$InjectAdapter extends Binding<PlayersToPlayerAnimationDummyScreen.Presenter> {
  /**
   * Provides the Activity passed to the presenter's constructor.
   */
  private Binding<Activity> activity;
  /**
   * Provides the OverlayServiceFacade passed to the presenter's constructor.
   */
  private Binding<OverlayServiceFacade> overlayService;
  /**
   * Used only for members injection of fields inherited from ViewPresenter.
   */
  private Binding<ViewPresenter> supertype;

  public PlayersToPlayerAnimationDummyScreen$Presenter$$InjectAdapter() {
    // The false flag matches the absence of @Singleton on Presenter, so each call to get
    // constructs a new presenter.
    super("com.velvivia.drivemode.music.ui.screen.PlayersToPlayerAnimationDummyScreen$Presenter", "members/com.velvivia.drivemode.music.ui.screen.PlayersToPlayerAnimationDummyScreen$Presenter", false, PlayersToPlayerAnimationDummyScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Activity is requested as a plain key. Because the module is declared incomplete, it is
    // resolved from whatever graph includes this module.
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", PlayersToPlayerAnimationDummyScreen.Presenter.class, getClass().getClassLoader());
    overlayService = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", PlayersToPlayerAnimationDummyScreen.Presenter.class, getClass().getClassLoader());
    // The false and true arguments let the supertype binding exist even when it has nothing to
    // inject.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", PlayersToPlayerAnimationDummyScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public PlayersToPlayerAnimationDummyScreen.Presenter get() {
    // The arguments are fetched in constructor order, activity first and then overlayService.
    // Members injection runs only after the object exists.
    PlayersToPlayerAnimationDummyScreen.Presenter result = new PlayersToPlayerAnimationDummyScreen.Presenter(activity.get(), overlayService.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlayersToPlayerAnimationDummyScreen.Presenter object) {
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go in getBindings, and the supertype goes in injectMembersBindings
    // because it only injects fields.
    getBindings.add(activity);
    getBindings.add(overlayService);
    injectMembersBindings.add(supertype);
  }

}
