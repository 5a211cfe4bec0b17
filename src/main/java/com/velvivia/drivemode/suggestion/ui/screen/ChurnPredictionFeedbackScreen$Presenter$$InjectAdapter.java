/*
 * Builds ChurnPredictionFeedbackScreen.Presenter for the graph. attach looks up the Activity and
 * AnalyticsManager bindings the constructor needs, plus the ViewPresenter members binding. get
 * pulls both constructor values, calls the constructor, then applies the superclass members.
 * getDependencies splits the same three bindings into constructor and member-injection sets.
 */
package com.velvivia.drivemode.suggestion.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation for {@link ChurnPredictionFeedbackScreen.Presenter}.
 */
public final class ChurnPredictionFeedbackScreen$Presenter$$InjectAdapter extends Binding<ChurnPredictionFeedbackScreen.Presenter> {
  private Binding<Activity> activityBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public ChurnPredictionFeedbackScreen$Presenter$$InjectAdapter() {
    super("com.velvivia.drivemode.suggestion.ui.screen.ChurnPredictionFeedbackScreen$Presenter", "members/com.velvivia.drivemode.suggestion.ui.screen.ChurnPredictionFeedbackScreen$Presenter", false, ChurnPredictionFeedbackScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // These fields stay null until attach runs, so get and injectMembers depend on the linker
    // having attached this binding first.
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", ChurnPredictionFeedbackScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ChurnPredictionFeedbackScreen.Presenter.class, getClass().getClassLoader());
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ChurnPredictionFeedbackScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
    getBindings.add(analyticsManagerBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public ChurnPredictionFeedbackScreen.Presenter get() {
    // Arguments are passed in the constructor's declared order, Activity then AnalyticsManager. A
    // change to that signature has to be mirrored here, in attach and in getDependencies.
    ChurnPredictionFeedbackScreen.Presenter result = new ChurnPredictionFeedbackScreen.Presenter(activityBinding.get(), analyticsManagerBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChurnPredictionFeedbackScreen.Presenter object) {
    // Only ViewPresenter's members are injected; the presenter's own fields all come through the
    // constructor.
    viewPresenterBinding.injectMembers(object);
  }

}
