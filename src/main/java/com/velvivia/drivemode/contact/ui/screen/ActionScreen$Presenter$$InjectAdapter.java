/*
 * Builds ActionScreen.Presenter instances for Dagger. attach resolves one binding per constructor
 * argument, two bindings for injected fields, and a members binding for the
 * ActivityLifecycleViewPresenter superclass. getDependencies reports these split into
 * constructor-time and member-injection sets. get calls the seventeen-argument constructor with a
 * fresh value from each binding, then injectMembers fills presetMessageHelper and
 * voiceCommandDictionary and hands the object to the superclass binding. attach must run before
 * get or injectMembers, because every binding field stays null until then.
 */
package com.velvivia.drivemode.contact.ui.screen;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.ScreenType;
import com.velvivia.drivemode.contact.ui.helper.PresetMessageHelper;
import com.velvivia.drivemode.location.model.SharedLocationManager;
import com.velvivia.drivemode.message.model.PresetTextsManager;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.dravero.datasource.google.gateway.ShortenUrlGateway;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ActionScreen$Presenter$$InjectAdapter extends Binding<ActionScreen.Presenter> {
  private Binding<Activity> activityBinding;
  private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
  private Binding<PhoneAppManager> phoneAppManagerBinding;
  private Binding<ContactUser> contactUserBinding;
  private Binding<ScreenType> screenTypeBinding;
  private Binding<MessengerContainer> messengerContainerBinding;
  private Binding<PresetTextsManager> presetTextsManagerBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<TutorialFlowHistory> tutorialFlowHistoryBinding;
  private Binding<SpeechSynthesizer> speechSynthesizerBinding;
  private Binding<SpeechRecognizer> speechRecognizerBinding;
  private Binding<PackageManager> packageManagerBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<Boolean> booleanBinding;
  private Binding<MediaStreamManager> mediaStreamManagerBinding;
  private Binding<SharedLocationManager> sharedLocationManagerBinding;
  private Binding<ShortenUrlGateway> shortenUrlGatewayBinding;
  private Binding<PresetMessageHelper> presetMessageHelperBinding;
  private Binding<VoiceCommandDictionary> voiceCommandDictionaryBinding;
  private Binding<ActivityLifecycleViewPresenter> supertype;

  public ActionScreen$Presenter$$InjectAdapter() {
    // Passes the provide key and the members key for the presenter; NOT_SINGLETON means every
    // get() constructs a new presenter rather than reusing one.
    super("com.velvivia.drivemode.contact.ui.screen.ActionScreen$Presenter", "members/com.velvivia.drivemode.contact.ui.screen.ActionScreen$Presenter", NOT_SINGLETON, ActionScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    // Each request names the presenter class as the requester and passes this adapter's class
    // loader for resolving the key.
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", ActionScreen.Presenter.class, getClass().getClassLoader());
    overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", ActionScreen.Presenter.class, getClass().getClassLoader());
    phoneAppManagerBinding = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", ActionScreen.Presenter.class, getClass().getClassLoader());
    contactUserBinding = (Binding<ContactUser>) linker.requestBinding("com.velvivia.drivemode.contact.entity.ContactUser", ActionScreen.Presenter.class, getClass().getClassLoader());
    screenTypeBinding = (Binding<ScreenType>) linker.requestBinding("com.velvivia.drivemode.contact.ui.ScreenType", ActionScreen.Presenter.class, getClass().getClassLoader());
    messengerContainerBinding = (Binding<MessengerContainer>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.MessengerContainer", ActionScreen.Presenter.class, getClass().getClassLoader());
    presetTextsManagerBinding = (Binding<PresetTextsManager>) linker.requestBinding("com.velvivia.drivemode.message.model.PresetTextsManager", ActionScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ActionScreen.Presenter.class, getClass().getClassLoader());
    tutorialFlowHistoryBinding = (Binding<TutorialFlowHistory>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", ActionScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizerBinding = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", ActionScreen.Presenter.class, getClass().getClassLoader());
    speechRecognizerBinding = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", ActionScreen.Presenter.class, getClass().getClassLoader());
    packageManagerBinding = (Binding<PackageManager>) linker.requestBinding("android.content.pm.PackageManager", ActionScreen.Presenter.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ActionScreen.Presenter.class, getClass().getClassLoader());
    // This unqualified java.lang.Boolean key is the one ActionScreen.Module contributes from its
    // voice-search flag; get() unboxes it into the constructor's boolean parameter.
    booleanBinding = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", ActionScreen.Presenter.class, getClass().getClassLoader());
    mediaStreamManagerBinding = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", ActionScreen.Presenter.class, getClass().getClassLoader());
    sharedLocationManagerBinding = (Binding<SharedLocationManager>) linker.requestBinding("com.velvivia.drivemode.location.model.SharedLocationManager", ActionScreen.Presenter.class, getClass().getClassLoader());
    shortenUrlGatewayBinding = (Binding<ShortenUrlGateway>) linker.requestBinding("com.dravero.datasource.google.gateway.ShortenUrlGateway", ActionScreen.Presenter.class, getClass().getClassLoader());
    // Requested like the constructor dependencies, but used only for field injection after
    // construction.
    presetMessageHelperBinding = (Binding<PresetMessageHelper>) linker.requestBinding("com.velvivia.drivemode.contact.ui.helper.PresetMessageHelper", ActionScreen.Presenter.class, getClass().getClassLoader());
    voiceCommandDictionaryBinding = (Binding<VoiceCommandDictionary>) linker.requestBinding("com.velvivia.drivemode.commons.speech.VoiceCommandDictionary", ActionScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false, true arguments make this a members-only request whose target need not
    // have injectable members of its own and is treated as library-level.
    supertype = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", ActionScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor dependencies go into getBindings, while field and supertype dependencies go into
   * injectMembersBindings. This split mirrors how get() and injectMembers() use them, so the
   * linker can check each binding before it is used.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
    getBindings.add(overlayServiceFacadeBinding);
    getBindings.add(phoneAppManagerBinding);
    getBindings.add(contactUserBinding);
    getBindings.add(screenTypeBinding);
    getBindings.add(messengerContainerBinding);
    getBindings.add(presetTextsManagerBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(tutorialFlowHistoryBinding);
    getBindings.add(speechSynthesizerBinding);
    getBindings.add(speechRecognizerBinding);
    getBindings.add(packageManagerBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(booleanBinding);
    getBindings.add(mediaStreamManagerBinding);
    getBindings.add(sharedLocationManagerBinding);
    getBindings.add(shortenUrlGatewayBinding);
    injectMembersBindings.add(presetMessageHelperBinding);
    injectMembersBindings.add(voiceCommandDictionaryBinding);
    injectMembersBindings.add(supertype);
  }

  @Override public ActionScreen.Presenter get() {
    // Argument order must match the Presenter constructor's parameter list exactly. Each binding's
    // get() is called once per presenter, so non-singleton dependencies are created anew for every
    // presenter.
    ActionScreen.Presenter result = new ActionScreen.Presenter(activityBinding.get(), overlayServiceFacadeBinding.get(), phoneAppManagerBinding.get(), contactUserBinding.get(), screenTypeBinding.get(), messengerContainerBinding.get(), presetTextsManagerBinding.get(), analyticsManagerBinding.get(), tutorialFlowHistoryBinding.get(), speechSynthesizerBinding.get(), speechRecognizerBinding.get(), packageManagerBinding.get(), feedbackManagerBinding.get(), booleanBinding.get(), mediaStreamManagerBinding.get(), sharedLocationManagerBinding.get(), shortenUrlGatewayBinding.get());
    // Fields are filled only after the constructor returns, so the constructor body must not read
    // presetMessageHelper or voiceCommandDictionary; both are still null there.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ActionScreen.Presenter object) {
    // Writes to package-private fields, which is why the presenter's @Inject fields are not
    // private.
    object.presetMessageHelper = presetMessageHelperBinding.get();
    object.voiceCommandDictionary = voiceCommandDictionaryBinding.get();
    // Delegates to the superclass's members binding after the presenter's own fields are set, so
    // inherited @Inject fields are filled as well.
    supertype.injectMembers(object);
  }
}
