/*
 * Dagger members-injection binding for PlayerFeedbackView. attach looks up bindings for the
 * feedback manager, the tutorial history and a Handler by their class-name keys, and
 * getDependencies lists them as member dependencies. injectMembers copies one instance of each
 * into the view's fields. No supertype binding is chained here, so only these three fields are
 * filled.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.os.Handler;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlayerFeedbackView$$InjectAdapter extends Binding<PlayerFeedbackView> {
  private Binding<FeedbackManager> feedbackManager;
  private Binding<TutorialFlowHistory> tutorialFlowHistory;
  private Binding<Handler> handler;

  public PlayerFeedbackView$$InjectAdapter() {
    // With no provide key, the graph only injects views that the layout system has already built.
    super(null, "members/com.velvivia.drivemode.music2.ui.view.PlayerFeedbackView", false, PlayerFeedbackView.class);
  }

  @Override
  public void attach(Linker linker) {
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", PlayerFeedbackView.class, getClass().getClassLoader());
    tutorialFlowHistory = (Binding<TutorialFlowHistory>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", PlayerFeedbackView.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", PlayerFeedbackView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the member set, since they are needed only to inject an existing object.
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(tutorialFlowHistory);
    injectMembersBindings.add(handler);
  }

  @Override
  public void injectMembers(PlayerFeedbackView object) {
    object.feedbackManager = feedbackManager.get();
    object.tutorialFlowHistory = tutorialFlowHistory.get();
    object.handler = handler.get();
  }

}
