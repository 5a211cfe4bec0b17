/*
 * Builds ApplicationLauncherScreen.Presenter for the Dagger object graph. attach() must run first;
 * it asks the linker for bindings of the activity, controller, store and analytics manager, plus
 * the members binding of ViewPresenter. get() then constructs the presenter from those four values
 * and passes it to injectMembers, which fills only the fields declared on the ViewPresenter
 * supertype.
 */
package com.velvivia.drivemode.app.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.app.model.FavoriteApplicationsStore;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A binding for {@code ApplicationLauncherScreen.Presenter} that calls its injectable constructor
 * and then injects the members of its supertype.
 */
public final class ApplicationLauncherScreen$Presenter$$InjectAdapter extends Binding<ApplicationLauncherScreen.Presenter> {
  private Binding<Activity> activity;

  private Binding<ApplicationController> applicationController;

  private Binding<FavoriteApplicationsStore> favoriteApplicationsStore;

  private Binding<AnalyticsManager> analyticsManager;

  private Binding<ViewPresenter> supertype;

  public ApplicationLauncherScreen$Presenter$$InjectAdapter() {
    // The first key names the provided type and the second the members key; false marks the
    // binding as not a singleton, so each get() builds a new presenter.
    super("com.velvivia.drivemode.app.ui.screen.ApplicationLauncherScreen$Presenter", "members/com.velvivia.drivemode.app.ui.screen.ApplicationLauncherScreen$Presenter", false, ApplicationLauncherScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", ApplicationLauncherScreen.Presenter.class, getClass().getClassLoader());
    applicationController = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", ApplicationLauncherScreen.Presenter.class, getClass().getClassLoader());
    favoriteApplicationsStore = (Binding<FavoriteApplicationsStore>) linker.requestBinding("com.velvivia.drivemode.app.model.FavoriteApplicationsStore", ApplicationLauncherScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ApplicationLauncherScreen.Presenter.class, getClass().getClassLoader());
    // With the two extra flags, the supertype may have no injectable members and is not reported
    // as an unused binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ApplicationLauncherScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into the get set and the supertype into the members set, so the
    // graph can check both kinds before get() runs.
    getBindings.add(activity);
    getBindings.add(applicationController);
    getBindings.add(favoriteApplicationsStore);
    getBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ApplicationLauncherScreen.Presenter get() {
    // The argument order must match the presenter's constructor.
    ApplicationLauncherScreen.Presenter result = new ApplicationLauncherScreen.Presenter(activity.get(), applicationController.get(), favoriteApplicationsStore.get(), analyticsManager.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ApplicationLauncherScreen.Presenter object) {
    // The presenter declares no injected fields of its own, so only the supertype's fields are
    // filled.
    supertype.injectMembers(object);
  }

}
