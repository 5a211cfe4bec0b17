/*
 * Dagger 1 members injection for NativeFlowView. attach resolves three bindings through the Linker
 * by key: the screen presenter, the feedback manager and a Handler. getDependencies lists all
 * three, and injectMembers sets the view's three fields from them. The Handler is looked up by its
 * bare class name, so the view receives whichever Handler the graph binds to that plain key.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.os.Handler;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.music2.ui.screen.NativeFlowScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NativeFlowView$$InjectAdapter extends Binding {
  private Binding<NativeFlowScreen.Presenter> presenter;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<Handler> handler;

  public NativeFlowView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.music2.ui.view.NativeFlowView", false, NativeFlowView.class);
  }

  public void injectFields(NativeFlowView object) {
    object.presenter = presenter.get();
    object.feedbackManager = feedbackManager.get();
    object.handler = handler.get();
  }

  @Override
  public void attach(Linker linker) {
    // Each request names NativeFlowView as the class that needs the binding, so a missing binding
    // is reported against this view.
    presenter = (Binding<NativeFlowScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.music2.ui.screen.NativeFlowScreen$Presenter", NativeFlowView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", NativeFlowView.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", NativeFlowView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(handler);
  }

  @Override
  public void injectMembers(Object object) {
    injectFields((NativeFlowView) object);
  }
}
