/*
 * Builds TutorialController instances for the Dagger 1 object graph. attach() asks the Linker for
 * a binding for each of the five constructor arguments, plus a members binding for the
 * AbsMediaTransportController superclass. getDependencies() reports those bindings to the graph.
 * get() then constructs the controller from the resolved values and runs superclass member
 * injection on it. attach() must run before get() or injectMembers(), because every binding field
 * is null until it does.
 */
package com.velvivia.drivemode.music.model.controller;

import android.app.Application;

import com.velvivia.android.dagger.factory.MediaPlayerFactory;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.media.MediaButtonEmulator;
import com.velvivia.drivemode.music.model.AbsMediaTransportController;
import com.velvivia.drivemode.music.model.MediaStreamManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TutorialController$$InjectAdapter extends Binding<TutorialController> {
  private Binding<Application> application;
  private Binding<ApplicationBusProvider> busProvider;
  private Binding<MediaButtonEmulator> mediaButtonEmulator;
  private Binding<MediaStreamManager> streamManager;
  private Binding<MediaPlayerFactory> playerFactory;
  private Binding<AbsMediaTransportController> supertype;

  public TutorialController$$InjectAdapter() {
    // The provide key and the "members/" key both name TutorialController; true marks the binding
    // as a singleton, matching @Singleton on the class.
    super("com.velvivia.drivemode.music.model.controller.TutorialController", "members/com.velvivia.drivemode.music.model.controller.TutorialController", true, TutorialController.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", TutorialController.class, getClass().getClassLoader());
    busProvider = (Binding<ApplicationBusProvider>) linker.requestBinding("com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider", TutorialController.class, getClass().getClassLoader());
    mediaButtonEmulator = (Binding<MediaButtonEmulator>) linker.requestBinding("com.velvivia.drivemode.commons.media.MediaButtonEmulator", TutorialController.class, getClass().getClassLoader());
    streamManager = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", TutorialController.class, getClass().getClassLoader());
    playerFactory = (Binding<MediaPlayerFactory>) linker.requestBinding("com.velvivia.android.dagger.factory.MediaPlayerFactory", TutorialController.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection into an existing
    // AbsMediaTransportController, not for a way to construct one.
    supertype = (Binding<AbsMediaTransportController>) linker.requestBinding("members/com.velvivia.drivemode.music.model.AbsMediaTransportController", TutorialController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(application);
    getBindings.add(busProvider);
    getBindings.add(mediaButtonEmulator);
    getBindings.add(streamManager);
    getBindings.add(playerFactory);
    // The superclass binding goes into the members set rather than the get set because it fills
    // fields on an object that is already built and never supplies an instance.
    injectMembersBindings.add(supertype);
  }

  @Override
  public TutorialController get() {
    // Arguments are passed in the constructor's parameter order: application, bus provider, button
    // emulator, stream manager, player factory.
    TutorialController result = new TutorialController(application.get(), busProvider.get(), mediaButtonEmulator.get(), streamManager.get(), playerFactory.get());
    // Member injection runs after construction, so the superclass's injected fields are set before
    // the controller is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TutorialController object) {
    supertype.injectMembers(object);
  }

}
