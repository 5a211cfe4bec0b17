/*
 * Builds NavigationVoiceSearchResultScreen.Presenter for Dagger 1 at run time. attach must run
 * before get: it asks the Linker for one binding per constructor argument, keyed by type name,
 * plus a members binding for the ViewPresenter supertype. get pulls an instance from each of the
 * six bindings in the constructor's parameter order and constructs the presenter. It then passes
 * the presenter through injectMembers, which only delegates to the supertype binding because the
 * presenter declares no injected fields of its own. getDependencies reports the same seven
 * bindings so the graph can link and validate them.
 */
package com.velvivia.drivemode.location.ui.screen;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.model.DestinationManager;
import com.velvivia.drivemode.location.model.LocationFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import mortar.ViewPresenter;

public final class NavigationVoiceSearchResultScreen$Presenter$$InjectAdapter extends Binding<NavigationVoiceSearchResultScreen.Presenter> {
  private Binding<FeedbackManager> feedbackManager;

  private Binding<ApplicationController> applicationController;

  private Binding<AnalyticsManager> analyticsManager;

  private Binding<List<Destination>> destinationList;

  private Binding<DestinationManager> destinationManager;

  private Binding<LocationFacade> locationFacade;

  private Binding<ViewPresenter> supertype;

  public NavigationVoiceSearchResultScreen$Presenter$$InjectAdapter() {
    // The first key is used for provision and the second for members injection; the false flag
    // means not singleton, so every get builds a fresh presenter.
    super("com.velvivia.drivemode.location.ui.screen.NavigationVoiceSearchResultScreen$Presenter", "members/com.velvivia.drivemode.location.ui.screen.NavigationVoiceSearchResultScreen$Presenter", false, NavigationVoiceSearchResultScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", NavigationVoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    applicationController = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", NavigationVoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", NavigationVoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    // This key is the one the screen module adapter contributes, so the list handed to the
    // presenter is the screen's own mDestinationList.
    destinationList = (Binding<List<Destination>>) linker.requestBinding("java.util.List<com.velvivia.drivemode.location.entity.Destination>", NavigationVoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    destinationManager = (Binding<DestinationManager>) linker.requestBinding("com.velvivia.drivemode.location.model.DestinationManager", NavigationVoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    locationFacade = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", NavigationVoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    // Requested as a members binding with the extra flags, so ViewPresenter's own injectable
    // members, if any, are filled in without requiring that it have any.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", NavigationVoiceSearchResultScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public NavigationVoiceSearchResultScreen.Presenter get() {
    // The six values must be passed in the order of the presenter's @Inject constructor: feedback,
    // controller, analytics, list, destination manager, location facade.
    NavigationVoiceSearchResultScreen.Presenter presenter = new NavigationVoiceSearchResultScreen.Presenter(feedbackManager.get(), applicationController.get(), analyticsManager.get(), destinationList.get(), destinationManager.get(), locationFacade.get());
    injectMembers(presenter);
    return presenter;
  }

  @Override
  public void injectMembers(NavigationVoiceSearchResultScreen.Presenter object) {
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    getBindings.add(feedbackManager);
    getBindings.add(applicationController);
    getBindings.add(analyticsManager);
    getBindings.add(destinationList);
    getBindings.add(destinationManager);
    getBindings.add(locationFacade);
    // The supertype binding goes into the members set, not the provision set, because it is used
    // only by injectMembers and never to construct the presenter.
    injectMembersBindings.add(supertype);
  }
}
