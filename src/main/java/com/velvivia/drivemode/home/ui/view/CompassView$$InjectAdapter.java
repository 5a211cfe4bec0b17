package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that injects the members of {@link CompassView}.
 */
public final class CompassView$$InjectAdapter extends Binding<CompassView> {
  private Binding<CompassPresenter> presenterBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;

  public CompassView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.home.ui.view.CompassView", false, CompassView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    presenterBinding = (Binding<CompassPresenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.view.CompassPresenter", CompassView.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", CompassView.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(feedbackManagerBinding);
  }

  @Override
  public void injectMembers(CompassView object) {
    object.presenter = presenterBinding.get();
    object.feedbackManager = feedbackManagerBinding.get();
  }

}
