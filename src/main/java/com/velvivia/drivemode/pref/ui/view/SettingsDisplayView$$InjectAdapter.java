/*
 * Dagger 1 binding that fills the presenter and feedback-manager fields of SettingsDisplayView.
 * attach resolves both bindings by key string, getDependencies reports them as members-injection
 * dependencies, and injectMembers assigns their values. This means attach must run first.
 */
package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.ui.screen.SettingsDisplayScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<SettingsDisplayView>} implementation which injects
 * the annotated fields.
 */
public final class SettingsDisplayView$$InjectAdapter extends Binding<SettingsDisplayView>  {
  private Binding<SettingsDisplayScreen.Presenter> presenter;
  private Binding<FeedbackManager> feedbackManager;
  
  public SettingsDisplayView$$InjectAdapter() {
    // A null provide key with the "members/" key means this only injects fields into an existing
    // view; false marks it non-singleton.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.SettingsDisplayView", false, SettingsDisplayView.class);
  }
  
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<SettingsDisplayScreen.Presenter>)linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingsDisplayScreen$Presenter", SettingsDisplayView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>)linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", SettingsDisplayView.class, getClass().getClassLoader());
  }
  
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(feedbackManager);
  }
  
  @Override
  public void injectMembers(SettingsDisplayView object) {
    // Direct field assignment works only because the view's fields are package-private in this
    // same package.
    object.presenter = presenter.get();
    object.feedbackManager = feedbackManager.get();
  }
  
}
