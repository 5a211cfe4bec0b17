/*
 * Registers MusicModule's three provider methods with Dagger 1 under their type names, with one
 * binding class per method. Linking runs attach on each binding, which asks the Linker for every
 * parameter type. getDependencies then reports those bindings so the graph can be validated. get
 * fetches each dependency and calls the matching module method. The MediaFrameworkController
 * binding requests the AbsMediaPlaybackController key, so it resolves through the
 * playback-controller binding instead of building anything itself. Each binding is marked
 * singleton and library.
 */
package com.velvivia.drivemode.music;

import android.app.Application;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.velvivia.drivemode.commons.media.MediaButtonEmulator;
import com.velvivia.drivemode.music.model.AbsMediaTransportController;
import com.velvivia.drivemode.music.model.controller.MediaSessionEmitter;
import com.velvivia.drivemode.music2.model.AbsMediaPlaybackController;
import com.velvivia.drivemode.music2.model.controller.MediaFrameworkController;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manager of modules and provides a way to locate injectable members.
 */
public final class MusicModule$$ModuleAdapter extends ModuleAdapter<MusicModule> {
  /**
   * The module declares no injectable entry points, no static injections and no included modules.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MusicModule$$ModuleAdapter() {
    // The arguments mark the module as not overriding, not complete and a library, matching the
    // @Module annotation. Because it is incomplete, parameter types such as Application must be
    // bound by another module in the graph.
    super(MusicModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false, true /*library*/ );
  }

  /** Creates a new instance of the module. */
  public MusicModule newModule() {
    return new MusicModule();
  }

  @Override public void getBindings(BindingsGroup map, MusicModule module) {
    // Keys are fully qualified type names. Two controller classes share the simple name
    // MediaFrameworkController, so the package in each key decides which one is bound.
    map.contributeProvidesBinding("com.velvivia.drivemode.music2.model.AbsMediaPlaybackController", new ProvidePlaybackControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.music.model.AbsMediaTransportController", new ProvideTransportControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.music2.model.controller.MediaFrameworkController", new ProvideMediaFrameworkControllerProvidesAdapter(module));
  }

  /**
   * A binding to {@link MusicModule#providePlaybackController}.
   */
  public static final class ProvidePlaybackControllerProvidesAdapter extends ProvidesBinding<AbsMediaPlaybackController> {
    private final MusicModule module;
    private Binding<Application> applicationBinding;
    private Binding<AudioManager> audioManagerBinding;
    private Binding<MediaButtonEmulator> mediaButtonEmulatorBinding;
    private Binding<PackageManager> packageManagerBinding;

    public ProvidePlaybackControllerProvidesAdapter(MusicModule module) {
      // The second argument marks the result as a singleton, matching the annotation on the module
      // method; library mode keeps Dagger from reporting the binding as unused.
      super("com.velvivia.drivemode.music2.model.AbsMediaPlaybackController", true, "com.velvivia.drivemode.music.MusicModule", "providePlaybackController");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Each request names MusicModule as the requester, so an unresolved type is reported against
      // this module.
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", MusicModule.class, getClass().getClassLoader());
      audioManagerBinding = (Binding<AudioManager>) linker.requestBinding("android.media.AudioManager", MusicModule.class, getClass().getClassLoader());
      mediaButtonEmulatorBinding = (Binding<MediaButtonEmulator>) linker.requestBinding("com.velvivia.drivemode.commons.media.MediaButtonEmulator", MusicModule.class, getClass().getClassLoader());
      packageManagerBinding = (Binding<PackageManager>) linker.requestBinding("android.content.pm.PackageManager", MusicModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Parameters of a provider method are get-dependencies, not member injections, so the second
      // set stays empty.
      getBindings.add(applicationBinding);
      getBindings.add(audioManagerBinding);
      getBindings.add(mediaButtonEmulatorBinding);
      getBindings.add(packageManagerBinding);
    }

    @Override public AbsMediaPlaybackController get() {
      // Argument order must match providePlaybackController's parameters: application, audio
      // manager, button emulator, then package manager.
      return module.providePlaybackController(applicationBinding.get(), audioManagerBinding.get(), mediaButtonEmulatorBinding.get(), packageManagerBinding.get());
    }
  }

  /**
   * A binding to {@link MusicModule#provideTransportController}.
   */
  public static final class ProvideTransportControllerProvidesAdapter extends ProvidesBinding<AbsMediaTransportController> {
    private final MusicModule module;
    private Binding<Application> applicationBinding;
    private Binding<AudioManager> audioManagerBinding;
    private Binding<MediaButtonEmulator> mediaButtonEmulatorBinding;
    private Binding<PackageManager> packageManagerBinding;
    private Binding<MediaSessionEmitter> mediaSessionEmitterBinding;
    private Binding<SpeechSynthesizer> speechSynthesizerBinding;

    public ProvideTransportControllerProvidesAdapter(MusicModule module) {
      super("com.velvivia.drivemode.music.model.AbsMediaTransportController", true, "com.velvivia.drivemode.music.MusicModule", "provideTransportController");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", MusicModule.class, getClass().getClassLoader());
      audioManagerBinding = (Binding<AudioManager>) linker.requestBinding("android.media.AudioManager", MusicModule.class, getClass().getClassLoader());
      mediaButtonEmulatorBinding = (Binding<MediaButtonEmulator>) linker.requestBinding("com.velvivia.drivemode.commons.media.MediaButtonEmulator", MusicModule.class, getClass().getClassLoader());
      packageManagerBinding = (Binding<PackageManager>) linker.requestBinding("android.content.pm.PackageManager", MusicModule.class, getClass().getClassLoader());
      mediaSessionEmitterBinding = (Binding<MediaSessionEmitter>) linker.requestBinding("com.velvivia.drivemode.music.model.controller.MediaSessionEmitter", MusicModule.class, getClass().getClassLoader());
      speechSynthesizerBinding = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", MusicModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
      getBindings.add(audioManagerBinding);
      getBindings.add(mediaButtonEmulatorBinding);
      getBindings.add(packageManagerBinding);
      getBindings.add(mediaSessionEmitterBinding);
      getBindings.add(speechSynthesizerBinding);
    }

    @Override public AbsMediaTransportController get() {
      // Same pattern with six dependencies, passed in the order of provideTransportController's
      // signature.
      return module.provideTransportController(applicationBinding.get(), audioManagerBinding.get(), mediaButtonEmulatorBinding.get(), packageManagerBinding.get(), mediaSessionEmitterBinding.get(), speechSynthesizerBinding.get());
    }
  }

  /**
   * A binding to {@link MusicModule#provideMediaFrameworkController}.
   */
  public static final class ProvideMediaFrameworkControllerProvidesAdapter extends ProvidesBinding<MediaFrameworkController> {
    private final MusicModule module;
    private Binding<AbsMediaPlaybackController> playbackControllerBinding;

    public ProvideMediaFrameworkControllerProvidesAdapter(MusicModule module) {
      super("com.velvivia.drivemode.music2.model.controller.MediaFrameworkController", true, "com.velvivia.drivemode.music.MusicModule", "provideMediaFrameworkController");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requesting the abstract key ties this binding to whatever the playback-controller binding
      // produces.
      playbackControllerBinding = (Binding<AbsMediaPlaybackController>) linker.requestBinding("com.velvivia.drivemode.music2.model.AbsMediaPlaybackController", MusicModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(playbackControllerBinding);
    }

    @Override public MediaFrameworkController get() {
      // Delegates to the module, which only casts the playback controller it is given.
      return module.provideMediaFrameworkController(playbackControllerBinding.get());
    }
  }
}
