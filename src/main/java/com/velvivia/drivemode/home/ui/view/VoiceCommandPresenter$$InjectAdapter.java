/*
 * Binds VoiceCommandPresenter into the Dagger object graph so that each request builds a fresh
 * presenter. attach() runs first and looks up one binding per constructor argument, plus a members
 * binding for the ActivityLifecycleViewPresenter superclass. get() then calls createInstance(),
 * which pulls one value from each binding in constructor order and hands the new object to
 * injectFields(). getDependencies() reports the same bindings to the graph, so missing or cyclic
 * dependencies surface when the graph is linked rather than at first use.
 */
package com.velvivia.drivemode.home.ui.view;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager;
import com.velvivia.drivemode.commons.speech.DirectVoiceCommandHelper;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.contact.model.ContactUserFilter;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.location.model.DestinationManager;
import com.velvivia.drivemode.location.model.GoogleDestinationSearcher;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing the injection of {@link VoiceCommandPresenter}.
 */
public final class VoiceCommandPresenter$$InjectAdapter extends Binding<VoiceCommandPresenter> {

  /**
   * Every binding field stays null until attach(Linker) fills it, so get(), createInstance() and
   * injectFields() must not run before linking.
   */
  private Binding<Activity> activityBinding;

  private Binding<SpeechRecognizer> speechRecognizerBinding;

  private Binding<SpeechSynthesizer> speechSynthesizerBinding;

  private Binding<ContactUserFilter> contactUserFilterBinding;

  private Binding<ContactUserManager> contactUserManagerBinding;

  private Binding<DestinationManager> destinationManagerBinding;

  private Binding<GoogleDestinationSearcher> destinationSearcherBinding;

  private Binding<AnalyticsManager> analyticsManagerBinding;

  private Binding<DrivemodeConfig> drivemodeConfigBinding;

  private Binding<MediaStreamManager> mediaStreamManagerBinding;

  private Binding<OverlayServiceFacade> overlayServiceBinding;

  private Binding<ContinuousSpeechRecognizerManager> continuousRecognizerManagerBinding;

  private Binding<DirectVoiceCommandHelper> voiceCommandHelperBinding;

  private Binding<ApplicationController> applicationControllerBinding;

  private Binding<PermissionStateBroker> permissionBrokerBinding;

  /**
   * Members-only binding for the superclass; it fills the superclass's injectable fields and never
   * constructs anything.
   */
  private Binding<ActivityLifecycleViewPresenter> superClassBinding;

  public VoiceCommandPresenter$$InjectAdapter() {
    // The provide key is the class name and the members key is the same name with the "members/"
    // prefix. The false flag marks the binding as not a singleton, so every get() builds a new
    // presenter.
    super(
        "com.velvivia.drivemode.home.ui.view.VoiceCommandPresenter",
        "members/com.velvivia.drivemode.home.ui.view.VoiceCommandPresenter",
        false,
        VoiceCommandPresenter.class);
  }

  public VoiceCommandPresenter createInstance() {
    // The argument order must match the @Inject constructor exactly: several dependencies share no
    // type relation, and a swapped pair of same-typed arguments would compile without error.
    VoiceCommandPresenter result = new VoiceCommandPresenter(
        activityBinding.get(),
        speechRecognizerBinding.get(),
        speechSynthesizerBinding.get(),
        contactUserFilterBinding.get(),
        contactUserManagerBinding.get(),
        destinationManagerBinding.get(),
        destinationSearcherBinding.get(),
        analyticsManagerBinding.get(),
        drivemodeConfigBinding.get(),
        mediaStreamManagerBinding.get(),
        overlayServiceBinding.get(),
        continuousRecognizerManagerBinding.get(),
        voiceCommandHelperBinding.get(),
        applicationControllerBinding.get(),
        permissionBrokerBinding.get()
    );
    // The superclass members are injected only after construction, so the presenter's constructor
    // cannot rely on any superclass fields that the graph fills.
    injectFields(result);
    return result;
  }

