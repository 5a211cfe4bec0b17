package com.velvivia.drivemode.music2.model.controller;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;

import com.velvivia.drivemode.commons.media.MediaButtonEmulator;
import com.velvivia.drivemode.music.model.controller.KitkatController;
import com.velvivia.drivemode.music.model.controller.MediaStateUtils;
import com.velvivia.drivemode.music2.model.AbsMediaPlaybackController;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Reaches the players through the media sessions that are active on the device, which the app may
 * read through its notification listener. Without that access it falls back to the
 * RemoteController based controller.
 */
@TargetApi(21)
public class MediaFrameworkController extends AbsMediaPlaybackController {

    private static final String LISTENER_CLASS_NAME = "com.velvivia.drivemode.commons.notification.service.NotificationListenerService";

    private final KitkatController kitkatController;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The active sessions, most recently active first, while registered.
     */
    private List<MediaController> activeSessions = Collections.emptyList();

    private boolean registered;

    private final MediaSessionManager.OnActiveSessionsChangedListener sessionsListener = controllers ->
            activeSessions = controllers == null ? Collections.<MediaController>emptyList() : controllers;

    public MediaFrameworkController(Application application, MediaButtonEmulator mediaButtonEmulator,
                                    PackageManager packageManager, KitkatController kitkatController) {
        super(application, mediaButtonEmulator);
        this.kitkatController = kitkatController;
    }

    private MediaSessionManager getSessionManager() {
        return (MediaSessionManager) getApplication().getSystemService(Context.MEDIA_SESSION_SERVICE);
    }

    /**
     * The app's notification listener (commons.notification.service.NotificationListenerService),
     * whose access grants the session list.
     */
    private ComponentName getListenerComponent() {
        return new ComponentName(getApplication(), LISTENER_CLASS_NAME);
    }

    /**
     * Starts following the active sessions. Without notification access (SecurityException) it
     * stays unregistered and the fallback controller is used.
     */
    @Override
    public void register() {
        if (!registered) {
            try {
                MediaSessionManager sessionManager = getSessionManager();
                sessionManager.addOnActiveSessionsChangedListener(sessionsListener, getListenerComponent(), handler);
                activeSessions = sessionManager.getActiveSessions(getListenerComponent());
                registered = true;
            } catch (SecurityException e) {
                Timber.w(e, "no access to the media sessions");
            }
        }
        kitkatController.register();
    }

    @Override
    public void unregister() {
        if (registered) {
            getSessionManager().removeOnActiveSessionsChangedListener(sessionsListener);
            activeSessions = Collections.emptyList();
            registered = false;
        }
        kitkatController.unregister();
    }

    /**
     * Like the RemoteController controller, the toggle only ever pauses: every active session
     * that plays is paused.
     */
    @Override
    public void togglePlayPause() {
        if (!registered) {
            kitkatController.togglePlayPause();
            return;
        }
        for (MediaController controller : activeSessions) {
            PlaybackState state = controller.getPlaybackState();
            if (state != null && MediaStateUtils.isPlayingState(state.getState())) {
                controller.getTransportControls().pause();
            }
        }
        setPlaying(false);
    }
}
