/*
 * Injects the presenter into FeedbackRequestView's package-visible field. attach asks the linker
 * for the presenter binding by key, getDependencies reports that binding so the graph links it,
 * and injectMembers copies its current value into the view. attach must run before injectMembers,
 * because the binding field is null until then.
 */
package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.home.ui.screen.FeedbackRequestScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Field-based implementation for injecting {@link FeedbackRequestView}.
 */
public final class FeedbackRequestView$$InjectAdapter extends Binding<FeedbackRequestView> implements MembersInjector<FeedbackRequestView> {
  private Binding<FeedbackRequestScreen.Presenter> presenterBinding;

  public FeedbackRequestView$$InjectAdapter() {
    // The null provide key and the "members/" key make this a members-only binding: it fills an
    // existing view, never builds one, and is not a singleton.
    super(null, "members/com.velvivia.drivemode.home.ui.view.FeedbackRequestView", false, FeedbackRequestView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenterBinding = (Binding<FeedbackRequestScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.FeedbackRequestScreen$Presenter", FeedbackRequestView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenterBinding);
  }

  @Override
  public void injectMembers(FeedbackRequestView feedbackRequestView) {
    feedbackRequestView.presenter = presenterBinding.get();
  }
}
