package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.ui.screen.SettingAddApplicationScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a field injection.
 * Injects values into fields which have been annotated with javax.inject.Inject annotation.
 */
public final class SettingAddApplicationView$$InjectAdapter extends Binding<SettingAddApplicationView> {
  /**
   * Filled by attach and read by injectMembers, so attach must run first or these stay null.
   */
  private Binding<SettingAddApplicationScreen.Presenter> presenterBinding;
  private Binding<SettingAddApplicationScreen.DeletePromptPopupPresenter> deletePromptPresenterBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;

  public SettingAddApplicationView$$InjectAdapter() {
    // The provide key is null because the graph never constructs this view; it only injects its
    // fields. The third argument is false, so it is not a singleton.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.SettingAddApplicationView", false, SettingAddApplicationView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are binary class names, with '$' for nested types. Renaming or moving these types
    // requires matching edits to these strings.
    presenterBinding = (Binding<SettingAddApplicationScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingAddApplicationScreen$Presenter", SettingAddApplicationView.class, getClass().getClassLoader());
    deletePromptPresenterBinding = (Binding<SettingAddApplicationScreen.DeletePromptPopupPresenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingAddApplicationScreen$DeletePromptPopupPresenter", SettingAddApplicationView.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", SettingAddApplicationView.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies for bindings/providers
   * that are needed for a full injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are field dependencies. getBindings stays empty because nothing is
    // constructor-injected.
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(deletePromptPresenterBinding);
    injectMembersBindings.add(feedbackManagerBinding);
  }

  /**
   * Injects any member fields annotated with javax.inject.Inject annotation.
   */
  @Override
  public void injectMembers(SettingAddApplicationView object) {
    // Runs when setUp calls ObjectGraphService.inject, before the layout is inflated.
    object.presenter = presenterBinding.get();
    object.deletePromptPresenter = deletePromptPresenterBinding.get();
    object.feedbackManager = feedbackManagerBinding.get();
  }

}
