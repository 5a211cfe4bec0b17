package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that injects the members of {@link ToggleView}.
 */
public final class ToggleView$$InjectAdapter extends Binding<ToggleView> implements MembersInjector<ToggleView> {
  private Binding<FeedbackManager> feedbackManagerBinding;

  public ToggleView$$InjectAdapter() {
    // There is no provide key and no singleton flag, because ToggleView is created by the view
    // system and Dagger only fills its fields.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.ToggleView", false, ToggleView.class);
  }

  /**
   * Resolves the bindings this adapter depends on.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ToggleView.class, getClass().getClassLoader());
  }

  /**
   * Used internally to determine this binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // FeedbackManager is a field dependency, so it goes in injectMembersBindings rather than
    // getBindings.
    injectMembersBindings.add(feedbackManagerBinding);
  }

  /**
   * Injects the {@code @Inject} annotated fields of the given instance.
   */
  @Override
  public void injectMembers(ToggleView object) {
    // Sets the @Inject field. ToggleView.toggle() calls this field, so it must be set before a
    // toggle.
    object.feedbackManager = feedbackManagerBinding.get();
  }

}
