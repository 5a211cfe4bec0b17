/*
 * Dagger 1 members binding for NativeFlowView. attach resolves three bindings through the linker
 * by their type keys: the screen presenter, the feedback manager and a Handler. getDependencies
 * lists all three for members injection. injectMembers copies each resolved instance into the
 * view's package-visible fields, which only works after attach has filled the bindings.
 */
package com.velvivia.drivemode.music.ui.view;

import android.os.Handler;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.music.ui.screen.NativeFlowScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NativeFlowView$$InjectAdapter extends Binding<NativeFlowView> {
  private Binding<NativeFlowScreen.Presenter> presenter;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<Handler> handler;

  public NativeFlowView$$InjectAdapter() {
    // The null provide key and false singleton flag make this a binding that only fills in an
    // existing view and never constructs one.
    super(null, "members/com.velvivia.drivemode.music.ui.view.NativeFlowView", false, com.velvivia.drivemode.music.ui.view.NativeFlowView.class);
  }

  @Override
  public void attach(Linker linker) {
    // A nested type's key uses the $ binary name, which is why the presenter key differs from the
    // dotted import.
    presenter = (Binding<NativeFlowScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.music.ui.screen.NativeFlowScreen$Presenter", com.velvivia.drivemode.music.ui.view.NativeFlowView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", com.velvivia.drivemode.music.ui.view.NativeFlowView.class, getClass().getClassLoader());
    // The Handler is looked up by its plain class name, so whichever Handler binding the object
    // graph provides for that key gets injected.
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", com.velvivia.drivemode.music.ui.view.NativeFlowView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(handler);
  }

  @Override
  public void injectMembers(NativeFlowView object) {
    object.presenter = presenter.get();
    object.feedbackManager = feedbackManager.get();
    object.handler = handler.get();
  }

}
