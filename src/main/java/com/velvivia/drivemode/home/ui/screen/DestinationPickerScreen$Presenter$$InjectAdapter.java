/*
 * Dagger binding that builds DestinationPickerScreen.Presenter from six constructor dependencies,
 * including the Activity, and then injects the members of its ViewPresenter superclass. attach
 * fills the binding fields from the linker, and getDependencies reports which fields are needed
 * for construction and which for member injection. get constructs the presenter and then injects
 * it, so attach must come before the other calls.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.location.model.DestinationManager;
import com.velvivia.drivemode.recommendation.model.FrequencyDestinationRecommender;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class DestinationPickerScreen$Presenter$$InjectAdapter extends Binding<DestinationPickerScreen.Presenter> {
  private Binding<Activity> activityBinding;
  private Binding<DestinationManager> destinationManagerBinding;
  private Binding<ApplicationController> applicationControllerBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<FrequencyDestinationRecommender> frequencyRecommenderBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public DestinationPickerScreen$Presenter$$InjectAdapter() {
    // Not a singleton, so each get returns a new presenter; the members/ key serves member-only
    // injection into existing instances.
    super("com.velvivia.drivemode.home.ui.screen.DestinationPickerScreen$Presenter", "members/com.velvivia.drivemode.home.ui.screen.DestinationPickerScreen$Presenter", false, DestinationPickerScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", DestinationPickerScreen.Presenter.class, getClass().getClassLoader());
    destinationManagerBinding = (Binding<DestinationManager>) linker.requestBinding("com.velvivia.drivemode.location.model.DestinationManager", DestinationPickerScreen.Presenter.class, getClass().getClassLoader());
    applicationControllerBinding = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", DestinationPickerScreen.Presenter.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", DestinationPickerScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", DestinationPickerScreen.Presenter.class, getClass().getClassLoader());
    frequencyRecommenderBinding = (Binding<FrequencyDestinationRecommender>) linker.requestBinding("com.velvivia.drivemode.recommendation.model.FrequencyDestinationRecommender", DestinationPickerScreen.Presenter.class, getClass().getClassLoader());
    // Only member injection of the superclass is needed, never its construction. The false
    // argument allows that class to have no injectable fields.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", DestinationPickerScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six must resolve before get can construct the presenter.
    getBindings.add(activityBinding);
    getBindings.add(destinationManagerBinding);
    getBindings.add(applicationControllerBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(frequencyRecommenderBinding);
    // Kept separate because the superclass binding is used only when injecting members.
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public DestinationPickerScreen.Presenter get() {
    // Arguments follow the presenter constructor's order: activity, destination manager,
    // application controller, feedback, analytics, recommender.
    DestinationPickerScreen.Presenter result = new DestinationPickerScreen.Presenter(activityBinding.get(), destinationManagerBinding.get(), applicationControllerBinding.get(), feedbackManagerBinding.get(), analyticsManagerBinding.get(), frequencyRecommenderBinding.get());
    // Member injection runs after construction, once the constructor has set the presenter's own
    // fields.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DestinationPickerScreen.Presenter object) {
    viewPresenterBinding.injectMembers(object);
  }

}
