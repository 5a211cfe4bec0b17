/*
 * Builds OverlayVoiceCommandScreen.Presenter for Dagger's runtime graph. attach must run first: it
 * resolves one binding per constructor argument, plus a members binding for the ViewPresenter
 * superclass, each looked up by a class-name string key. get then pulls every dependency, passes
 * them to the constructor in its parameter order, and runs members injection on the new instance.
 * getDependencies reports the same bindings to the linker, keeping constructor dependencies apart
 * from members-injection ones.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager;
import com.velvivia.drivemode.commons.speech.DirectVoiceCommandHelper;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.contact.model.ContactUserFilter;
import com.velvivia.drivemode.location.model.DestinationManager;
import com.velvivia.drivemode.location.model.GoogleDestinationSearcher;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * Dagger binding that constructs {@link OverlayVoiceCommandScreen.Presenter} and injects its members.
 */
public final class OverlayVoiceCommandScreen$Presenter$$InjectAdapter extends Binding<OverlayVoiceCommandScreen.Presenter> {
  /**
   * These fields stay null until attach fills them, and get dereferences every one, so attach has
   * to have run before any get call.
   */
  private Binding<SpeechRecognizer> speechRecognizerBinding;
  private Binding<SpeechSynthesizer> speechSynthesizerBinding;
  private Binding<ContactUserFilter> contactUserFilterBinding;
  private Binding<DestinationManager> destinationManagerBinding;
  private Binding<GoogleDestinationSearcher> googleDestinationSearcherBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<DrivemodeConfig> drivemodeConfigBinding;
  private Binding<MediaStreamManager> mediaStreamManagerBinding;
  private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
  private Binding<ContinuousSpeechRecognizerManager> continuousSpeechRecognizerManagerBinding;
  private Binding<DirectVoiceCommandHelper> directVoiceCommandHelperBinding;
  private Binding<ApplicationController> applicationControllerBinding;
  /**
   * Resolves members injection for the Mortar ViewPresenter superclass rather than an instance,
   * and only injectMembers uses it.
   */
  private Binding<ViewPresenter> viewPresenterBinding;

  public OverlayVoiceCommandScreen$Presenter$$InjectAdapter() {
    // The provide key is the plain class name and the members key carries the members/ prefix.
    // false marks the binding as not a singleton, so each get call builds a new Presenter.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.OverlayVoiceCommandScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.OverlayVoiceCommandScreen$Presenter", false, OverlayVoiceCommandScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified name of a constructor parameter type. The Presenter class is
    // passed as the requester, and this adapter's class loader is used to find the target binding.
    speechRecognizerBinding = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", OverlayVoiceCommandScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizerBinding = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", OverlayVoiceCommandScreen.Presenter.class, getClass().getClassLoader());
    contactUserFilterBinding = (Binding<ContactUserFilter>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserFilter", OverlayVoiceCommandScreen.Presenter.class, getClass().getClassLoader());
    destinationManagerBinding = (Binding<DestinationManager>) linker.requestBinding("com.velvivia.drivemode.location.model.DestinationManager", OverlayVoiceCommandScreen.Presenter.class, getClass().getClassLoader());
    googleDestinationSearcherBinding = (Binding<GoogleDestinationSearcher>) linker.requestBinding("com.velvivia.drivemode.location.model.GoogleDestinationSearcher", OverlayVoiceCommandScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", OverlayVoiceCommandScreen.Presenter.class, getClass().getClassLoader());
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", OverlayVoiceCommandScreen.Presenter.class, getClass().getClassLoader());
    mediaStreamManagerBinding = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", OverlayVoiceCommandScreen.Presenter.class, getClass().getClassLoader());
    overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", OverlayVoiceCommandScreen.Presenter.class, getClass().getClassLoader());
    continuousSpeechRecognizerManagerBinding = (Binding<ContinuousSpeechRecognizerManager>) linker.requestBinding("com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager", OverlayVoiceCommandScreen.Presenter.class, getClass().getClassLoader());
    directVoiceCommandHelperBinding = (Binding<DirectVoiceCommandHelper>) linker.requestBinding("com.velvivia.drivemode.commons.speech.DirectVoiceCommandHelper", OverlayVoiceCommandScreen.Presenter.class, getClass().getClassLoader());
    applicationControllerBinding = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", OverlayVoiceCommandScreen.Presenter.class, getClass().getClassLoader());
    // This is a members key for the superclass. The false argument lets ViewPresenter have no
    // injectable members without the link failing.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", OverlayVoiceCommandScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public OverlayVoiceCommandScreen.Presenter get() {
    // The argument order must match the Presenter constructor exactly, for example with the
    // analytics manager sixth and before the config, even though the fields here are declared in a
    // different order.
    OverlayVoiceCommandScreen.Presenter result = new OverlayVoiceCommandScreen.Presenter(speechRecognizerBinding.get(), speechSynthesizerBinding.get(), contactUserFilterBinding.get(), destinationManagerBinding.get(), googleDestinationSearcherBinding.get(), analyticsManagerBinding.get(), drivemodeConfigBinding.get(), mediaStreamManagerBinding.get(), overlayServiceFacadeBinding.get(), continuousSpeechRecognizerManagerBinding.get(), directVoiceCommandHelperBinding.get(), applicationControllerBinding.get());
    // Members injection runs after construction, so the superclass members are filled on the
    // finished object before it is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings and the superclass members binding goes into
    // injectMembersBindings, so the linker can validate both sets for the graph.
    getBindings.add(speechRecognizerBinding);
    getBindings.add(speechSynthesizerBinding);
    getBindings.add(contactUserFilterBinding);
    getBindings.add(destinationManagerBinding);
    getBindings.add(googleDestinationSearcherBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(drivemodeConfigBinding);
    getBindings.add(mediaStreamManagerBinding);
    getBindings.add(overlayServiceFacadeBinding);
    getBindings.add(continuousSpeechRecognizerManagerBinding);
    getBindings.add(directVoiceCommandHelperBinding);
    getBindings.add(applicationControllerBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public void injectMembers(OverlayVoiceCommandScreen.Presenter object) {
    // The shown Presenter declares no injected fields of its own, so injection is handed entirely
    // to the superclass binding.
    viewPresenterBinding.injectMembers(object);
  }

}
