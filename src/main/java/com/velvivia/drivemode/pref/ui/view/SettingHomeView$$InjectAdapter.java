/*
 * Fills the three injected fields of SettingHomeView from a Dagger 1 object graph. The linker
 * first calls attach, which resolves the presenter, feedback manager and payments bindings by key.
 * getDependencies then reports those bindings for graph checks, and injectMembers copies each
 * binding's value into the view. injectMembers needs attach to have run first, or the binding
 * fields are still null.
 */
package com.velvivia.drivemode.pref.ui.view;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} to perform members injection
 * on {@link com.velvivia.drivemode.pref.ui.view.SettingHomeView}.
 */
public final class SettingHomeView$$InjectAdapter extends Binding<com.velvivia.drivemode.pref.ui.view.SettingHomeView> {
  private Binding<com.velvivia.drivemode.pref.ui.screen.SettingHomeScreen.Presenter> presenterBinding;
  private Binding<com.velvivia.drivemode.commons.feedback.FeedbackManager> feedbackManagerBinding;
  private Binding<com.velvivia.drivemode.activation.model.Payments> paymentsBinding;


  public SettingHomeView$$InjectAdapter() {
    // A null provide key with only a members key means this binding fills fields of an existing
    // view and never creates one; false marks it as not a singleton.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.SettingHomeView", false, com.velvivia.drivemode.pref.ui.view.SettingHomeView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Keys use the binary class name, with '$' for the nested Presenter class;
    // SettingHomeView.class is recorded as the type that requires each binding.
    presenterBinding = (Binding<com.velvivia.drivemode.pref.ui.screen.SettingHomeScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingHomeScreen$Presenter", com.velvivia.drivemode.pref.ui.view.SettingHomeView.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<com.velvivia.drivemode.commons.feedback.FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", com.velvivia.drivemode.pref.ui.view.SettingHomeView.class, getClass().getClassLoader());
    paymentsBinding = (Binding<com.velvivia.drivemode.activation.model.Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", com.velvivia.drivemode.pref.ui.view.SettingHomeView.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings for the injectable members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go to the members-injection set and none to getBindings, because the view's
    // constructors are not injected.
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(feedbackManagerBinding);
    injectMembersBindings.add(paymentsBinding);
  }

  /**
   * Sets the injectable fields of the {@code com.velvivia.drivemode.pref.ui.view.SettingHomeView}.
   *
   * @param object An object of type com.velvivia.drivemode.pref.ui.view.SettingHomeView.
   */
  @Override
  public void injectMembers(com.velvivia.drivemode.pref.ui.view.SettingHomeView object) {
    // The assigned fields are package-private in SettingHomeView, so this class in the same
    // package can set them directly.
    object.mPresenter = presenterBinding.get();
    object.mFeedbackManager = feedbackManagerBinding.get();
    object.payments = paymentsBinding.get();
  }

}
