/*
 * Dagger binding that builds MediaControllerService through its constructor. Dagger first calls
 * attach, which looks up a binding for each of the twelve constructor dependencies by its key
 * string. It then calls getDependencies, which reports those bindings for graph validation.
 * Finally it calls get or newInstance, which resolves every binding and passes the values in
 * constructor order. The binding fields are the only state and only attach fills them, so building
 * before attach would hit null bindings.
 */
package com.velvivia.drivemode.music.model;

import android.app.Application;
import android.os.Handler;

import com.velvivia.drivemode.app.model.FavoriteApplicationsStore;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.media.MediaButtonEmulator;
import com.velvivia.drivemode.music.model.internal.MediaControllerTutorial;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MediaControllerService$$InjectAdapter extends Binding<MediaControllerService> implements Provider<MediaControllerService> {
    /**
     * Field order has no effect; only the argument order in newInstance must match the service
     * constructor.
     */
    private Binding<MediaButtonEmulator> mediaButtonEmulator;
    private Binding<MediaController> mediaController;
    private Binding<MediaControllerTutorial> mediaControllerTutorial;
    private Binding<MediaStreamManager> mediaStreamManager;
    private Binding<FavoriteApplicationsStore> favoriteApplicationsStore;
    private Binding<OverlayNotificationManager> overlayNotificationManager;
    private Binding<PhoneAppManager> phoneAppManager;
    private Binding<Provider<OverlayToast>> overlayToastProvider;
    private Binding<ApplicationBusProvider> applicationBusProvider;
    private Binding<Handler> handler;
    private Binding<Application> application;
    private Binding<DrivemodeConfig> driveModeConfig;

    public MediaControllerService$$InjectAdapter() {
        // Passes the provide key, the members key, the singleton flag set to true to match the
        // service's @Singleton, and the class named as requiring the binding.
        super("com.velvivia.drivemode.music.model.MediaControllerService", "members/com.velvivia.drivemode.music.model.MediaControllerService", true, MediaControllerService.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Every request names MediaControllerService as the requiring class, so errors about a
        // missing binding point at it. Each request also uses this adapter's class loader to load
        // the requested type.
        application = (Binding<Application>) linker.requestBinding("android.app.Application", MediaControllerService.class, getClass().getClassLoader());
        mediaController = (Binding<MediaController>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaController", MediaControllerService.class, getClass().getClassLoader());
        mediaControllerTutorial = (Binding<MediaControllerTutorial>) linker.requestBinding("com.velvivia.drivemode.music.model.internal.MediaControllerTutorial", MediaControllerService.class, getClass().getClassLoader());
        mediaButtonEmulator = (Binding<MediaButtonEmulator>) linker.requestBinding("com.velvivia.drivemode.commons.media.MediaButtonEmulator", MediaControllerService.class, getClass().getClassLoader());
        mediaStreamManager = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", MediaControllerService.class, getClass().getClassLoader());
        favoriteApplicationsStore = (Binding<FavoriteApplicationsStore>) linker.requestBinding("com.velvivia.drivemode.app.model.FavoriteApplicationsStore", MediaControllerService.class, getClass().getClassLoader());
        overlayNotificationManager = (Binding<OverlayNotificationManager>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", MediaControllerService.class, getClass().getClassLoader());
        phoneAppManager = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", MediaControllerService.class, getClass().getClassLoader());
        // The key is the full generic type, so this asks for a Provider of OverlayToast rather
        // than a toast. The service therefore receives a factory and can create a fresh toast each
        // time it needs one.
        overlayToastProvider = (Binding<Provider<OverlayToast>>) linker.requestBinding("javax.inject.Provider<com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast>", MediaControllerService.class, getClass().getClassLoader());
        applicationBusProvider = (Binding<ApplicationBusProvider>) linker.requestBinding("com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider", MediaControllerService.class, getClass().getClassLoader());
        handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", MediaControllerService.class, getClass().getClassLoader());
        driveModeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", MediaControllerService.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(application);
        getBindings.add(mediaController);
        getBindings.add(mediaControllerTutorial);
        getBindings.add(mediaButtonEmulator);
        getBindings.add(mediaStreamManager);
        getBindings.add(favoriteApplicationsStore);
        getBindings.add(overlayNotificationManager);
        getBindings.add(phoneAppManager);
        getBindings.add(overlayToastProvider);
        getBindings.add(applicationBusProvider);
        getBindings.add(handler);
        getBindings.add(driveModeConfig);
    }

    @Override
    public MediaControllerService get() {
        // Builds a new service on every call; reusing one instance rests on the singleton flag
        // given to the superclass.
        return newInstance();
    }

    public MediaControllerService newInstance() {
        // Arguments follow the constructor's parameter order. The constructor also registers the
        // new service on the application bus, so every call here produces another bus subscriber.
        return new MediaControllerService(application.get(),
                                          mediaController.get(),
                                          mediaControllerTutorial.get(),
                                          mediaButtonEmulator.get(),
                                          mediaStreamManager.get(),
                                          favoriteApplicationsStore.get(),
                                          overlayNotificationManager.get(),
                                          phoneAppManager.get(),
                                          overlayToastProvider.get(),
                                          applicationBusProvider.get(),
                                          handler.get(),
                                          driveModeConfig.get());
    }
}
