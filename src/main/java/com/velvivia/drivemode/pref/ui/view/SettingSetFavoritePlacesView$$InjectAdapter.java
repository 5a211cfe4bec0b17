/*
 * Supplies a SettingSetFavoritePlacesView with its screen presenter and feedback manager through
 * Dagger 1. attach asks the linker for each binding by its class-name key, and getDependencies
 * reports both as members-injection dependencies. inject then assigns each binding's get result to
 * the view's field.
 */
package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.ui.screen.SettingSetFavoritePlacesScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} inject adapter for
 * {@link com.velvivia.drivemode.pref.ui.view.SettingSetFavoritePlacesView}.
 */
public final class SettingSetFavoritePlacesView$$InjectAdapter extends Binding {
  private Binding<SettingSetFavoritePlacesScreen.Presenter> presenter;
  private Binding<FeedbackManager> feedbackManager;

  public SettingSetFavoritePlacesView$$InjectAdapter() {
    // Built with a null provide key and a non-singleton flag, so this binding only fills the
    // fields of a view created elsewhere.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.SettingSetFavoritePlacesView", false, SettingSetFavoritePlacesView.class);
  }

  public void inject(SettingSetFavoritePlacesView object) {
    // Only valid after attach; before that, both binding fields are still null.
    object.presenter = presenter.get();
    object.feedbackManager = feedbackManager.get();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<SettingSetFavoritePlacesScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingSetFavoritePlacesScreen$Presenter", SettingSetFavoritePlacesView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", SettingSetFavoritePlacesView.class, getClass().getClassLoader());
  }

  @SuppressWarnings("unchecked")
  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(feedbackManager);
  }

  @Override
  public void injectMembers(Object object) {
    inject((SettingSetFavoritePlacesView) object);
  }

}
