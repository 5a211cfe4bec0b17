/*
 * Builds LocationShareScreen.Presenter instances for the injection graph. attach must run first:
 * it resolves one binding for each constructor argument, plus a members binding for the
 * ActivityLifecycleViewPresenter base. getDependencies reports those bindings so the linker can
 * check the graph. get then pulls each value, calls the constructor and finally injects the
 * base-class members. The order of the get() calls matches the constructor's parameter order, so a
 * new parameter needs a field, a request in attach, an entry in getDependencies and an argument in
 * the same position.
 */
package com.velvivia.drivemode.miniapp.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.location.model.SharedLocationManager;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.datasource.google.gateway.ShortenUrlGateway;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider} implementation that returns injected instances of
 * {@code Presenter}.
 */
public final class LocationShareScreen$Presenter$$InjectAdapter extends Binding<LocationShareScreen.Presenter> {
  private Binding<Activity> activityBinding;

  private Binding<AnalyticsManager> analyticsManagerBinding;

  private Binding<SharedLocationManager> sharedLocationManagerBinding;

  private Binding<MessengerContainer> messengerContainerBinding;

  private Binding<LocationFacade> locationFacadeBinding;

  private Binding<ShortenUrlGateway> shortenUrlGatewayBinding;

  private Binding<DrivemodeConfig> drivemodeConfigBinding;

  private Binding<FeedbackManager> feedbackManagerBinding;

  private Binding<SpeechSynthesizer> speechSynthesizerBinding;

  /**
   * Holds the qualified Boolean supplied by the screen's module; the constructor receives it as
   * fromErrorState.
   */
  private Binding<Boolean> hasErrorStateBinding;

  private Binding<ContactUser> recipientBinding;

  private Binding<ActivityLifecycleViewPresenter> presenterBaseBinding;

  public LocationShareScreen$Presenter$$InjectAdapter() {
    // The binding is not a singleton, so every get() builds a new presenter rather than reusing
    // one.
    super("com.velvivia.drivemode.miniapp.ui.screen.LocationShareScreen$Presenter", "members/com.velvivia.drivemode.miniapp.ui.screen.LocationShareScreen$Presenter", false, LocationShareScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    // Each request names the presenter class as the type that needs the binding and passes this
    // adapter's class loader for loading the bound type.
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", LocationShareScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", LocationShareScreen.Presenter.class, getClass().getClassLoader());
    sharedLocationManagerBinding = (Binding<SharedLocationManager>) linker.requestBinding("com.velvivia.drivemode.location.model.SharedLocationManager", LocationShareScreen.Presenter.class, getClass().getClassLoader());
    messengerContainerBinding = (Binding<MessengerContainer>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.MessengerContainer", LocationShareScreen.Presenter.class, getClass().getClassLoader());
    locationFacadeBinding = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", LocationShareScreen.Presenter.class, getClass().getClassLoader());
    shortenUrlGatewayBinding = (Binding<ShortenUrlGateway>) linker.requestBinding("com.dravero.datasource.google.gateway.ShortenUrlGateway", LocationShareScreen.Presenter.class, getClass().getClassLoader());
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", LocationShareScreen.Presenter.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", LocationShareScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizerBinding = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", LocationShareScreen.Presenter.class, getClass().getClassLoader());
    // This key string must match the one the screen's module adapter registers, including the
    // qualifier prefix, or the error-state flag cannot be resolved.
    hasErrorStateBinding = (Binding<Boolean>) linker.requestBinding("@com.velvivia.drivemode.miniapp.ui.screen.LocationShareScreen$ForFromErrorState()/java.lang.Boolean", LocationShareScreen.Presenter.class, getClass().getClassLoader());
    recipientBinding = (Binding<ContactUser>) linker.requestBinding("com.velvivia.drivemode.contact.entity.ContactUser", LocationShareScreen.Presenter.class, getClass().getClassLoader());
    // This asks for the members binding of the base presenter class rather than a provider. The
    // extra flags mean the base class is not required to declare any injectable members.
    presenterBaseBinding = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", LocationShareScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor inputs go into getBindings. The base-class members binding goes into
   * injectMembersBindings because it is used only after construction.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(sharedLocationManagerBinding);
    getBindings.add(messengerContainerBinding);
    getBindings.add(locationFacadeBinding);
    getBindings.add(shortenUrlGatewayBinding);
    getBindings.add(drivemodeConfigBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(speechSynthesizerBinding);
    getBindings.add(hasErrorStateBinding);
    getBindings.add(recipientBinding);
    injectMembersBindings.add(presenterBaseBinding);
  }

  @Override public LocationShareScreen.Presenter get() {
    // Arguments are fetched in the constructor's parameter order; the Boolean unboxes into the
    // boolean fromErrorState parameter.
    LocationShareScreen.Presenter result = new LocationShareScreen.Presenter(activityBinding.get(), analyticsManagerBinding.get(), sharedLocationManagerBinding.get(), messengerContainerBinding.get(), locationFacadeBinding.get(), shortenUrlGatewayBinding.get(), drivemodeConfigBinding.get(), feedbackManagerBinding.get(), speechSynthesizerBinding.get(), hasErrorStateBinding.get(), recipientBinding.get());
    // Members are injected only after construction, so base-class fields are filled in on the
    // finished instance.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(LocationShareScreen.Presenter object) {
    // Only base-class members are injected here; the presenter's own dependencies all come through
    // its constructor.
    presenterBaseBinding.injectMembers(object);
  }

}
