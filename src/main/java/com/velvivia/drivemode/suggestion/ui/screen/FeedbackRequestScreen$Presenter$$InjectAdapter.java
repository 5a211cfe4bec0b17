/*
 * Builds FeedbackRequestScreen.Presenter for the graph. attach resolves the Activity,
 * AnalyticsManager and ViewPresenter members bindings. get calls the constructor with the first
 * two and then injects the superclass members. getDependencies reports the same bindings, split by
 * use.
 */
package com.velvivia.drivemode.suggestion.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation for {@link FeedbackRequestScreen.Presenter}.
 */
public final class FeedbackRequestScreen$Presenter$$InjectAdapter extends Binding<FeedbackRequestScreen.Presenter> {
  private Binding<Activity> activityBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public FeedbackRequestScreen$Presenter$$InjectAdapter() {
    super("com.velvivia.drivemode.suggestion.ui.screen.FeedbackRequestScreen$Presenter", "members/com.velvivia.drivemode.suggestion.ui.screen.FeedbackRequestScreen$Presenter", false, FeedbackRequestScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // get and injectMembers read these fields, so they are null and unusable until the linker
    // calls attach.
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", FeedbackRequestScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", FeedbackRequestScreen.Presenter.class, getClass().getClassLoader());
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", FeedbackRequestScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
    getBindings.add(analyticsManagerBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public FeedbackRequestScreen.Presenter get() {
    // The constructor takes the Activity first and the AnalyticsManager second; keep this call,
    // attach and getDependencies in step with that signature.
    FeedbackRequestScreen.Presenter result = new FeedbackRequestScreen.Presenter(activityBinding.get(), analyticsManagerBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FeedbackRequestScreen.Presenter object) {
    // Member injection stops at ViewPresenter; the presenter has no injected fields of its own.
    viewPresenterBinding.injectMembers(object);
  }

}
