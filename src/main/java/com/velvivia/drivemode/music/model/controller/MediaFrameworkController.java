/*
 * Routes every transport command, playback query and song-info request either to the registered
 * player's media session or to kitkatController. Players' session tokens arrive through
 * updateSessionToken into a map keyed by package. refreshController runs on register and whenever
 * the registered application changes; it turns that package's token into the single
 * mediaController field. That field is the switch each method reads: when it is set, calls go to
 * the session's transport controls, otherwise to the fallback. Session metadata reaches
 * MediaSessionEmitter through sessionCallback, and observeMediaInfo merges the emitter's stream
 * with the fallback's, keeping only the side that matches the field.
 */
package com.velvivia.drivemode.music.model.controller;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.service.media.MediaBrowserService;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.media.MediaButtonEmulator;
import com.velvivia.drivemode.music.entity.MediaInfo;
import com.velvivia.drivemode.music.model.AbsMediaTransportController;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Controls the registered application's player through its media session. The session tokens
 * come from the players' media notifications and from the playlist's media browser. While the
 * registered application has no session, every call goes to the RemoteController based
 * controller, which falls back to media button broadcasts.
 */
public class MediaFrameworkController extends AbsMediaTransportController {

    /**
     * Used only by findService, to look up services of the registered package.
     */
    private final PackageManager packageManager;

    /**
     * Target of every command and query while mediaController is null; it is registered,
     * unregistered and given the registered application in step with this controller.
     */
    private final KitkatController kitkatController;

    /**
     * Fed the session's metadata on connect, on refresh and from sessionCallback; its stream is
     * one of the two merged in observeMediaInfo.
     */
    private final MediaSessionEmitter mediaSessionEmitter;

    /**
     * audioManager and speechSynthesizer are used only by isPlaying, handed to MediaStateUtils
     * together with the session's playback state.
     */
    private final AudioManager audioManager;

    private final SpeechSynthesizer speechSynthesizer;

    /**
     * The latest session token each player published, by package name.
     */
    private final Map<String, MediaSessionCompat.Token> sessionTokens = new HashMap<>();

    /**
     * Main-looper handler passed to registerCallback, so sessionCallback's methods run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The controller of the registered application's session, or null while it has none.
     */
    private MediaControllerCompat mediaController;