  public void injectFields(VoiceCommandPresenter result) {
    // VoiceCommandPresenter declares no injectable fields of its own, so member injection consists
    // only of the superclass pass.
    superClassBinding.injectMembers(result);
  }

  /**
   * Each request uses the dependency's fully qualified class name as its key, with
   * VoiceCommandPresenter as the requester for error messages. A key that does not match the
   * provided type would only fail when the graph is linked.
   */
  @Override
  public void attach(Linker linker) {
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", VoiceCommandPresenter.class, getClass().getClassLoader());
    speechRecognizerBinding = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", VoiceCommandPresenter.class, getClass().getClassLoader());
    speechSynthesizerBinding = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", VoiceCommandPresenter.class, getClass().getClassLoader());
    contactUserFilterBinding = (Binding<ContactUserFilter>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserFilter", VoiceCommandPresenter.class, getClass().getClassLoader());
    contactUserManagerBinding = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", VoiceCommandPresenter.class, getClass().getClassLoader());
    destinationManagerBinding = (Binding<DestinationManager>) linker.requestBinding("com.velvivia.drivemode.location.model.DestinationManager", VoiceCommandPresenter.class, getClass().getClassLoader());
    destinationSearcherBinding = (Binding<GoogleDestinationSearcher>) linker.requestBinding("com.velvivia.drivemode.location.model.GoogleDestinationSearcher", VoiceCommandPresenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", VoiceCommandPresenter.class, getClass().getClassLoader());
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", VoiceCommandPresenter.class, getClass().getClassLoader());
    mediaStreamManagerBinding = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", VoiceCommandPresenter.class, getClass().getClassLoader());
    overlayServiceBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", VoiceCommandPresenter.class, getClass().getClassLoader());
    continuousRecognizerManagerBinding = (Binding<ContinuousSpeechRecognizerManager>) linker.requestBinding("com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager", VoiceCommandPresenter.class, getClass().getClassLoader());
    voiceCommandHelperBinding = (Binding<DirectVoiceCommandHelper>) linker.requestBinding("com.velvivia.drivemode.commons.speech.DirectVoiceCommandHelper", VoiceCommandPresenter.class, getClass().getClassLoader());
    applicationControllerBinding = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", VoiceCommandPresenter.class, getClass().getClassLoader());
    permissionBrokerBinding = (Binding<PermissionStateBroker>) linker.requestBinding("com.velvivia.drivemode.permission.model.PermissionStateBroker", VoiceCommandPresenter.class, getClass().getClassLoader());
    // The superclass key carries the "members/" prefix, which selects field injection instead of
    // construction. It is the only request that passes the two extra boolean flags.
    superClassBinding = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", VoiceCommandPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Because the binding is not a singleton, each call returns a new instance with freshly obtained
   * dependencies.
   */
  @Override
  public VoiceCommandPresenter get() {
    return createInstance();
  }

  /**
   * The 15 constructor dependencies go into getBindings, because get() needs them. The superclass
   * members binding goes into injectMembersBindings, because only injectMembers() and
   * injectFields() use it.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
    getBindings.add(speechRecognizerBinding);
    getBindings.add(speechSynthesizerBinding);
    getBindings.add(contactUserFilterBinding);
    getBindings.add(contactUserManagerBinding);
    getBindings.add(destinationManagerBinding);
    getBindings.add(destinationSearcherBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(drivemodeConfigBinding);
    getBindings.add(mediaStreamManagerBinding);
    getBindings.add(overlayServiceBinding);
    getBindings.add(continuousRecognizerManagerBinding);
    getBindings.add(voiceCommandHelperBinding);
    getBindings.add(applicationControllerBinding);
    getBindings.add(permissionBrokerBinding);
    injectMembersBindings.add(superClassBinding);
  }

  /**
   * Used when an existing presenter is passed to the graph for injection; it skips construction
   * and runs only the superclass field pass.
   */
  @Override
  public void injectMembers(VoiceCommandPresenter result) {
    injectFields(result);
  }
}
