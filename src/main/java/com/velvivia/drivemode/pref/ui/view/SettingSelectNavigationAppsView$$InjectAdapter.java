/*
 * Injects the presenter and feedback manager into a SettingSelectNavigationAppsView for Dagger 1.
 * The linker first calls attach to resolve each dependency's binding by its key. getDependencies
 * then reports those bindings so the graph can be checked. Finally injectMembers or inject copies
 * each binding's current value into the view's package-private fields.
 */
package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.ui.screen.SettingSelectNavigationAppsScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} inject adapter for
 * {@link com.velvivia.drivemode.pref.ui.view.SettingSelectNavigationAppsView}.
 */
public final class SettingSelectNavigationAppsView$$InjectAdapter extends Binding {
  private Binding<SettingSelectNavigationAppsScreen.Presenter> presenter;
  private Binding<FeedbackManager> feedbackManager;

  public SettingSelectNavigationAppsView$$InjectAdapter() {
    // The null provide key makes this a members-only binding: it can fill the fields of an
    // existing view but never construct one, and the linker finds it by the members key.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.SettingSelectNavigationAppsView", false, SettingSelectNavigationAppsView.class);
  }

  public void inject(SettingSelectNavigationAppsView object) {
    object.presenter = presenter.get();
    object.feedbackManager = feedbackManager.get();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<SettingSelectNavigationAppsScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingSelectNavigationAppsScreen$Presenter", SettingSelectNavigationAppsView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", SettingSelectNavigationAppsView.class, getClass().getClassLoader());
  }

  @SuppressWarnings("unchecked")
  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Both fields are members-injection dependencies; getBindings stays empty because no
    // constructor is involved.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(feedbackManager);
  }

  @Override
  public void injectMembers(Object object) {
    inject((SettingSelectNavigationAppsView) object);
  }

}
