/*
 * Wires the three injected fields of SettingSelectMusicAppsView for Dagger 1. attach resolves each
 * binding by its string key, getDependencies reports them as member dependencies, and
 * injectMembers copies their values into the view. attach must come before injectMembers, because
 * the binding fields start out null.
 */
package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.ui.screen.SettingSelectMusicAppsScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for {@link com.velvivia.drivemode.pref.ui.view.SettingSelectMusicAppsView}:
 */
public final class SettingSelectMusicAppsView$$InjectAdapter extends Binding<com.velvivia.drivemode.pref.ui.view.SettingSelectMusicAppsView> implements MembersInjector<com.velvivia.drivemode.pref.ui.view.SettingSelectMusicAppsView> {
  /**
   * These fields hold bindings, not values; get() fetches the value at each injection.
   */
  private Binding<SettingSelectMusicAppsScreen.Presenter> presenter;
  private Binding<SettingSelectMusicAppsScreen.DeletePromptPopupPresenter> deletePromptPresenter;
  private Binding<FeedbackManager> feedbackManager;

  public SettingSelectMusicAppsView$$InjectAdapter() {
    // The null provide key means the adapter only fills fields and never constructs the view, and
    // false marks the binding as not a singleton.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.SettingSelectMusicAppsView", false, com.velvivia.drivemode.pref.ui.view.SettingSelectMusicAppsView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // The delete prompt key uses a dollar sign because its type is nested in the screen class.
    presenter = (Binding<SettingSelectMusicAppsScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingSelectMusicAppsScreen$Presenter", com.velvivia.drivemode.pref.ui.view.SettingSelectMusicAppsView.class, getClass().getClassLoader());
    deletePromptPresenter = (Binding<SettingSelectMusicAppsScreen.DeletePromptPopupPresenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingSelectMusicAppsScreen$DeletePromptPopupPresenter", com.velvivia.drivemode.pref.ui.view.SettingSelectMusicAppsView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", com.velvivia.drivemode.pref.ui.view.SettingSelectMusicAppsView.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // No get dependencies exist, because the view is built by its own constructor and only its
    // fields are injected.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(deletePromptPresenter);
    injectMembersBindings.add(feedbackManager);
  }

  @Override
  public void injectMembers(com.velvivia.drivemode.pref.ui.view.SettingSelectMusicAppsView object) {
    // The view's fields are package-private so that this adapter can set them directly.
    object.presenter = presenter.get();
    object.deletePromptPresenter = deletePromptPresenter.get();
    object.feedbackManager = feedbackManager.get();
  }

}
