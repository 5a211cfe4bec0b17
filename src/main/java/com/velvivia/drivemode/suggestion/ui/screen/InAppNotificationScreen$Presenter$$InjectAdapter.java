/*
 * Builds InAppNotificationScreen.Presenter for the graph. attach resolves the Activity binding for
 * the constructor and the ViewPresenter members binding. get calls the one-argument constructor
 * and then injects the superclass members. getDependencies reports the two bindings by use.
 */
package com.velvivia.drivemode.suggestion.ui.screen;

import android.app.Activity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation for {@link InAppNotificationScreen.Presenter}.
 */
public final class InAppNotificationScreen$Presenter$$InjectAdapter extends Binding<InAppNotificationScreen.Presenter> {
  private Binding<Activity> activityBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public InAppNotificationScreen$Presenter$$InjectAdapter() {
    super("com.velvivia.drivemode.suggestion.ui.screen.InAppNotificationScreen$Presenter", "members/com.velvivia.drivemode.suggestion.ui.screen.InAppNotificationScreen$Presenter", false, InAppNotificationScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // These fields stay null until the linker calls attach, and get and injectMembers both read
    // them.
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", InAppNotificationScreen.Presenter.class, getClass().getClassLoader());
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", InAppNotificationScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public InAppNotificationScreen.Presenter get() {
    // Only the Activity is passed; the presenter reads the request type from it later instead of
    // taking it as a dependency.
    InAppNotificationScreen.Presenter result = new InAppNotificationScreen.Presenter(activityBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(InAppNotificationScreen.Presenter object) {
    viewPresenterBinding.injectMembers(object);
  }

}
