/*
 * Dagger binding that builds CustomizationScreen.Presenter. attach asks the linker for the
 * Activity and AnalyticsManager bindings and for member injection of the ViewPresenter superclass.
 * get passes the first two bindings to the constructor and then runs member injection on the new
 * presenter. attach must run before get, since the binding fields start out null.
 */
package com.velvivia.drivemode.dashboard.screen;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation for {@link CustomizationScreen.Presenter}.
 */
public final class CustomizationScreen$Presenter$$InjectAdapter extends Binding<CustomizationScreen.Presenter> {
  private Binding<Activity> activityBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public CustomizationScreen$Presenter$$InjectAdapter() {
    // false marks the binding as non-singleton, so each get builds a new presenter.
    super("com.velvivia.drivemode.dashboard.screen.CustomizationScreen$Presenter", "members/com.velvivia.drivemode.dashboard.screen.CustomizationScreen$Presenter", false, CustomizationScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", CustomizationScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", CustomizationScreen.Presenter.class, getClass().getClassLoader());
    // The trailing flags mean injections are not required and the binding counts as library, so a
    // superclass with nothing to inject raises no error.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", CustomizationScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
    getBindings.add(analyticsManagerBinding);
    // The superclass binding fills fields rather than constructor arguments, so it goes in the
    // members set.
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public CustomizationScreen.Presenter get() {
    CustomizationScreen.Presenter result = new CustomizationScreen.Presenter(activityBinding.get(), analyticsManagerBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CustomizationScreen.Presenter object) {
    viewPresenterBinding.injectMembers(object);
  }

}
