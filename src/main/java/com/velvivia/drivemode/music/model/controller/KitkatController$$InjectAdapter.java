package com.velvivia.drivemode.music.model.controller;

import android.app.Application;
import android.media.AudioManager;

import com.velvivia.drivemode.commons.media.MediaButtonEmulator;
import com.velvivia.drivemode.music.model.AbsMediaTransportController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<KitkatController>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Owning the dependency links between {@code KitkatController} and its
 * dependencies.</li>
 * <li>Being a context for newly-created objects within its
 * {@code Binding#get()} method.</li>
 * <li>Injecting the members of {@code KitkatController} and of its superclasses
 * and interfaces.</li>
 * </ul>
 */
public final class KitkatController$$InjectAdapter extends Binding<KitkatController> {
  private Binding<Application> application;
  private Binding<MediaButtonEmulator> mediaButtonEmulator;
  private Binding<AudioManager> audioManager;
  private Binding<AbsMediaTransportController> supertype;

  /** Constructs a new {@code Binding<KitkatController>}. */
  public KitkatController$$InjectAdapter() {
    // The flag true marks the binding as a singleton, matching @Singleton on KitkatController.
    super("com.velvivia.drivemode.music.model.controller.KitkatController", "members/com.velvivia.drivemode.music.model.controller.KitkatController", true, KitkatController.class);
  }

  /**
   * Answers a new instance of {@code KitkatController} with newly-injected dependencies.
   */
  @Override
  public KitkatController get() {
    KitkatController result = new KitkatController(application.get(),mediaButtonEmulator.get(),audioManager.get());
    // Constructor injection runs first, then members injection through the supertype binding,
    // before the instance is returned.
    injectMembers(result);
    return result;
  }

  /** Injects any {@code @Inject}-annotated fields in the given instance of {@code KitkatController}. */
  @Override
  public void injectMembers(KitkatController object) {
    supertype.injectMembers(object);
  }

  /** Links the dependencies of {@code KitkatController}. */
  @Override
  public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", KitkatController.class, getClass().getClassLoader());
    mediaButtonEmulator = (Binding<MediaButtonEmulator>) linker.requestBinding("com.velvivia.drivemode.commons.media.MediaButtonEmulator", KitkatController.class, getClass().getClassLoader());
    audioManager = (Binding<AudioManager>) linker.requestBinding("android.media.AudioManager", KitkatController.class, getClass().getClassLoader());
    // This asks for members-only injection of AbsMediaTransportController. false allows that class
    // to have no @Inject members.
    supertype = (Binding<AbsMediaTransportController>) linker.requestBinding("members/com.velvivia.drivemode.music.model.AbsMediaTransportController", KitkatController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(application);
    getBindings.add(mediaButtonEmulator);
    getBindings.add(audioManager);
    // The supertype is listed under members bindings, because only its fields are injected and no
    // instance is provided from it.
    injectMembersBindings.add(supertype);
  }

}
