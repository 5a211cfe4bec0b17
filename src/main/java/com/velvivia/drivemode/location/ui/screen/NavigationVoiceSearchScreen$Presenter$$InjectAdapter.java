/*
 * Builds NavigationVoiceSearchScreen.Presenter instances for Dagger's object graph. attach must
 * run first: it asks the linker for one binding per constructor parameter and one more for the
 * members of the mortar ViewPresenter supertype. get then resolves each constructor binding, calls
 * the constructor and runs members injection on the new object. getDependencies reports the same
 * bindings, split by use, so the graph can link and check them.
 */
package com.velvivia.drivemode.location.ui.screen;

import android.os.Handler;

import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.location.model.GoogleDestinationSearcher;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A Dagger Injector for {@link NavigationVoiceSearchScreen.Presenter}.
 */
public final class NavigationVoiceSearchScreen$Presenter$$InjectAdapter
    extends Binding<NavigationVoiceSearchScreen.Presenter> {
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<MediaSessionProxy> mediaSessionProxyBinding;
  private Binding<GoogleDestinationSearcher> destinationSearcherBinding;
  private Binding<SpeechRecognizer> speechRecognizerBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<SpeechSynthesizer> speechSynthesizerBinding;
  private Binding<MediaStreamManager> mediaStreamManagerBinding;
  private Binding<Handler> handlerBinding;
  private Binding<RemoteConfigs> remoteConfigsBinding;

  /**
   * Used only for members injection of fields declared on the ViewPresenter supertype, never for
   * construction.
   */
  private Binding<ViewPresenter> viewPresenterBinding;

  public NavigationVoiceSearchScreen$Presenter$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so every get call builds a new
    // Presenter; the last argument names the class that requires these bindings.
    super("com.velvivia.drivemode.location.ui.screen.NavigationVoiceSearchScreen$Presenter", "members/com.velvivia.drivemode.location.ui.screen.NavigationVoiceSearchScreen$Presenter", false, NavigationVoiceSearchScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names; each request fills one field that get later reads.
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", NavigationVoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    mediaSessionProxyBinding = (Binding<MediaSessionProxy>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaSessionProxy", NavigationVoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    destinationSearcherBinding = (Binding<GoogleDestinationSearcher>) linker.requestBinding("com.velvivia.drivemode.location.model.GoogleDestinationSearcher", NavigationVoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    speechRecognizerBinding = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", NavigationVoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", NavigationVoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizerBinding = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", NavigationVoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    mediaStreamManagerBinding = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", NavigationVoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", NavigationVoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    remoteConfigsBinding = (Binding<RemoteConfigs>) linker.requestBinding("com.velvivia.drivemode.activation.model.RemoteConfigs", NavigationVoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    // Requested with mustHaveInjections false and library true, so linking does not fail if the
    // supertype has no injectable fields.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", NavigationVoiceSearchScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public NavigationVoiceSearchScreen.Presenter get() {
    // Every binding must already be set by attach; calling get first would dereference null
    // fields. Arguments follow the constructor's parameter order.
    NavigationVoiceSearchScreen.Presenter result = new NavigationVoiceSearchScreen.Presenter(feedbackManagerBinding.get(), mediaSessionProxyBinding.get(), destinationSearcherBinding.get(), speechRecognizerBinding.get(), analyticsManagerBinding.get(), speechSynthesizerBinding.get(), mediaStreamManagerBinding.get(), handlerBinding.get(), remoteConfigsBinding.get());
    // Members injection runs after construction, so supertype fields are filled on the finished
    // object before it is returned.
    injectMembers(result);
    return result;
  }

  /**
   * Constructor dependencies go into getBindings, while the supertype's members binding goes into
   * injectMembersBindings, mirroring how get and injectMembers use them.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(feedbackManagerBinding);
    getBindings.add(mediaSessionProxyBinding);
    getBindings.add(destinationSearcherBinding);
    getBindings.add(speechRecognizerBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(speechSynthesizerBinding);
    getBindings.add(mediaStreamManagerBinding);
    getBindings.add(handlerBinding);
    getBindings.add(remoteConfigsBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public void injectMembers(NavigationVoiceSearchScreen.Presenter object) {
    // Only supertype fields are injected here; the Presenter receives everything else through its
    // constructor.
    viewPresenterBinding.injectMembers(object);
  }

}
