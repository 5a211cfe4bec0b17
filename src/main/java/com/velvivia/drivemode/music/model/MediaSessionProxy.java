/*
 * Single entry point the app uses for media playback and volume. Playback and registration calls
 * go to TransportControlRouter, which hands back its one controller through a Flowable, so each
 * command runs on the caller's thread before the call returns. Volume is set on the music stream
 * through AudioManager. When savedVolume is not -1, it replaces the system volume as the base for
 * adjustVolume and getVolume until resetVolume. Commands subscribed with RxActions.errorHandler()
 * report controller exceptions there instead of throwing to the caller.
 */
package com.velvivia.drivemode.music.model;

import android.app.Application;
import android.content.ComponentName;
import android.media.AudioManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.music.entity.MediaInfo;
import com.velvivia.drivemode.music.model.controller.MediaFrameworkController;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class MediaSessionProxy {

    public static final String TAG = MediaSessionProxy.class.getSimpleName();
    /**
     * Serialized so that emitVolume may be called from several threads without breaking the
     * subject's one-call-at-a-time rule.
     */
    private final Subject<Integer> volumeSubject = PublishSubject.<Integer>create()
            .toSerialized();
    /**
     * -1 means no saved value; any other value is the last volume this proxy set or saved.
     */
    private int savedVolume = -1;
    private final Application application;
    private final TransportControlRouter transportControlRouter;
    private final AudioManager audioManager;
    private final AnalyticsManager analyticsManager;

    @Inject
    public MediaSessionProxy(Application application, TransportControlRouter transportControlRouter,
                      AudioManager audioManager, AnalyticsManager analyticsManager) {
        this.application = application;
        this.transportControlRouter = transportControlRouter;
        this.audioManager = audioManager;
        this.analyticsManager = analyticsManager;
    }

    public void registerController() {
        transportControlRouter.registerController();
    }

    public void adjustVolume(int adjust) {
        try {
            // Example: with savedVolume -1, system volume 7 and maximum 15, adjust +10 gives
            // min(17, 15) = 15; from 3, adjust -10 gives max(0, -7) = 0.
            int current = savedVolume == -1 ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : savedVolume;
            int newVolume = Math.max(0, Math.min(current + adjust,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
            int flags = AudioManager.FLAG_PLAY_SOUND;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, flags);
            // Later adjustments build on this value instead of rereading the stream, so volume
            // changes made elsewhere are ignored until saveVolume or resetVolume.
            savedVolume = newVolume;
            Timber.d("setStreamVolume for proxy adjust %d, %d, %d", AudioManager.STREAM_MUSIC, newVolume, flags);
        } catch (SecurityException e) {
            Timber.wtf(e, "Could not adjust volume.");
        }
    }

    public void playMediaItem(MediaBrowserCompat.MediaItem item) {
        transportControlRouter.observeController()
                .subscribe((Consumer<AbsMediaTransportController>) controller -> controller.playMediaItem(item),
                        RxActions.errorHandler());
    }

    /**
     * Hands the controller a player's session token that did not come with its notification, e.g.
     * the one its media browser gives, so that the controller reaches the session.
     */
    public void updateSessionToken(String packageName, MediaSessionCompat.Token token) {
        transportControlRouter.observeController()
                .subscribe((Consumer<AbsMediaTransportController>) controller -> {
                    ((MediaFrameworkController) controller).updateSessionToken(packageName, token);
                    controller.refreshController();
                }, RxActions.errorHandler());
    }

    public void setRegisteredApplication(RegisteredApplication value) {
        transportControlRouter.setRegisteredApplication(value);
    }

    public void clearController() {
        transportControlRouter.clearController();
    }

    public void emitVolume(int value) {
        volumeSubject.onNext(value);
    }

    public void unregisterController() {
        transportControlRouter.unregisterController();
    }

    public void restartPlayback() {
        // Pauses first, with its analytics event, only when something is playing, then always
        // sends play.
        if (isPlaying()) {
            stopPlaybackAndTrack();
        }
        transportControlRouter.observeController()
                .subscribe((Consumer<MediaTransportController>) MediaTransportController::play);
    }

    public void stopPlaybackAndTrack() {
        transportControlRouter.observeController()
                .doOnNext((Consumer<AbsMediaTransportController>) controller ->
                        analyticsManager.logMediaPlayerStop(controller.getRegisteredApplication()))
                .subscribe((Consumer<MediaTransportController>) MediaTransportController::pause, RxActions.errorHandler());
    }

    public void skipToNext() {
        transportControlRouter.observeController()
                .subscribe((Consumer<MediaTransportController>) MediaTransportController::skipToNext, RxActions.errorHandler());
    }

    public void skipToPrevious() {
        transportControlRouter.observeController()
                .subscribe((Consumer<MediaTransportController>) MediaTransportController::skipToPrevious,
                        RxActions.errorHandler());
    }

    public boolean isPlaying() {
        return transportControlRouter.isPlaying();
    }

    public Observable<Boolean> observePlayingState() {
        // Goes straight to the controller, so the stream is the controller's one-second isPlaying
        // poll.
        return transportControlRouter.getController()
                .observePlayingState();
    }

    public Observable<MediaInfo> observeMediaInfo() {
        return transportControlRouter.observeMediaInfo();
    }

    public void saveVolume() {
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void resetVolume() {
        savedVolume = -1;
    }

    public int getVolume() {
        return savedVolume == -1 ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : savedVolume;
    }

    public RegisteredApplication getRegisteredApplication() {
        return transportControlRouter.getRegisteredApplication();
    }

    public void clearMediaInfo() {
        transportControlRouter.observeController()
                .subscribe((Consumer<MediaTransportController>) MediaTransportController::clearMediaInfo);
    }

    public boolean isPrimaryFlagSet() {
        // Reports the controller's notification-shown state, not its primary flag; IcsController
        // returns false here.
        return transportControlRouter.isNotificationShown();
    }

    public ComponentName getMediaButtonReceiver() {
        return transportControlRouter.getController()
                .getMediaButtonReceiver();
    }

    public Observable<Boolean> observePrimaryFlag() {
        // Emits the flag read once at subscription, then completes; later flag changes need a new
        // subscription.
        return transportControlRouter.observeController()
                .toObservable()
                .map(MediaTransportController::isPrimaryFlagSet);
    }

    public Observable<Boolean> observeSecondaryFlag() {
        return transportControlRouter.observeController()
                .toObservable()
                .map(MediaTransportController::isSecondaryFlagSet);
    }

}