    /**
     * Attached to each new mediaController in refreshController and detached in releaseController,
     * so only the current session reports here.
     */
    private final MediaControllerCompat.Callback sessionCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // Pushes each metadata change straight into the emitter; observeMediaInfo lets it
            // through only while a session is connected.
            mediaSessionEmitter.emitMetadata(metadata);
        }

        @Override
        public void onSessionDestroyed() {
            // The token is dead; the player publishes a new one with its next notification.
            MediaControllerCompat controller = mediaController;
            // Only the dying controller's package loses its token; tokens stored for other players
            // stay.
            if (controller != null) {
                sessionTokens.remove(controller.getPackageName());
            }
            // From here on, calls go to kitkatController until refreshController finds a new token
            // for the registered package.
            releaseController();
        }
    };

    public MediaFrameworkController(Application application, MediaButtonEmulator mediaButtonEmulator,
                                    PackageManager packageManager, KitkatController kitkatController,
                                    MediaSessionEmitter mediaSessionEmitter, AudioManager audioManager,
                                    SpeechSynthesizer speechSynthesizer) {
        super(application, mediaButtonEmulator);
        this.packageManager = packageManager;
        this.kitkatController = kitkatController;
        this.mediaSessionEmitter = mediaSessionEmitter;
        this.audioManager = audioManager;
        this.speechSynthesizer = speechSynthesizer;
    }

    @Override
    public void register() {
        // The fallback is registered before connecting, so it is ready when no session token is
        // known.
        kitkatController.register();
        refreshController();
    }

    @Override
    public void unregister() {
        // The session callback is dropped before the fallback is unregistered, so no session
        // metadata reaches the emitter during teardown.
        releaseController();
        kitkatController.unregister();
    }

    /**
     * Stores the token the player's notification carries. A null token forgets the player's
     * session.
     */
    public void updateSessionToken(String packageName, MediaSessionCompat.Token token) {
        // Only the map changes here; mediaController is untouched, so a new or removed token takes
        // effect the next time refreshController runs.
        if (token == null) {
            sessionTokens.remove(packageName);
        } else {
            sessionTokens.put(packageName, token);
        }
    }

    /**
     * The RemoteController based controller that takes over while no session is known; the
     * notification listener feeds it.
     */
    public AbsMediaTransportController getActiveController() {
        return kitkatController;
    }

    /**
     * Connects to the registered application's latest session token; while already connected to
     * it, its song info is read again (the player's notification changed). Without a token the
     * connection is dropped.
     */
    @Override
    public void refreshController() {
        // A null registered application gives a null token, so any existing connection is released
        // below and nothing new is made.
        RegisteredApplication application = getRegisteredApplication();
        MediaSessionCompat.Token token = application == null ? null : sessionTokens.get(application.getPackageName());
        // Tokens are compared, not packages. Example: a player posts token T1, which connects. A
        // repeat of T1 only re-emits its metadata. A new token T2 from the same player releases T1
        // and connects to T2.
        if (mediaController != null && mediaController.getSessionToken().equals(token)) {
            notifyMediaInfoChanged();
            return;
        }
        // The old session is released before connecting, so its callback never outlives the
        // switch.
        releaseController();
        if (token == null) {
            return;
        }
        // If the connection fails, mediaController stays null because releaseController already
        // ran, so all calls go to kitkatController.
        try {
            mediaController = new MediaControllerCompat(getApplication(), token);
        } catch (RemoteException e) {
            // application cannot be null here, because a non-null token was looked up under its
            // package name.
            Timber.w(e, "could not connect to the session of %s", application.getPackageName());
            return;
        }
        mediaController.registerCallback(sessionCallback, handler);
        // The new session's current metadata is emitted right away, so subscribers see its song
        // without waiting for a change; null metadata becomes an empty info.
        mediaSessionEmitter.emitMetadata(mediaController.getMetadata());
    }

    /**
     * Does nothing when no session is held, so it can run repeatedly, as it does from unregister,
     * refreshController and onSessionDestroyed.
     */
    private void releaseController() {
        if (mediaController != null) {
            mediaController.unregisterCallback(sessionCallback);
            mediaController = null;
        }
    }

    @Override
    public void setRegisteredApplication(RegisteredApplication registeredApplication) {
        // The base class is updated first, because refreshController reads
        // getRegisteredApplication to pick the token.
        super.setRegisteredApplication(registeredApplication);
        kitkatController.setRegisteredApplication(registeredApplication);
        refreshController();
    }

    @Override
    public void clearRegisteredApplication() {
        // The base class and the fallback are both cleared before refreshController picks the
        // session again.
        super.clearRegisteredApplication();
        kitkatController.clearRegisteredApplication();
        refreshController();
    }

    @Override
    public void playMediaItem(MediaBrowserCompat.MediaItem mediaItem) {
        // Each command reads mediaController once into a local, so the null check and the call use
        // the same controller even if sessionCallback releases the field.
        MediaControllerCompat controller = mediaController;
        if (controller != null) {
            // The session gets the item's media ID and its description extras; the fallback
            // receives the whole item.
            controller.getTransportControls().playFromMediaId(mediaItem.getMediaId(), mediaItem.getDescription().getExtras());
        } else {
            kitkatController.playMediaItem(mediaItem);
        }
    }

    @Override
    public void play() {
        MediaControllerCompat controller = mediaController;
        if (controller != null) {
            controller.getTransportControls().play();
        } else {
            kitkatController.play();
        }
    }

    @Override
    public void pause() {
        MediaControllerCompat controller = mediaController;
        if (controller != null) {
            controller.getTransportControls().pause();
        } else {
            kitkatController.pause();
        }
    }

    @Override
    public void skipToNext() {
        MediaControllerCompat controller = mediaController;
        if (controller != null) {
            controller.getTransportControls().skipToNext();
        } else {
            kitkatController.skipToNext();
        }
    }

    @Override
    public void skipToPrevious() {
        MediaControllerCompat controller = mediaController;
        if (controller != null) {
            controller.getTransportControls().skipToPrevious();
        } else {
            kitkatController.skipToPrevious();
        }
    }

    @Override
    public boolean isPlaying() {
        MediaControllerCompat controller = mediaController;
        if (controller == null) {
            return kitkatController.isPlaying();
        }
        // A session that has published no playback state is passed on as STATE_NONE.
        PlaybackStateCompat state = controller.getPlaybackState();
        return MediaStateUtils.isPlaying(state == null ? PlaybackStateCompat.STATE_NONE : state.getState(),
                audioManager, speechSynthesizer);
    }

    /**
     * The session's song info while connected to a session, the RemoteController's otherwise.
     */
    @Override
    public Observable<MediaInfo> observeMediaInfo() {
        // The filters read mediaController when each item arrives, not at subscription, so after a
        // switch items from the inactive source are dropped. A new subscriber gets the emitter's
        // latest info only if a session is connected at that moment.
        return Observable.merge(
                mediaSessionEmitter.observeMediaInfo().filter(info -> mediaController != null),
                kitkatController.observeMediaInfo().filter(info -> mediaController == null));
    }

    @Override
    public void notifyMediaInfoChanged() {
        MediaControllerCompat controller = mediaController;
        if (controller != null) {
            // Re-reads the session's current metadata instead of waiting for the callback;
            // refreshController takes this path when the token is unchanged.
            mediaSessionEmitter.emitMetadata(controller.getMetadata());
        } else {
            kitkatController.notifyMediaInfoChanged();
        }
    }

    @Override
    public void clearMediaInfo() {
        // Both sources are cleared, not only the active one, since observeMediaInfo may switch to
        // either later.
        mediaSessionEmitter.clear();
        kitkatController.clearMediaInfo();
    }

    /**
     * Whether the player can skip to the next item.
     */
    @Override
    public boolean isPrimaryFlagSet() {
        MediaControllerCompat controller = mediaController;
        if (controller == null) {
            return kitkatController.isPrimaryFlagSet();
        }
        // Example: if the state's action mask includes ACTION_SKIP_TO_NEXT but not
        // ACTION_SKIP_TO_PREVIOUS, this returns true and isSecondaryFlagSet returns false.
        return hasAction(controller, PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
    }

    /**
     * Whether the player can skip to the previous item.
     */
    @Override
    public boolean isSecondaryFlagSet() {
        MediaControllerCompat controller = mediaController;
        if (controller == null) {
            return kitkatController.isSecondaryFlagSet();
        }
        return hasAction(controller, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
    }

    private static boolean hasAction(MediaControllerCompat controller, long action) {
        PlaybackStateCompat state = controller.getPlaybackState();
        // A missing playback state counts as no actions, so both flags read false until the player
        // publishes one.
        return state != null && (state.getActions() & action) != 0;
    }

    @Override
    public boolean isNotificationShown() {
        // A connected session counts as shown even when the fallback reports nothing.
        return mediaController != null || kitkatController.isNotificationShown();
    }

    /**
     * The registered application's service that takes media buttons (else its media browser
     * service), which the playlist browses. Null when it has none.
     */
    @Override
    public ComponentName getMediaButtonReceiver() {
        RegisteredApplication application = getRegisteredApplication();
        if (application == null) {
            return null;
        }
        // Media-button services come first. A browser service is looked up only when none is
        // found; for example, a package that exposes only a MediaBrowserService yields that
        // service.
        ComponentName receiver = findService(Intent.ACTION_MEDIA_BUTTON, application.getPackageName());
        if (receiver == null) {
            receiver = findService(MediaBrowserService.SERVICE_INTERFACE, application.getPackageName());
        }
        return receiver;
    }

    private ComponentName findService(String action, String packageName) {
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        // When several services match, only the first in the returned list is used.
        List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            return null;
        }
        // The component is built from the matched service's own package and class name.
        return new ComponentName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name);
    }
}
