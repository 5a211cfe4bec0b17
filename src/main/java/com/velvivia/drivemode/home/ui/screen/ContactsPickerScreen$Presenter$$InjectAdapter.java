/*
 * Builds the contacts picker presenter for the injector in two phases. attach looks up one binding
 * for each constructor argument, one for the application context field and one for the
 * superclass's own injected members. getDependencies then reports the constructor inputs
 * separately from the member inputs, so the linker can resolve and check both groups. get reads
 * the constructor bindings in parameter order, constructs the presenter and runs injectMembers, so
 * the field and the superclass members are filled before the instance is returned; attach must
 * have run first, since until then every binding field is null.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;
import android.content.Context;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.location.model.SharedLocationManager;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.phone.model.RecentCallManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.recommendation.model.ContactUserRecommender;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.datasource.google.gateway.ShortenUrlGateway;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.ArrayList;
import java.util.Set;

public final class ContactsPickerScreen$Presenter$$InjectAdapter extends Binding<ContactsPickerScreen.Presenter> {
  /**
   * Fifteen of these fields feed the constructor, in the order get passes them; the last two are
   * used only by injectMembers.
   */
  private Binding<Activity> activity;
  private Binding<ContactUserRecommender> contactUserRecommender;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<ContactUserManager> contactUserManager;
  private Binding<RecentCallManager> recentCallManager;
  private Binding<DrivemodeConfig> drivemodeConfig;
  private Binding<MessengerContainer> messengerContainer;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<ShortenUrlGateway> shortenUrlGateway;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<OverlayServiceFacade> overlayServiceFacade;
  private Binding<ArrayList<ContactUser>> contactUsers;
  private Binding<Boolean> fromVoiceSearch;
  private Binding<Integer> menuPosition;
  private Binding<SharedLocationManager> sharedLocationManager;
  /**
   * Goes into the presenter's applicationContext field after construction, never through the
   * constructor.
   */
  private Binding<Context> contextForApplication;
  /**
   * Runs the superclass's own member injection on the finished presenter.
   */
  private Binding<ActivityLifecycleViewPresenter> supertype;

  public ContactsPickerScreen$Presenter$$InjectAdapter() {
    // The first key is used to provide a presenter, the second to inject members into one; false
    // marks it unscoped, so each get builds a new presenter.
    super("com.velvivia.drivemode.home.ui.screen.ContactsPickerScreen$Presenter", "members/com.velvivia.drivemode.home.ui.screen.ContactsPickerScreen$Presenter", false, ContactsPickerScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names the presenter as the class that needs the binding, so a missing binding
    // is reported against it.
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    contactUserRecommender = (Binding<ContactUserRecommender>) linker.requestBinding("com.velvivia.drivemode.recommendation.model.ContactUserRecommender", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    contactUserManager = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    recentCallManager = (Binding<RecentCallManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.RecentCallManager", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    messengerContainer = (Binding<MessengerContainer>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.MessengerContainer", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    shortenUrlGateway = (Binding<ShortenUrlGateway>) linker.requestBinding("com.dravero.datasource.google.gateway.ShortenUrlGateway", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    overlayServiceFacade = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    // These three keys are the ones the screen module's adapter registers, qualifier prefixes
    // included, so the presenter receives the list, voice search flag and menu position held by
    // the current screen.
    contactUsers = (Binding<ArrayList<ContactUser>>) linker.requestBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    fromVoiceSearch = (Binding<Boolean>) linker.requestBinding("@com.velvivia.drivemode.home.ui.screen.ContactsPickerScreen$ForFromVoiceSearch()/java.lang.Boolean", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    menuPosition = (Binding<Integer>) linker.requestBinding("@com.velvivia.drivemode.home.ui.screen.ContactsPickerScreen$ForMenuPosition()/java.lang.Integer", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    sharedLocationManager = (Binding<SharedLocationManager>) linker.requestBinding("com.velvivia.drivemode.location.model.SharedLocationManager", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    // The qualifier in the key means only a Context bound with ForApplication satisfies it.
    contextForApplication = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", ContactsPickerScreen.Presenter.class, getClass().getClassLoader());
    // The extra arguments ask for a members-only binding of the superclass that is not required to
    // have injections of its own and may come from a library.
    supertype = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", ContactsPickerScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor inputs are reported as get dependencies because get needs each of them to build
    // the presenter.
    getBindings.add(activity);
    getBindings.add(contactUserRecommender);
    getBindings.add(feedbackManager);
    getBindings.add(contactUserManager);
    getBindings.add(recentCallManager);
    getBindings.add(drivemodeConfig);
    getBindings.add(messengerContainer);
    getBindings.add(analyticsManager);
    getBindings.add(shortenUrlGateway);
    getBindings.add(speechSynthesizer);
    getBindings.add(overlayServiceFacade);
    getBindings.add(contactUsers);
    getBindings.add(fromVoiceSearch);
    getBindings.add(menuPosition);
    getBindings.add(sharedLocationManager);
    // The field and the superclass members are reported as members dependencies, since only
    // injectMembers reads them.
    injectMembersBindings.add(contextForApplication);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ContactsPickerScreen.Presenter get() {
    // Arguments follow the constructor's parameter order; the Boolean and Integer values are
    // unboxed here, so a null from either binding would throw a NullPointerException.
    ContactsPickerScreen.Presenter result = new ContactsPickerScreen.Presenter(activity.get(), contactUserRecommender.get(), feedbackManager.get(), contactUserManager.get(), recentCallManager.get(), drivemodeConfig.get(), messengerContainer.get(), analyticsManager.get(), shortenUrlGateway.get(), speechSynthesizer.get(), overlayServiceFacade.get(), contactUsers.get(), fromVoiceSearch.get(), menuPosition.get(), sharedLocationManager.get());
    // Members are injected only after construction, so applicationContext is still null while the
    // constructor runs.
    injectMembers(result);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void injectMembers(ContactsPickerScreen.Presenter object) {
    // The presenter's own field is filled first, then the superclass's members through supertype.
    object.applicationContext = contextForApplication.get();
    supertype.injectMembers(object);
  }
}
