/*
 * Dagger 1 binding that fills the presenter, config and feedback-manager fields of
 * TripHistoryView. The linker calls attach, which resolves each binding by key string.
 * getDependencies lists them as members-injection dependencies for graph linking. injectMembers
 * assigns their values to the view's package-private fields, so attach must come first.
 */
package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.home.ui.view.TripHistoryScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<TripHistoryView>} implementation which injects
 * the annotated fields.
 */
public final class TripHistoryView$$InjectAdapter extends Binding<TripHistoryView>  {
  private Binding<TripHistoryScreen.TripHistoryPresenter> presenter;
  private Binding<DrivemodeConfig> drivemodeConfig;
  private Binding<FeedbackManager> feedbackManager;
  
  public TripHistoryView$$InjectAdapter() {
    // A null provide key with the "members/" key means fields are injected into an existing view;
    // the view is not constructed here. false marks it non-singleton.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.TripHistoryView", false, TripHistoryView.class);
  }
  
  @Override
  public void attach(Linker linker) {
    // The presenter key uses '$' because TripHistoryPresenter is a nested class.
    presenter = (Binding<TripHistoryScreen.TripHistoryPresenter>)linker.requestBinding("com.velvivia.drivemode.home.ui.view.TripHistoryScreen$TripHistoryPresenter", TripHistoryView.class, getClass().getClassLoader());
    drivemodeConfig = (Binding<DrivemodeConfig>)linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", TripHistoryView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>)linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", TripHistoryView.class, getClass().getClassLoader());
  }
  
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(drivemodeConfig);
    injectMembersBindings.add(feedbackManager);
  }
  
  @Override
  public void injectMembers(TripHistoryView object) {
    object.presenter = presenter.get();
    object.drivemodeConfig = drivemodeConfig.get();
    object.feedbackManager = feedbackManager.get();
  }
  
}
