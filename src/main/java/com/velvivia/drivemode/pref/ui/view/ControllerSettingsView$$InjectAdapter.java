package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.ui.screen.ControllerSettingsScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<T>} implementation which injects the
 * annotated fields of {@link ControllerSettingsView}.
 */
public final class ControllerSettingsView$$InjectAdapter extends Binding<ControllerSettingsView> {
  private Binding<ControllerSettingsScreen.Presenter> presenter;
  private Binding<FeedbackManager> feedbackManager;

  /**
   * Creates a new binding to {@link ControllerSettingsView},
   * its members, and dependencies.
   */
  public ControllerSettingsView$$InjectAdapter() {
    // Members-only binding: with no provide key, Dagger can inject an existing view but cannot
    // create one.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.ControllerSettingsView", false,
        com.velvivia.drivemode.pref.ui.view.ControllerSettingsView.class);
  }

  /**
   * Links this binding's dependencies, such that {@link #get} and
   * {@link #injectMembers} can be used.
   */
  @Override public void attach(Linker linker) {
    // Both key strings must match the binary class names exactly. The nested presenter is written
    // with '$'.
    presenter = (Binding<ControllerSettingsScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.ControllerSettingsScreen$Presenter", com.velvivia.drivemode.pref.ui.view.ControllerSettingsView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", com.velvivia.drivemode.pref.ui.view.ControllerSettingsView.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings needed to inject the fields of {@link ControllerSettingsView}.
   */
  @Override public void getDependencies(
      Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are field dependencies, so both go in the members set and none in the get set.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(feedbackManager);
  }

  /**
   * Injects the fields of the specified {@code instance}.
   */
  @Override public void injectMembers(ControllerSettingsView instance) {
    // Both bindings are set in attach. Calling this before attach fails on null.
    instance.presenter = presenter.get();
    instance.feedbackManager = feedbackManager.get();
  }
}
