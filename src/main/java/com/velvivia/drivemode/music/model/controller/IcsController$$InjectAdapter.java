package com.velvivia.drivemode.music.model.controller;

import android.app.Application;
import android.media.AudioManager;

import com.velvivia.drivemode.commons.media.MediaButtonEmulator;
import com.velvivia.drivemode.music.model.AbsMediaTransportController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<IcsController>} implementation which satisfies
 * Dagger's required API surface.
 */
public final class IcsController$$InjectAdapter extends Binding<IcsController> {
  private Binding<Application> applicationBinding;
  private Binding<MediaButtonEmulator> mediaButtonEmulatorBinding;
  private Binding<AudioManager> audioManagerBinding;
  private Binding<AbsMediaTransportController> abstractControllerBinding;

  public IcsController$$InjectAdapter() {
    // Singleton binding keyed by the class name, matching @Singleton on IcsController.
    super("com.velvivia.drivemode.music.model.controller.IcsController", "members/com.velvivia.drivemode.music.model.controller.IcsController", true, IcsController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", IcsController.class, getClass().getClassLoader());
    mediaButtonEmulatorBinding = (Binding<MediaButtonEmulator>) linker.requestBinding("com.velvivia.drivemode.commons.media.MediaButtonEmulator", IcsController.class, getClass().getClassLoader());
    audioManagerBinding = (Binding<AudioManager>) linker.requestBinding("android.media.AudioManager", IcsController.class, getClass().getClassLoader());
    // Requests the superclass's members binding, with the members/ prefix rather than as a
    // provider. This fills any @Inject fields the superclass declares after construction.
    abstractControllerBinding = (Binding<AbsMediaTransportController>) linker.requestBinding("members/com.velvivia.drivemode.music.model.AbsMediaTransportController", IcsController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<IcsController>}.
   */
  @Override
  public IcsController get() {
    // Constructor arguments follow the order of the @Inject constructor.
    IcsController result = new IcsController(applicationBinding.get(), mediaButtonEmulatorBinding.get(), audioManagerBinding.get());
    // Runs after construction, so inherited injected fields are not yet set while the constructor
    // runs.
    injectMembers(result);
    return result;
  }

  /**
   * Used internally get dependencies according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
    getBindings.add(mediaButtonEmulatorBinding);
    getBindings.add(audioManagerBinding);
    // Listed under members injection rather than get bindings, because only injectMembers uses it.
    injectMembersBindings.add(abstractControllerBinding);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<IcsController>}.
   */
  @Override
  public void injectMembers(IcsController object) {
    abstractControllerBinding.injectMembers(object);
  }

}
