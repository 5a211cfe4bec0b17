/*
 * Dagger binding that supplies MediaControllerKitkat by constructor injection. attach, which must
 * run first, requests the Application, AudioManager, ApplicationBusProvider and
 * MediaButtonEmulator bindings from the linker by type key. getDependencies reports them as
 * provision dependencies. get reads each binding's value and calls the constructor with them.
 */
package com.velvivia.drivemode.music.model.internal;

import android.app.Application;
import android.media.AudioManager;

import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.media.MediaButtonEmulator;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MediaControllerKitkat$$InjectAdapter extends Binding<MediaControllerKitkat> implements Provider<MediaControllerKitkat> {
  private Binding<Application> applicationBinding;
  private Binding<AudioManager> audioManagerBinding;
  private Binding<ApplicationBusProvider> busProviderBinding;
  private Binding<MediaButtonEmulator> mediaButtonEmulatorBinding;

  public MediaControllerKitkat$$InjectAdapter() {
    // The provide key is the class name and the members key is its "members/" form. The flag is
    // true for a singleton, matching the class annotation.
    super("com.velvivia.drivemode.music.model.internal.MediaControllerKitkat", "members/com.velvivia.drivemode.music.model.internal.MediaControllerKitkat", true, MediaControllerKitkat.class);
  }

  @Override
  public void attach(Linker linker) {
    // The unchecked casts rely on each key string naming the same type as the field. Lookups use
    // this adapter's class loader.
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", MediaControllerKitkat.class, getClass().getClassLoader());
    audioManagerBinding = (Binding<AudioManager>) linker.requestBinding("android.media.AudioManager", MediaControllerKitkat.class, getClass().getClassLoader());
    busProviderBinding = (Binding<ApplicationBusProvider>) linker.requestBinding("com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider", MediaControllerKitkat.class, getClass().getClassLoader());
    mediaButtonEmulatorBinding = (Binding<MediaButtonEmulator>) linker.requestBinding("com.velvivia.drivemode.commons.media.MediaButtonEmulator", MediaControllerKitkat.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing is added to injectMembersBindings, because the class is built only through its
    // constructor.
    getBindings.add(applicationBinding);
    getBindings.add(audioManagerBinding);
    getBindings.add(busProviderBinding);
    getBindings.add(mediaButtonEmulatorBinding);
  }

  @Override
  public MediaControllerKitkat get() {
    // Arguments follow the constructor's order: application, audio manager, bus provider,
    // emulator.
    MediaControllerKitkat result = new MediaControllerKitkat(applicationBinding.get(), audioManagerBinding.get(), busProviderBinding.get(), mediaButtonEmulatorBinding.get());
    return result;
  }
}
