/*
 * Dagger binding that builds DestinationSearchPresenter. attach asks the linker for the five
 * constructor dependencies plus a members binding for the ViewPresenter superclass.
 * getDependencies reports which of these are needed for construction and which for member
 * injection. get constructs the presenter and then injects its inherited members. attach must run
 * before get or injectMembers, since both read the fields it fills.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Application;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.geo.GeoConverter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class DestinationPickerScreen$DestinationSearchPresenter$$InjectAdapter extends Binding<DestinationPickerScreen.DestinationSearchPresenter> {
  private Binding<ApplicationController> applicationControllerBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<Application> applicationBinding;
  private Binding<GeoConverter> geoConverterBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public DestinationPickerScreen$DestinationSearchPresenter$$InjectAdapter() {
    // Registers the class under its provide key and its members/ key. The false flag marks the
    // binding as not a singleton, so each get builds a new presenter.
    super("com.velvivia.drivemode.home.ui.screen.DestinationPickerScreen$DestinationSearchPresenter", "members/com.velvivia.drivemode.home.ui.screen.DestinationPickerScreen$DestinationSearchPresenter", false, DestinationPickerScreen.DestinationSearchPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each dependency is requested by its class-name key, with the presenter class recorded as the
    // one requiring it.
    applicationControllerBinding = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", DestinationPickerScreen.DestinationSearchPresenter.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", DestinationPickerScreen.DestinationSearchPresenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", DestinationPickerScreen.DestinationSearchPresenter.class, getClass().getClassLoader());
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DestinationPickerScreen.DestinationSearchPresenter.class, getClass().getClassLoader());
    geoConverterBinding = (Binding<GeoConverter>) linker.requestBinding("com.velvivia.drivemode.commons.geo.GeoConverter", DestinationPickerScreen.DestinationSearchPresenter.class, getClass().getClassLoader());
    // The members/ key asks only for field injection into the ViewPresenter superclass, not for a
    // way to construct one. The false argument allows that superclass to have no injectable
    // fields.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", DestinationPickerScreen.DestinationSearchPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Splits the needs: the five values are required to call the constructor, and the superclass
   * binding is needed only for member injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationControllerBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(applicationBinding);
    getBindings.add(geoConverterBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public DestinationPickerScreen.DestinationSearchPresenter get() {
    // Arguments are read in the order of the constructor's parameters, which must stay in step
    // with the presenter's @Inject constructor.
    DestinationPickerScreen.DestinationSearchPresenter result = new DestinationPickerScreen.DestinationSearchPresenter(applicationControllerBinding.get(), feedbackManagerBinding.get(), analyticsManagerBinding.get(), applicationBinding.get(), geoConverterBinding.get());
    // Members are injected after construction, so inherited fields are set once the constructor
    // has returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DestinationPickerScreen.DestinationSearchPresenter object) {
    // Only the superclass binding is applied, because the presenter takes all its own dependencies
    // through the constructor.
    viewPresenterBinding.injectMembers(object);
  }

}
