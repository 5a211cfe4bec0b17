/*
 * Dagger binding that builds MediaControllerTutorial, whose dependencies differ from the other
 * controllers: Application, ApplicationBusProvider, MediaStreamManager and MediaPlayerFactory.
 * attach looks each one up in the linker by type key. getDependencies lists the four as provision
 * dependencies. get passes their values to the constructor in order.
 */
package com.velvivia.drivemode.music.model.internal;

import android.app.Application;

import com.velvivia.android.dagger.factory.MediaPlayerFactory;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.music.model.MediaStreamManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MediaControllerTutorial$$InjectAdapter extends Binding<MediaControllerTutorial> implements Provider<MediaControllerTutorial> {
  private Binding<Application> applicationBinding;
  private Binding<ApplicationBusProvider> busProviderBinding;
  private Binding<MediaStreamManager> streamManagerBinding;
  private Binding<MediaPlayerFactory> playerFactoryBinding;

  public MediaControllerTutorial$$InjectAdapter() {
    // The class name and its "members/" form are the keys. The true flag makes the graph treat the
    // binding as a singleton, matching @Singleton.
    super("com.velvivia.drivemode.music.model.internal.MediaControllerTutorial", "members/com.velvivia.drivemode.music.model.internal.MediaControllerTutorial", true, MediaControllerTutorial.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request names MediaControllerTutorial as the requirer and resolves through this
    // adapter's class loader. The casts hold only while each key matches its field's type.
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", MediaControllerTutorial.class, getClass().getClassLoader());
    busProviderBinding = (Binding<ApplicationBusProvider>) linker.requestBinding("com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider", MediaControllerTutorial.class, getClass().getClassLoader());
    streamManagerBinding = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", MediaControllerTutorial.class, getClass().getClassLoader());
    playerFactoryBinding = (Binding<MediaPlayerFactory>) linker.requestBinding("com.velvivia.android.dagger.factory.MediaPlayerFactory", MediaControllerTutorial.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The second set stays empty, because no fields or methods of the controller are injected.
    getBindings.add(applicationBinding);
    getBindings.add(busProviderBinding);
    getBindings.add(streamManagerBinding);
    getBindings.add(playerFactoryBinding);
  }

  @Override
  public MediaControllerTutorial get() {
    // Argument order is application, bus provider, stream manager, player factory, matching the
    // constructor.
    MediaControllerTutorial result = new MediaControllerTutorial(applicationBinding.get(), busProviderBinding.get(), streamManagerBinding.get(), playerFactoryBinding.get());
    return result;
  }
}
