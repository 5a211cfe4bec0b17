/*
 * Builds DirectCallScreen.Presenter for Dagger's runtime graph by calling its constructor
 * directly. attach resolves each dependency by its string key through the Linker, and
 * getDependencies reports those bindings to the graph. get constructs the presenter from ten
 * constructor bindings, then injectMembers fills the commandDictionary field and the ViewPresenter
 * supertype's members. attach must run before get or injectMembers, because every Binding field
 * stays null until then.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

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

/**
 * A {@link Binding} for <code>com.velvivia.drivemode.contact.ui.screen.call.DirectCallScreen$Presenter</code>
 */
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
  private Binding<VoiceCommandDictionary> commandDictionary;
  private Binding<ViewPresenter> supertype;

  public DirectCallScreen$Presenter$$InjectAdapter() {
    // The provide key uses the binary name with $, and the members key adds the "members/" prefix.
    // false marks the binding as not singleton, and get always builds a new Presenter with new.
    super("com.velvivia.drivemode.contact.ui.screen.call.DirectCallScreen$Presenter", "members/com.velvivia.drivemode.contact.ui.screen.call.DirectCallScreen$Presenter", false, DirectCallScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    // This key must equal the one DirectCallScreen's module adapter contributes, since the Linker
    // matches bindings by exact string.
    contactUsers = (Binding<ArrayList<ContactUser>>) linker.requestBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    phoneAppManager = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    overlayServiceFacade = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    speechRecognizer = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    messengerContainer = (Binding<MessengerContainer>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.MessengerContainer", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    mediaStreamManager = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    commandDictionary = (Binding<VoiceCommandDictionary>) linker.requestBinding("com.velvivia.drivemode.commons.speech.VoiceCommandDictionary", DirectCallScreen.Presenter.class, getClass().getClassLoader());
    // A members-only request with mustHaveInjections false, so ViewPresenter need not declare any
    // @Inject members of its own, and library true.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", DirectCallScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings, while the field and supertype bindings go into
    // injectMembersBindings, matching how get and injectMembers use them.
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
    injectMembersBindings.add(commandDictionary);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DirectCallScreen.Presenter get() {
    // Arguments are positional and must follow the @Inject constructor's parameter order exactly.
    // Field and supertype injection happen only after construction.
    DirectCallScreen.Presenter result = new DirectCallScreen.Presenter(activity.get(), contactUsers.get(), phoneAppManager.get(), analyticsManager.get(), overlayServiceFacade.get(), feedbackManager.get(), speechRecognizer.get(), speechSynthesizer.get(), messengerContainer.get(), mediaStreamManager.get());
    injectMembers(result);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void injectMembers(DirectCallScreen.Presenter object) {
    object.commandDictionary = commandDictionary.get();
    // Supertype members are injected after the subclass field is set.
    supertype.injectMembers(object);
  }

}
