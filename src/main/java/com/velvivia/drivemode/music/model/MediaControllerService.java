/*
 * Routes music transport commands either to the real media controller or to the music tutorial,
 * and checks the tutorial config again on every call. The current application is kept in a field,
 * saved to the favorites store and lazily read back from it. Starting playback arms a 15-second
 * loading timeout on the handler. If nothing is playing by then, it shows a toast, retries play
 * and arms a second 15-second check that may show the player notification. The instance registers
 * itself on the application bus when built and unregisters in release. Commands cancel any pending
 * timeouts.
 */
package com.velvivia.drivemode.music.model;

import android.app.Application;
import android.media.AudioManager;
import android.os.Handler;
import android.view.KeyEvent;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.FavoriteApplicationsStore;
import com.velvivia.drivemode.app.utils.ApplicationNamePresentation;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.media.MediaButtonEmulator;
import com.velvivia.drivemode.music.entity.MediaMetadata;
import com.velvivia.drivemode.music.model.internal.MediaControllerTutorial;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotification;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.squareup.otto.Subscribe;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class MediaControllerService {

    public static final String TAG = MediaControllerService.class.getSimpleName();

    final MediaController mediaController;

    private final MediaControllerTutorial mediaControllerTutorial;

    private final MediaButtonEmulator mediaButtonEmulator;

    private final MediaStreamManager mediaStreamManager;

    private final FavoriteApplicationsStore favoriteApplicationsStore;

    final OverlayNotificationManager overlayNotificationManager;

    final PhoneAppManager phoneAppManager;

    final Provider<OverlayToast> overlayToastProvider;

    private final ApplicationBusProvider applicationBusProvider;

    final Handler handler;

    private final DrivemodeConfig driveModeConfig;

    /**
     * Guards release so the bus unregister runs only once; Otto throws when asked to unregister an
     * object that is not registered.
     */
    private boolean registeredOnBus;

    /**
     * Bus event wrapping the metadata of a newly reported track.
     */
    public static class OnNewMediaEvent {

        private final MediaMetadata metadata;

        public OnNewMediaEvent(MediaMetadata metadata) {

            this.metadata = metadata;
        }

        public MediaMetadata getMetadata() {
            return metadata;
        }

    }

    public static class OnNewStateEvent {

        private final int state;

        public OnNewStateEvent(int state) {
            this.state = state;
        }

    }

    final Application application;

    @Inject
    public MediaControllerService(Application application,
                                  MediaController mediaController,
                                  MediaControllerTutorial mediaControllerTutorial,
                                  MediaButtonEmulator mediaButtonEmulator,
                                  MediaStreamManager mediaStreamManager,
                                  FavoriteApplicationsStore favoriteApplicationsStore,
                                  OverlayNotificationManager overlayNotificationManager,
                                  PhoneAppManager phoneAppManager,
                                  Provider<OverlayToast> overlayToastProvider,
                                  ApplicationBusProvider applicationBusProvider,
                                  Handler handler,
                                  DrivemodeConfig driveModeConfig) {
        this.application = application;
        this.mediaController = mediaController;
        this.mediaControllerTutorial = mediaControllerTutorial;
        this.mediaButtonEmulator = mediaButtonEmulator;
        this.mediaStreamManager = mediaStreamManager;
        this.favoriteApplicationsStore = favoriteApplicationsStore;
        this.overlayNotificationManager = overlayNotificationManager;
        this.phoneAppManager = phoneAppManager;
        this.overlayToastProvider = overlayToastProvider;
        this.applicationBusProvider = applicationBusProvider;
        this.handler = handler;
        this.driveModeConfig = driveModeConfig;
        // Registering inside the constructor means the service receives bus events from the moment
        // it exists until release() unregisters it.
        applicationBusProvider.getBus().register(this);
        registeredOnBus = true;
    }

    public void stop() {
        // Until the tutorial is completed, commands go to the tutorial instead of the real controller
        if (driveModeConfig.getTutorialConfig().isMusicTutorial()) {
            // When isMusicTutorial() returns true the real controller gets the command; every
            // command method below uses the same test.
            mediaController.stop();
        } else {
            mediaControllerTutorial.stop();
        }
    }

    public void play() {
        if (driveModeConfig.getTutorialConfig().isMusicTutorial()) {
            // With no current application, play does nothing and no PlayCommandIssuedEvent is
            // posted. The field is only filled by setCurrentApplication or getCurrentApplication.
            if (currentApplication == null) {
                return;
            }
            mediaControllerTutorial.pause(null);
            mediaController.play(currentApplication);
            // Clearing old callbacks first keeps at most one timeout chain pending. For example,
            // play at t=0 arms the loading check at 15 s, and if nothing is playing then, that
            // check arms the notification check at 30 s.
            removePendingCallbacks();
            handler.postDelayed(loadingTimeoutTask, 15000);
        } else {
            mediaControllerTutorial.play((RegisteredApplication) null);
        }
        // Posted in both modes once a play command has gone out.
        applicationBusProvider.getBus().post(new PlayCommandIssuedEvent());
    }

    public void pause() {
        if (driveModeConfig.getTutorialConfig().isMusicTutorial()) {
            if (currentApplication != null) {
                mediaController.pause(currentApplication);
                // Cancels the pending loading and notification checks so they do not fire after
                // the user has paused.
                removePendingCallbacks();
            }
        } else {
            mediaControllerTutorial.pause(null);
        }
    }

    public void skipToNext() {
        if (driveModeConfig.getTutorialConfig().isMusicTutorial()) {
            if (currentApplication != null) {
                mediaController.skipToNext(currentApplication);
                removePendingCallbacks();
            }
        } else {
            mediaControllerTutorial.skipToNext(null);
        }
    }

    public void skipToPrevious() {
        if (driveModeConfig.getTutorialConfig().isMusicTutorial()) {
            if (currentApplication != null) {
                mediaController.skipToPrevious(currentApplication);
                removePendingCallbacks();
            }
        } else {
            mediaControllerTutorial.skipToPrevious(null);
        }
    }

    public void release() {
        // Callbacks are removed first so neither timeout task runs against a released controller.
        removePendingCallbacks();
        if (registeredOnBus) {
            applicationBusProvider.getBus().unregister(this);
            registeredOnBus = false;
        }
        if (driveModeConfig.getTutorialConfig().isMusicTutorial()) {
            mediaController.release();
        } else {
            mediaControllerTutorial.release();
        }
    }

    public boolean isPlaying() {
        // Always asks the real controller, even in tutorial mode, and both timeout tasks rely on
        // this answer.
        return mediaController.isPlaying();
    }

    private RegisteredApplication currentApplication;

    public void setCurrentApplication(final RegisteredApplication application,
                                      final boolean sendPlayEvent) {
        // The choice is kept in memory and also saved to the favorites store, from which
        // getCurrentApplication can restore it while the field is empty.
        currentApplication = application;
        favoriteApplicationsStore.setMusicApplication(application);
        if (sendPlayEvent) {
            removePendingCallbacks();
            // With sendPlayEvent, a PLAY media key is emulated toward the chosen application
            // instead of calling the controller, and the same 15-second loading timeout is armed.
            // This path skips the tutorial test.
            mediaButtonEmulator.dispatchMediaButton(KeyEvent.KEYCODE_MEDIA_PLAY, application);
            handler.postDelayed(loadingTimeoutTask, 15000);
        }
    }

    public RegisteredApplication getCurrentApplication() {
        if (currentApplication == null) {
            // Lazily falls back to the stored favorite. If the store also has none, null is
            // returned and the field stays null, so the next call asks the store again.
            currentApplication = favoriteApplicationsStore.getMusicApplication();
        }
        return currentApplication;
    }

    public void activateStream() {
        mediaStreamManager.activateStream(AudioManager.STREAM_MUSIC);
    }

    public void deactivateStream() {
        mediaStreamManager.deactivateStream();
    }

    public void setStreamVolume(int volume) {
        mediaStreamManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 4);
    }

    @Subscribe
    public void onNewPlaybackState(OnNewStateEvent event) {
    }

    // If playback has not started yet, tells the user and sends play again
    private final Runnable loadingTimeoutTask = new Runnable() {

        @Override
        public void run() {
            if (!isPlaying()) {
                // Phrase fills the app_name placeholder in the still-loading string with the
                // current application's display name. getCurrentApplication is used so the stored
                // favorite serves if the field is empty.
                final String text = Phrase.from(application, R.string.music_state_still_loading)
                        .put("app_name", ApplicationNamePresentation.getApplicationName(getCurrentApplication()))
                        .format()
                        .toString();
                overlayToastProvider.get().makeText(text, 1).show();
                // The retry goes straight to the real controller whatever the tutorial mode, then
                // arms the notification check another 15 s later.
                mediaController.play(getCurrentApplication());
                handler.postDelayed(idleNotificationTask, 15000);
            }
        }
    };

    // If playback still has not started and no call is active, shows the player notification
    final Runnable idleNotificationTask = new Runnable() {

        @Override
        public void run() {
            // Both conditions are read when the task runs, 15 s after the retry, so a call or a
            // late start in the meantime suppresses the notification.
            if (!isPlaying() && phoneAppManager.getState() == PhoneAppManager.State.IDLE) {
                overlayNotificationManager.showNotification(OverlayNotificationManager.ObserverType.PLAYER,
                                                            new OverlayNotification(null),
                                                            "one");
            }
        }
    };

    private void removePendingCallbacks() {
        // Removal works by Runnable identity, and each task is a single final instance created
        // with the service.
        handler.removeCallbacks(loadingTimeoutTask);
        handler.removeCallbacks(idleNotificationTask);
    }

    /**
     * Marker event with no data, posted by play().
     */
    public static class PlayCommandIssuedEvent {

    }
}
