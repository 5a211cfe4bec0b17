/*
 * Injects the fields of CelebrationNotificationView for the Dagger runtime. Only members injection
 * is supported, since there is no provider key and no get override. attach resolves bindings for
 * the screen's Presenter and for FeedbackManager, and getDependencies reports both as member
 * dependencies. injectMembers then writes their values straight into the view's package-private
 * fields, which requires this adapter to live in the view's package.
 */
package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.home.ui.screen.CelebrationNotificationScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that injects the members of
 * {@link CelebrationNotificationView}.
 */
public final class CelebrationNotificationView$$InjectAdapter extends Binding<CelebrationNotificationView> {
  private Binding<CelebrationNotificationScreen.Presenter> presenterBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;

  public CelebrationNotificationView$$InjectAdapter() {
    // A null provider key marks a members-only binding: it can fill in an existing view but cannot
    // create one.
    super(null, "members/com.velvivia.drivemode.home.ui.view.CelebrationNotificationView", false, CelebrationNotificationView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    presenterBinding = (Binding<CelebrationNotificationScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.CelebrationNotificationScreen$Presenter", CelebrationNotificationView.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", CelebrationNotificationView.class, getClass().getClassLoader());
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
  public void injectMembers(CelebrationNotificationView object) {
    // attach must have run before this call, or both bindings are still null.
    object.presenter = presenterBinding.get();
    object.feedbackManager = feedbackManagerBinding.get();
  }

}
