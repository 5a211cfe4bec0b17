/*
 * Dagger 1 members-injection binding for LabsSettingsView. attach looks up the presenter and
 * feedback manager bindings by key from the linker. getDependencies reports those bindings so the
 * graph can link them. injectMembers writes their current values into the view's package-private
 * fields. attach has to run before the other two methods, because both binding fields stay null
 * until it does.
 */
package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.ui.screen.SettingLabsScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LabsSettingsView$$InjectAdapter extends Binding<LabsSettingsView> {
  private Binding<SettingLabsScreen.Presenter> presenter;
  private Binding<FeedbackManager> feedbackManager;

  public LabsSettingsView$$InjectAdapter() {
    // A null provide key and a "members/" key mean this binding only fills fields of an instance
    // that already exists and never creates one; false marks it as not a singleton.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.LabsSettingsView", false, LabsSettingsView.class);
  }

  /**
   * Requests the bindings for the injected fields from the linker.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<SettingLabsScreen.Presenter>)linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingLabsScreen$Presenter", LabsSettingsView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>)linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", LabsSettingsView.class, getClass().getClassLoader());
  }

  /**
   * Adds the field bindings to the members-injection dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(feedbackManager);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(LabsSettingsView object) {
    // Each get() asks the linked binding for a value at injection time, so the view receives
    // whatever instance the graph hands out at that moment.
    object.presenter = presenter.get();
    object.feedbackManager = feedbackManager.get();
  }
}
