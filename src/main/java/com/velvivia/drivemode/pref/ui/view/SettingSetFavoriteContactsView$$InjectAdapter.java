/*
 * Resolves and injects the three dependencies of a SettingSetFavoriteContactsView for Dagger 1:
 * the screen presenter, the delete-prompt popup presenter and the feedback manager. attach must
 * run before inject, since it fills the binding fields that inject reads through get.
 * getDependencies lists the same three bindings so the graph can check that each exists.
 */
package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.ui.screen.SettingSetFavoriteContactsScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} inject adapter for
 * {@link com.velvivia.drivemode.pref.ui.view.SettingSetFavoriteContactsView}.
 */
public final class SettingSetFavoriteContactsView$$InjectAdapter extends Binding {
  private Binding<SettingSetFavoriteContactsScreen.Presenter> presenter;
  private Binding<SettingSetFavoriteContactsScreen.DeletePromptPopupPresenter> deletePromptPresenter;
  private Binding<FeedbackManager> feedbackManager;

  public SettingSetFavoriteContactsView$$InjectAdapter() {
    // A null provide key makes this a members-only binding that fills the fields of a view already
    // built by the layout system.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.SettingSetFavoriteContactsView", false, SettingSetFavoriteContactsView.class);
  }

  public void inject(SettingSetFavoriteContactsView object) {
    object.presenter = presenter.get();
    object.deletePromptPresenter = deletePromptPresenter.get();
    object.feedbackManager = feedbackManager.get();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<SettingSetFavoriteContactsScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingSetFavoriteContactsScreen$Presenter", SettingSetFavoriteContactsView.class, getClass().getClassLoader());
    // The key uses the binary class name, with '$' before the nested popup presenter type, which
    // is how Dagger 1 keys nested classes.
    deletePromptPresenter = (Binding<SettingSetFavoriteContactsScreen.DeletePromptPopupPresenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingSetFavoriteContactsScreen$DeletePromptPopupPresenter", SettingSetFavoriteContactsView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", SettingSetFavoriteContactsView.class, getClass().getClassLoader());
  }

  @SuppressWarnings("unchecked")
  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Every injected field is a members-injection dependency, so getBindings is left empty.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(deletePromptPresenter);
    injectMembersBindings.add(feedbackManager);
  }

  @Override
  public void injectMembers(Object object) {
    inject((SettingSetFavoriteContactsView) object);
  }

}
