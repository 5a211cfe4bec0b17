/*
 * Builds an ActionScreen.Presenter for the dependency graph in three phases driven by the Linker.
 * attach looks up a binding for each of the fifteen constructor arguments, for the two @Inject
 * fields and for the ViewPresenter superclass members. getDependencies reports them split into
 * construction and member-injection sets, and get constructs the presenter and then fills its
 * fields. attach has to run before get or injectMembers, since the binding fields stay null until
 * then. The Boolean key it requests is the plain java.lang.Boolean one, the same key
 * ActionScreen.Module contributes.
 */
package com.velvivia.drivemode.contact.ui.screen.v1;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.ScreenType;
import com.velvivia.drivemode.contact.ui.helper.PresetMessageHelper;
import com.velvivia.drivemode.message.model.PresetTextsManager;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class ActionScreen$Presenter$$InjectAdapter extends Binding<ActionScreen.Presenter> {
  private Binding<Activity> activity;
  private Binding<OverlayServiceFacade> overlayService;
  private Binding<PhoneAppManager> phoneAppManager;
  private Binding<ContactUser> contactUser;
  private Binding<ScreenType> screenType;
  private Binding<MessengerContainer> messengerContainer;
  private Binding<PresetTextsManager> presetTextsManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<TutorialFlowHistory> tutorialFlowHistory;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<SpeechRecognizer> speechRecognizer;
  private Binding<PackageManager> packageManager;
  private Binding<DrivemodeConfig> drivemodeConfig;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<Boolean> fromVoiceSearch;
  private Binding<PresetMessageHelper> presetMessageHelper;
  private Binding<VoiceCommandDictionary> voiceCommandDictionary;
  private Binding<ViewPresenter> supertype;

  public ActionScreen$Presenter$$InjectAdapter() {
    // The object is registered under both its provision key and its members/ key; false marks it
    // as not a singleton, so each get() builds a new presenter.
    super("com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen$Presenter", "members/com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen$Presenter", false, com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names Presenter as the class that requires the binding, so a failure to resolve
    // it is reported against the presenter; the class loader lets the linker load classes by name.
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class, getClass().getClassLoader());
    overlayService = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class, getClass().getClassLoader());
    phoneAppManager = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class, getClass().getClassLoader());
    contactUser = (Binding<ContactUser>) linker.requestBinding("com.velvivia.drivemode.contact.entity.ContactUser", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class, getClass().getClassLoader());
    screenType = (Binding<ScreenType>) linker.requestBinding("com.velvivia.drivemode.contact.ui.ScreenType", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class, getClass().getClassLoader());
    messengerContainer = (Binding<MessengerContainer>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.MessengerContainer", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class, getClass().getClassLoader());
    presetTextsManager = (Binding<PresetTextsManager>) linker.requestBinding("com.velvivia.drivemode.message.model.PresetTextsManager", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class, getClass().getClassLoader());
    tutorialFlowHistory = (Binding<TutorialFlowHistory>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class, getClass().getClassLoader());
    speechRecognizer = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class, getClass().getClassLoader());
    packageManager = (Binding<PackageManager>) linker.requestBinding("android.content.pm.PackageManager", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class, getClass().getClassLoader());
    drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class, getClass().getClassLoader());
    // This asks for the unqualified Boolean key, so whatever the graph binds to it, such as the
    // flag ActionScreen.Module contributes, becomes fromVoiceSearch.
    fromVoiceSearch = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class, getClass().getClassLoader());
    presetMessageHelper = (Binding<PresetMessageHelper>) linker.requestBinding("com.velvivia.drivemode.contact.ui.helper.PresetMessageHelper", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class, getClass().getClassLoader());
    voiceCommandDictionary = (Binding<VoiceCommandDictionary>) linker.requestBinding("com.velvivia.drivemode.commons.speech.VoiceCommandDictionary", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class, getClass().getClassLoader());
    // The false flag lets ViewPresenter have no injectable members at all, and the true flag marks
    // the request as a library binding so it is not flagged as unused.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into the first set and field or superclass bindings into the
    // second, matching how get and injectMembers use them.
    getBindings.add(activity);
    getBindings.add(overlayService);
    getBindings.add(phoneAppManager);
    getBindings.add(contactUser);
    getBindings.add(screenType);
    getBindings.add(messengerContainer);
    getBindings.add(presetTextsManager);
    getBindings.add(analyticsManager);
    getBindings.add(tutorialFlowHistory);
    getBindings.add(speechSynthesizer);
    getBindings.add(speechRecognizer);
    getBindings.add(packageManager);
    getBindings.add(drivemodeConfig);
    getBindings.add(feedbackManager);
    getBindings.add(fromVoiceSearch);
    injectMembersBindings.add(presetMessageHelper);
    injectMembersBindings.add(voiceCommandDictionary);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter get() {
    // Arguments are passed in the exact order of the Presenter constructor's parameters;
    // fromVoiceSearch is unboxed from the Boolean binding here.
    com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter result = new com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter(activity.get(), overlayService.get(), phoneAppManager.get(), contactUser.get(), screenType.get(), messengerContainer.get(), presetTextsManager.get(), analyticsManager.get(), tutorialFlowHistory.get(), speechSynthesizer.get(), speechRecognizer.get(), packageManager.get(), drivemodeConfig.get(), feedbackManager.get(), fromVoiceSearch.get());
    // Field injection happens only after construction, so presetMessageHelper and
    // voiceCommandDictionary are still null while the Presenter constructor runs.
    injectMembers(result);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void injectMembers(com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter object) {
    object.presetMessageHelper = presetMessageHelper.get();
    object.voiceCommandDictionary = voiceCommandDictionary.get();
    // Superclass members are injected last, after this class's own fields have been set.
    supertype.injectMembers(object);
  }
}
