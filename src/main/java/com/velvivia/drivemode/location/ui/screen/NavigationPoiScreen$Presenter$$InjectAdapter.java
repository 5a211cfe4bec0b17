/*
 * Builds NavigationPoiScreen.Presenter instances for Dagger's object graph. attach must run first:
 * it asks the Linker for one binding per constructor argument and for the members binding of
 * ViewPresenter. get() then takes one value from each binding in constructor order, calls the
 * constructor and passes the new object to injectMembers, which delegates to the ViewPresenter
 * binding. getDependencies reports the same bindings to the graph, split into constructor bindings
 * and the members binding.
 */
package com.velvivia.drivemode.location.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.model.DestinationManager;
import com.velvivia.drivemode.location.model.GoogleDestinationSearcher;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code Binding<Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Injecting the Presenter constructor {@code
 * NavigationPoiScreen$Presenter(Activity, ApplicationController,
 * FeedbackManager, AnalyticsManager, DestinationManager,
 * GoogleDestinationSearcher, Destination)}</li>
 * <li>Delegating injection of the inherited {@code @Inject} members
 * to the {@link ViewPresenter} members binding.</li>
 * </ul>
 *
 * @see NavigationPoiScreen.Presenter
 */
public final class NavigationPoiScreen$Presenter$$InjectAdapter extends Binding<NavigationPoiScreen.Presenter> {
  /**
   * Each field stays null until attach runs; get() and getDependencies dereference them, so
   * calling either before attach throws NullPointerException.
   */
  private Binding<Activity> activityBinding__android_app_Activity_;
  private Binding<ApplicationController> applicationControllerBinding__com_velvivia_drivemode_app_model_ApplicationController_;
  private Binding<FeedbackManager> feedbackManagerBinding__com_velvivia_drivemode_commons_feedback_FeedbackManager_;
  private Binding<AnalyticsManager> analyticsManagerBinding__com_velvivia_drivemode_analytics_model_AnalyticsManager_;
  private Binding<DestinationManager> destinationManagerBinding__com_velvivia_drivemode_location_model_DestinationManager_;
  private Binding<GoogleDestinationSearcher> googleDestinationSearcherBinding__com_velvivia_drivemode_location_model_GoogleDestinationSearcher_;
  /**
   * This is the only qualified dependency: it resolves to the Destination that the screen's module
   * provides under ForPoiItem, so the presenter receives its own screen's POI item.
   */
  private Binding<Destination> poiItemBinding__com_velvivia_drivemode_location_entity_Destination__;
  /**
   * Raw ViewPresenter type, used only to fill inherited members and never to construct anything.
   */
  private Binding<ViewPresenter> viewPresenterBinding;

  public NavigationPoiScreen$Presenter$$InjectAdapter() {
    // The first key is the provision key and the second the members-injection key; false means no
    // singleton scope, so each get() builds a new Presenter.
    super("com.velvivia.drivemode.location.ui.screen.NavigationPoiScreen$Presenter", "members/com.velvivia.drivemode.location.ui.screen.NavigationPoiScreen$Presenter", false, NavigationPoiScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names Presenter as the requiring class, so link errors point at it, and uses
    // this adapter's class loader to locate the other bindings.
    activityBinding__android_app_Activity_ = (Binding<Activity>) linker.requestBinding("android.app.Activity", NavigationPoiScreen.Presenter.class, getClass().getClassLoader());
    applicationControllerBinding__com_velvivia_drivemode_app_model_ApplicationController_ = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", NavigationPoiScreen.Presenter.class, getClass().getClassLoader());
    feedbackManagerBinding__com_velvivia_drivemode_commons_feedback_FeedbackManager_ = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", NavigationPoiScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding__com_velvivia_drivemode_analytics_model_AnalyticsManager_ = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", NavigationPoiScreen.Presenter.class, getClass().getClassLoader());
    destinationManagerBinding__com_velvivia_drivemode_location_model_DestinationManager_ = (Binding<DestinationManager>) linker.requestBinding("com.velvivia.drivemode.location.model.DestinationManager", NavigationPoiScreen.Presenter.class, getClass().getClassLoader());
    googleDestinationSearcherBinding__com_velvivia_drivemode_location_model_GoogleDestinationSearcher_ = (Binding<GoogleDestinationSearcher>) linker.requestBinding("com.velvivia.drivemode.location.model.GoogleDestinationSearcher", NavigationPoiScreen.Presenter.class, getClass().getClassLoader());
    // The key carries the ForPoiItem qualifier prefix ahead of the type name; a plain Destination
    // key would not find the module's binding.
    poiItemBinding__com_velvivia_drivemode_location_entity_Destination__ = (Binding<Destination>) linker.requestBinding("@com.velvivia.drivemode.location.ui.screen.NavigationPoiScreen$ForPoiItem()/com.velvivia.drivemode.location.entity.Destination", NavigationPoiScreen.Presenter.class, getClass().getClassLoader());
    // Members-only key with two extra flags: false does not require ViewPresenter to have
    // injectable members, and true flags it as a library binding.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", NavigationPoiScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<Presenter>}.
   */
  @Override
  public NavigationPoiScreen.Presenter get() {
    // Arguments are read in the constructor's parameter order; whether each get() returns a fresh
    // or a shared object depends on how that dependency is bound.
    NavigationPoiScreen.Presenter result = new NavigationPoiScreen.Presenter(activityBinding__android_app_Activity_.get(), applicationControllerBinding__com_velvivia_drivemode_app_model_ApplicationController_.get(), feedbackManagerBinding__com_velvivia_drivemode_commons_feedback_FeedbackManager_.get(), analyticsManagerBinding__com_velvivia_drivemode_analytics_model_AnalyticsManager_.get(), destinationManagerBinding__com_velvivia_drivemode_location_model_DestinationManager_.get(), googleDestinationSearcherBinding__com_velvivia_drivemode_location_model_GoogleDestinationSearcher_.get(), poiItemBinding__com_velvivia_drivemode_location_entity_Destination__.get());
    // Members are injected only after construction, so inherited injected fields are still unset
    // while the constructor body runs.
    injectMembers(result);
    return result;
  }

  /**
   * Injects the inherited {@code @Inject} members of the given Presenter
   * by delegating to the {@link ViewPresenter} members binding.
   */
  @Override
  public void injectMembers(NavigationPoiScreen.Presenter object) {
    // Presenter declares no injected fields of its own, so only the members inherited from
    // ViewPresenter are filled here.
    viewPresenterBinding.injectMembers(object);
  }

  /**
   * Aggregates all of the injectable bindings for this type adapter.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor bindings go into getBindings and the members binding into injectMembersBindings,
    // so the graph can check and link both kinds.
    getBindings.add(activityBinding__android_app_Activity_);
    getBindings.add(applicationControllerBinding__com_velvivia_drivemode_app_model_ApplicationController_);
    getBindings.add(feedbackManagerBinding__com_velvivia_drivemode_commons_feedback_FeedbackManager_);
    getBindings.add(analyticsManagerBinding__com_velvivia_drivemode_analytics_model_AnalyticsManager_);
    getBindings.add(destinationManagerBinding__com_velvivia_drivemode_location_model_DestinationManager_);
    getBindings.add(googleDestinationSearcherBinding__com_velvivia_drivemode_location_model_GoogleDestinationSearcher_);
    getBindings.add(poiItemBinding__com_velvivia_drivemode_location_entity_Destination__);
    injectMembersBindings.add(viewPresenterBinding);
  }
}
