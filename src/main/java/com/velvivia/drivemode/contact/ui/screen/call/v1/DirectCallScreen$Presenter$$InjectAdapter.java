/*
 * Builds DirectCallScreen.Presenter for Dagger's runtime graph. attach looks up one binding per
 * dependency by its key string. getDependencies reports ten of them as constructor dependencies
 * and two as member dependencies. get constructs the Presenter from the constructor bindings, then
 * injectMembers sets voiceCommandDictionary and lets the ViewPresenter binding inject inherited
 * members. attach has to run before get or injectMembers, since until then every binding field is
 * null.
 */
package com.velvivia.drivemode.contact.ui.screen.call.v1;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.ArrayList;
import java.util.Set;

import mortar.ViewPresenter;

public final class DirectCallScreen$Presenter$$InjectAdapter extends Binding<DirectCallScreen.Presenter> {
  private Binding<Activity> activity;
  private Binding<ArrayList<ContactUser>> contactUsers;
  private Binding<PhoneAppManager> phoneAppManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<OverlayServiceFacade> overlayServiceFacade;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<SpeechRecognizer> speechRecognizer;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<MessengerContainer> messengerContainer;
  private Binding<MediaStreamManager> mediaStreamManager;
  private Binding<VoiceCommandDictionary> voiceCommandDictionary;
  private Binding<ViewPresenter> supertype;

  public DirectCallScreen$Presenter$$InjectAdapter() {
    // NOT_SINGLETON makes each get build a new Presenter; the members/ key is the one used when
    // only field injection is requested.
    super("com.velvivia.drivemode.contact.ui.screen.call.v1.DirectCallScreen$Presenter", "members/com.velvivia.drivemode.contact.ui.screen.call.v1.DirectCallScreen$Presenter", NOT_SINGLETON, DirectCallScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Keys are plain type strings and must equal what providers register; the contact list key
    // matches the one DirectCallScreen.Module's adapter contributes.
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    contactUsers = (Binding<ArrayList<ContactUser>>) linker.requestBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    phoneAppManager = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    overlayServiceFacade = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    speechRecognizer = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    messengerContainer = (Binding<MessengerContainer>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.MessengerContainer", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    mediaStreamManager = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    voiceCommandDictionary = (Binding<VoiceCommandDictionary>) linker.requestBinding("com.velvivia.drivemode.commons.speech.VoiceCommandDictionary", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    // The members/ key asks for ViewPresenter's field-injection binding rather than a constructor
    // provider.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", DirectCallScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to provide dependencies and members to the graph.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These ten feed the constructor, so they belong in getBindings; the injected field and the
    // supertype go in injectMembersBindings instead.
    getBindings.add(activity);
    getBindings.add(contactUsers);
    getBindings.add(phoneAppManager);
    getBindings.add(analyticsManager);
    getBindings.add(overlayServiceFacade);
    getBindings.add(feedbackManager);
    getBindings.add(speechRecognizer);
    getBindings.add(speechSynthesizer);
    getBindings.add(messengerContainer);
    getBindings.add(mediaStreamManager);
    injectMembersBindings.add(voiceCommandDictionary);
    injectMembersBindings.add(supertype);
  }

  @Override public DirectCallScreen.Presenter get() {
    // Arguments follow the Presenter constructor's parameter order, and each get asks its linked
    // binding for a value at this moment.
    DirectCallScreen.Presenter result = new DirectCallScreen.Presenter(activity.get(), contactUsers.get(), phoneAppManager.get(), analyticsManager.get(), overlayServiceFacade.get(), feedbackManager.get(), speechRecognizer.get(), speechSynthesizer.get(), messengerContainer.get(), mediaStreamManager.get());
    // Field injection runs only after construction, so voiceCommandDictionary is still null inside
    // the Presenter constructor.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DirectCallScreen.Presenter object) {
    // Sets the package-visible field directly, then hands the object to the ViewPresenter binding
    // for any inherited members.
    object.voiceCommandDictionary = voiceCommandDictionary.get();
    supertype.injectMembers(object);
  }

}
