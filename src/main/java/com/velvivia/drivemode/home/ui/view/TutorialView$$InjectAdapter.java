/*
 * Supplies TutorialView's presenter field under Dagger 1's members-injection protocol. attach
 * looks up the TutorialScreen.Presenter binding by key, getDependencies lists it for linking, and
 * injectMembers assigns its value to the view.
 */
package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.home.ui.screen.TutorialScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger adapter that injects the dependencies of TutorialView.
 */
public final class TutorialView$$InjectAdapter extends Binding<TutorialView> implements MembersInjector<TutorialView> {
  private Binding<TutorialScreen.Presenter> presenter;

  public TutorialView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.home.ui.view.TutorialView", NOT_SINGLETON, TutorialView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<TutorialScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.TutorialScreen$Presenter", TutorialView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
  }

  @Override
  public void injectMembers(TutorialView object) {
    // Relies on attach having filled presenter; before that the field is null and this call throws
    // NullPointerException.
    object.presenter = presenter.get();
  }
}
