/*
 * Registers SpeechModule's three provider methods with Dagger's object graph. getBindings adds one
 * binding per provided key. At link time each binding's attach looks up the bindings for its
 * method's parameters, get calls the module method with their values, and getDependencies reports
 * those same bindings so the graph can be checked. The sound-thread handler takes no parameters,
 * so its binding only needs get.
 */
package com.velvivia.drivemode.speech;

import android.app.Application;
import android.os.Handler;
import android.os.Vibrator;

import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.provider.SoundPoolProvider;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of {@code dagger.Provides} methods for {@link SpeechModule}.
 */
public final class SpeechModule$$ModuleAdapter extends ModuleAdapter<SpeechModule> {
  /**
   * This array and the two below are empty: the module names no injectable entry points, no
   * classes for static injection and no included modules.
   */
  private static final String[] INJECTS = {
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public SpeechModule$$ModuleAdapter() {
    // The flags pass overrides as false, complete as false and library as true, mirroring the
    // annotation on SpeechModule.
    super(SpeechModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public SpeechModule newModule() {
    // The fresh module instance is handed to getBindings, which stores it in each binding so get
    // can call its provider method.
    return new SpeechModule();
  }

  @Override
  public void getBindings(BindingsGroup map, SpeechModule module) {
    map.contributeProvidesBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", new ProvideFeedbackManagerProvidesAdapter(module));
    // A qualified key is the qualifier annotation, a slash, then the type, so this Handler stays
    // apart from the plain android.os.Handler key that the SpeechSynthesizer binding requests.
    map.contributeProvidesBinding("@com.velvivia.drivemode.speech.ForSoundHandlerThread()/android.os.Handler", new ProvideSoundThreadHandlerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", new ProvideSpeechSynthesizerProvidesAdapter(module));
  }

  /**
   * A {@code com.velvivia.drivemode.commons.feedback.FeedbackManager} binding for {@code dagger.Provides} methods in {@link SpeechModule} to satisfy the
   * requirements elsewhere in the object graph.
   */
  public static final class ProvideFeedbackManagerProvidesAdapter extends ProvidesBinding<FeedbackManager> {
    /**
     * The module instance whose provideFeedbackManager method get calls.
     */
    private final SpeechModule module;
    private Binding<Application> applicationBinding;
    private Binding<Vibrator> vibratorBinding;
    private Binding<Provider<OverlayToast>> toastProviderBinding;
    private Binding<MediaStreamManager> mediaStreamManagerBinding;
    private Binding<SpeechSynthesizer> speechSynthesizerBinding;
    private Binding<SoundPoolProvider> soundPoolProviderBinding;
    private Binding<BluetoothAudioRouter> audioRouterBinding;
    private Binding<DrivemodeConfig> configBinding;
    private Binding<Handler> handlerBinding;

    public ProvideFeedbackManagerProvidesAdapter(SpeechModule module) {
      // The arguments are the provided key, true for singleton to match @Singleton, then the
      // module class and method name that identify where this binding comes from.
      super("com.velvivia.drivemode.commons.feedback.FeedbackManager", true, "com.velvivia.drivemode.speech.SpeechModule", "provideFeedbackManager");
      this.module = module;
      // Marks the binding as library, so it is not flagged when nothing in the graph uses it.
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Each request names SpeechModule.class as the requester and passes this class's loader for
      // finding the binding of the requested key.
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", SpeechModule.class, getClass().getClassLoader());
      vibratorBinding = (Binding<Vibrator>) linker.requestBinding("android.os.Vibrator", SpeechModule.class, getClass().getClassLoader());
      // The key is Provider<OverlayToast>, so the manager receives a provider and can obtain
      // toasts when it needs them rather than one toast at link time.
      toastProviderBinding = (Binding<Provider<OverlayToast>>) linker.requestBinding("javax.inject.Provider<com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast>", SpeechModule.class, getClass().getClassLoader());
      mediaStreamManagerBinding = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", SpeechModule.class, getClass().getClassLoader());
      speechSynthesizerBinding = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", SpeechModule.class, getClass().getClassLoader());
      soundPoolProviderBinding = (Binding<SoundPoolProvider>) linker.requestBinding("com.velvivia.drivemode.commons.provider.SoundPoolProvider", SpeechModule.class, getClass().getClassLoader());
      audioRouterBinding = (Binding<BluetoothAudioRouter>) linker.requestBinding("com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter", SpeechModule.class, getClass().getClassLoader());
      configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", SpeechModule.class, getClass().getClassLoader());
      // This uses the qualified key, so the manager gets the sound-thread handler contributed by
      // this same module.
      handlerBinding = (Binding<Handler>) linker.requestBinding("@com.velvivia.drivemode.speech.ForSoundHandlerThread()/android.os.Handler", SpeechModule.class, getClass().getClassLoader());
    }

    @Override
    public FeedbackManager get() {
      // Arguments follow the order of provideFeedbackManager's parameters, and each get goes
      // through a binding that attach must have set before this runs.
      FeedbackManager result = module.provideFeedbackManager(applicationBinding.get(), vibratorBinding.get(), toastProviderBinding.get(), mediaStreamManagerBinding.get(), speechSynthesizerBinding.get(), soundPoolProviderBinding.get(), audioRouterBinding.get(), configBinding.get(), handlerBinding.get());
      return result;
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Only getBindings is filled, because every dependency is a method argument and no members
      // are injected into the result.
      getBindings.add(applicationBinding);
      getBindings.add(vibratorBinding);
      getBindings.add(toastProviderBinding);
      getBindings.add(mediaStreamManagerBinding);
      getBindings.add(speechSynthesizerBinding);
      getBindings.add(soundPoolProviderBinding);
      getBindings.add(audioRouterBinding);
      getBindings.add(configBinding);
      getBindings.add(handlerBinding);
    }
  }

  /**
   * A {@code android.os.Handler} binding for {@code dagger.Provides} methods in {@link SpeechModule} to satisfy the
   * requirements elsewhere in the object graph.
   */
  public static final class ProvideSoundThreadHandlerProvidesAdapter extends ProvidesBinding<Handler> {
    private final SpeechModule module;

    public ProvideSoundThreadHandlerProvidesAdapter(SpeechModule module) {
      // This is the same qualified key contributed in getBindings, and true again marks it
      // singleton, so one handler thread is shared.
      super("@com.velvivia.drivemode.speech.ForSoundHandlerThread()/android.os.Handler", true, "com.velvivia.drivemode.speech.SpeechModule", "provideSoundThreadHandler");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Handler get() {
      // With no dependencies, attach and getDependencies keep their base behavior.
      Handler result = module.provideSoundThreadHandler();
      return result;
    }
  }

  /**
   * A {@code com.velvivia.drivemode.speech.model.SpeechSynthesizer} binding for {@code dagger.Provides} methods in {@link SpeechModule} to satisfy the
   * requirements elsewhere in the object graph.
   */
  public static final class ProvideSpeechSynthesizerProvidesAdapter extends ProvidesBinding<SpeechSynthesizer> {
    private final SpeechModule module;
    private Binding<Application> applicationBinding;
    private Binding<ApplicationBusProvider> busProviderBinding;
    private Binding<DrivemodeConfig> configBinding;
    private Binding<BluetoothAudioRouter> audioRouterBinding;
    private Binding<Handler> handlerBinding;

    public ProvideSpeechSynthesizerProvidesAdapter(SpeechModule module) {
      // It is marked singleton, so the SpeechSynthesizer passed into provideFeedbackManager is the
      // same instance other injections of this key receive.
      super("com.velvivia.drivemode.speech.model.SpeechSynthesizer", true, "com.velvivia.drivemode.speech.SpeechModule", "provideSpeechSynthesizer");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", SpeechModule.class, getClass().getClassLoader());
      busProviderBinding = (Binding<ApplicationBusProvider>) linker.requestBinding("com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider", SpeechModule.class, getClass().getClassLoader());
      configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", SpeechModule.class, getClass().getClassLoader());
      audioRouterBinding = (Binding<BluetoothAudioRouter>) linker.requestBinding("com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter", SpeechModule.class, getClass().getClassLoader());
      // Unlike the FeedbackManager binding, this requests the plain Handler key, so the handler is
      // resolved from bindings outside this module.
      handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", SpeechModule.class, getClass().getClassLoader());
    }

    @Override
    public SpeechSynthesizer get() {
      // Arguments follow the order of provideSpeechSynthesizer's parameters.
      SpeechSynthesizer result = module.provideSpeechSynthesizer(applicationBinding.get(), busProviderBinding.get(), configBinding.get(), audioRouterBinding.get(), handlerBinding.get());
      return result;
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // These are the five bindings set in attach, reported so the graph check can confirm each
      // one is available.
      getBindings.add(applicationBinding);
      getBindings.add(busProviderBinding);
      getBindings.add(configBinding);
      getBindings.add(audioRouterBinding);
      getBindings.add(handlerBinding);
    }
  }
}
