/*
 * Builds DestinationsHelperPresenter for Dagger 1. attach resolves six constructor dependencies
 * and one members binding for the PopupPresenter superclass. get() passes the six values to the
 * constructor and then injects the superclass members into the result. getDependencies puts the
 * six constructor bindings in getBindings and the superclass binding in injectMembersBindings, so
 * the linker can tell constructor arguments apart from member injection. attach must run before
 * get or injectMembers, since every binding field starts out null.
 */
package com.velvivia.drivemode.home.ui.screen.widget;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.recommendation.model.FrequencyDestinationRecommender;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.PopupPresenter;

/**
 * A binding for { @link com.velvivia.drivemode.home.ui.screen.widget.DestinationsHelperPresenter}'s constructor and members.
 */
public final class DestinationsHelperPresenter$$InjectAdapter extends Binding<DestinationsHelperPresenter>  {
  private Binding<ApplicationController> applicationController;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<DrivemodeConfig> drivemodeConfig;
  private Binding<OverlayServiceFacade> overlayServiceFacade;
  private Binding<FrequencyDestinationRecommender> destinationRecommender;
  /**
   * This members binding fills any injectable fields declared on PopupPresenter; the presenter
   * declares none of its own.
   */
  private Binding<PopupPresenter> supertype;

  public DestinationsHelperPresenter$$InjectAdapter() {
    super("com.velvivia.drivemode.home.ui.screen.widget.DestinationsHelperPresenter", "members/com.velvivia.drivemode.home.ui.screen.widget.DestinationsHelperPresenter", false, com.velvivia.drivemode.home.ui.screen.widget.DestinationsHelperPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request names DestinationsHelperPresenter as the requiring class and loads bindings
    // through this adapter's class loader.
    applicationController = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", com.velvivia.drivemode.home.ui.screen.widget.DestinationsHelperPresenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", com.velvivia.drivemode.home.ui.screen.widget.DestinationsHelperPresenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", com.velvivia.drivemode.home.ui.screen.widget.DestinationsHelperPresenter.class, getClass().getClassLoader());
    drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", com.velvivia.drivemode.home.ui.screen.widget.DestinationsHelperPresenter.class, getClass().getClassLoader());
    overlayServiceFacade = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", com.velvivia.drivemode.home.ui.screen.widget.DestinationsHelperPresenter.class, getClass().getClassLoader());
    destinationRecommender = (Binding<FrequencyDestinationRecommender>) linker.requestBinding("com.velvivia.drivemode.recommendation.model.FrequencyDestinationRecommender", com.velvivia.drivemode.home.ui.screen.widget.DestinationsHelperPresenter.class, getClass().getClassLoader());
    // The false argument lets the superclass have no injectable members without failing. The true
    // argument treats the binding as library, so it is not reported if unused.
    supertype = (Binding<PopupPresenter>) linker.requestBinding("members/mortar.PopupPresenter", com.velvivia.drivemode.home.ui.screen.widget.DestinationsHelperPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationController);
    getBindings.add(feedbackManager);
    getBindings.add(analyticsManager);
    getBindings.add(drivemodeConfig);
    getBindings.add(overlayServiceFacade);
    getBindings.add(destinationRecommender);
    // Only the superclass binding goes here, because it is used by injectMembers rather than by
    // the constructor.
    injectMembersBindings.add(supertype);
  }

  @Override
  public DestinationsHelperPresenter get() {
    // The arguments must follow the constructor's parameter order; two bindings of the same type
    // here would be swapped silently.
    DestinationsHelperPresenter result = new DestinationsHelperPresenter(applicationController.get(), feedbackManager.get(), analyticsManager.get(), drivemodeConfig.get(), overlayServiceFacade.get(), destinationRecommender.get());
    // Members are injected after construction, so superclass fields are still unset inside the
    // constructor.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DestinationsHelperPresenter object) {
    // Only superclass members are injected, because DestinationsHelperPresenter has no @Inject
    // fields.
    supertype.injectMembers(object);
  }

}
