package com.velvivia.drivemode.music2.model.controller;

import android.app.Application;
import android.media.AudioManager;

import com.velvivia.drivemode.commons.media.MediaButtonEmulator;
import com.velvivia.drivemode.music2.model.AbsMediaPlaybackController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<IcsController>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Owning the dependency links between {@code IcsController} and its
 * dependencies.</li>
 * <li>Being a context for newly-created objects within its
 * {@code Binding#get()} method.</li>
 * <li>Injecting the members of {@code IcsController} and of its superclasses
 * and interfaces.</li>
 * </ul>
 */
public final class IcsController$$InjectAdapter extends Binding<IcsController> {
  private Binding<Application> application;
  private Binding<MediaButtonEmulator> mediaButtonEmulator;
  private Binding<AudioManager> audioManager;
  private Binding<AbsMediaPlaybackController> supertype;

  /** Constructs a new {@code Binding<IcsController>}. */
  public IcsController$$InjectAdapter() {
    // The flag true marks the binding as a singleton, matching @Singleton on IcsController.
    super("com.velvivia.drivemode.music2.model.controller.IcsController", "members/com.velvivia.drivemode.music2.model.controller.IcsController", true, IcsController.class);
  }

  /**
   * Answers a new instance of {@code IcsController} with newly-injected dependencies.
   */
  @Override
  public IcsController get() {
    IcsController result = new IcsController(application.get(),mediaButtonEmulator.get(),audioManager.get());
    // Constructor injection runs first, then members injection through the supertype binding, so
    // injected superclass fields are set before the instance is returned.
    injectMembers(result);
    return result;
  }

  /** Injects any {@code @Inject}-annotated fields in the given instance of {@code IcsController}. */
  @Override
  public void injectMembers(IcsController object) {
    // Only the superclass is member-injected, because IcsController itself declares no injected
    // fields.
    supertype.injectMembers(object);
  }

  /** Links the dependencies of {@code IcsController}. */
  @Override
  public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", IcsController.class, getClass().getClassLoader());
    mediaButtonEmulator = (Binding<MediaButtonEmulator>) linker.requestBinding("com.velvivia.drivemode.commons.media.MediaButtonEmulator", IcsController.class, getClass().getClassLoader());
    audioManager = (Binding<AudioManager>) linker.requestBinding("android.media.AudioManager", IcsController.class, getClass().getClassLoader());
    // This asks for members-only injection of AbsMediaPlaybackController. false allows that class
    // to have no @Inject members at all.
    supertype = (Binding<AbsMediaPlaybackController>) linker.requestBinding("members/com.velvivia.drivemode.music2.model.AbsMediaPlaybackController", IcsController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(application);
    getBindings.add(mediaButtonEmulator);
    getBindings.add(audioManager);
    // The supertype goes in injectMembersBindings, not getBindings, because only its fields are
    // injected and no instance is provided from it.
    injectMembersBindings.add(supertype);
  }

}
