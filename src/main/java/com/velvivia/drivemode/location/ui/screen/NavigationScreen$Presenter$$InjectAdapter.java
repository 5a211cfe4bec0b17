/*
 * Builds NavigationScreen.Presenter for the injector: attach() looks up one binding per
 * constructor argument plus the members binding of its superclass. getDependencies() then reports
 * the first nine as needed for construction and the superclass binding as needed only for member
 * injection. get() resolves the nine values, calls the constructor with them and then injects the
 * superclass members. attach() must run before getDependencies(), get() or injectMembers(),
 * because until then every field is null.
 */
package com.velvivia.drivemode.location.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.location.model.DestinationManager;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.recommendation.model.FrequencyDestinationRecommender;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code NavigationScreen.Presenter} that calls its injectable constructor and then
 * injects the members of its supertype.
 */
public final class NavigationScreen$Presenter$$InjectAdapter extends Binding<NavigationScreen.Presenter> {
  private Binding<Activity> activity;

  private Binding<ApplicationController> applicationController;

  private Binding<FrequencyDestinationRecommender> frequencyRecommender;

  private Binding<DestinationManager> destinationManager;

  private Binding<FeedbackManager> feedbackManager;

  private Binding<DrivemodeConfig> drivemodeConfig;

  private Binding<AnalyticsManager> analyticsManager;

  private Binding<Integer> menuPosition;

  private Binding<LocationFacade> locationFacade;

  private Binding<ActivityLifecycleViewPresenter> supertype;

  public NavigationScreen$Presenter$$InjectAdapter() {
    // The first key is used to request an instance and the "members/" key to request member
    // injection; false means this binding is not a singleton, so each get() creates a new
    // presenter.
    super("com.velvivia.drivemode.location.ui.screen.NavigationScreen$Presenter", "members/com.velvivia.drivemode.location.ui.screen.NavigationScreen$Presenter", false, NavigationScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Every lookup names the presenter as the requiring class so that a missing binding can be
    // reported against it.
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", NavigationScreen.Presenter.class, getClass().getClassLoader());
    applicationController = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", NavigationScreen.Presenter.class, getClass().getClassLoader());
    frequencyRecommender = (Binding<FrequencyDestinationRecommender>) linker.requestBinding("com.velvivia.drivemode.recommendation.model.FrequencyDestinationRecommender", NavigationScreen.Presenter.class, getClass().getClassLoader());
    destinationManager = (Binding<DestinationManager>) linker.requestBinding("com.velvivia.drivemode.location.model.DestinationManager", NavigationScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", NavigationScreen.Presenter.class, getClass().getClassLoader());
    drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", NavigationScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", NavigationScreen.Presenter.class, getClass().getClassLoader());
    // The qualifier in this key selects the Integer provided by NavigationScreen.Module rather
    // than any other Integer binding.
    menuPosition = (Binding<Integer>) linker.requestBinding("@com.velvivia.drivemode.location.ui.screen.NavigationScreen$ForMenuPosition()/java.lang.Integer", NavigationScreen.Presenter.class, getClass().getClassLoader());
    locationFacade = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", NavigationScreen.Presenter.class, getClass().getClassLoader());
    // The last two flags request the superclass members binding without requiring it to have
    // injectable members and mark it as a library binding.
    supertype = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", NavigationScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Construction needs the nine argument bindings, while the superclass binding is listed
   * separately because it is used only after the object exists.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activity);
    getBindings.add(applicationController);
    getBindings.add(frequencyRecommender);
    getBindings.add(destinationManager);
    getBindings.add(feedbackManager);
    getBindings.add(drivemodeConfig);
    getBindings.add(analyticsManager);
    getBindings.add(menuPosition);
    getBindings.add(locationFacade);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NavigationScreen.Presenter get() {
    // The argument order must follow the constructor's parameter order; menuPosition.get() returns
    // an Integer that is unboxed into the int parameter.
    NavigationScreen.Presenter result = new NavigationScreen.Presenter(activity.get(), applicationController.get(), frequencyRecommender.get(), destinationManager.get(), feedbackManager.get(), drivemodeConfig.get(), analyticsManager.get(), menuPosition.get(), locationFacade.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NavigationScreen.Presenter object) {
    // The presenter declares no injected members of its own, so member injection is handed
    // entirely to the superclass binding.
    supertype.injectMembers(object);
  }

}
