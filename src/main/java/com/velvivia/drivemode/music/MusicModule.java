/*
 * Provides the music controllers for the object graph. The playback controller is a
 * MediaFrameworkController wrapped around a KitkatController, and the same instance is exposed
 * again under its concrete type. The transport controller comes from the older music package. The
 * module is incomplete and a library, so Application, AudioManager, MediaButtonEmulator,
 * PackageManager, MediaSessionEmitter and SpeechSynthesizer must come from other modules.
 */
package com.velvivia.drivemode.music;

import android.app.Application;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.velvivia.drivemode.commons.media.MediaButtonEmulator;
import com.velvivia.drivemode.music.model.AbsMediaTransportController;
import com.velvivia.drivemode.music.model.controller.KitkatController;
import com.velvivia.drivemode.music.model.controller.MediaSessionEmitter;
import com.velvivia.drivemode.music2.model.AbsMediaPlaybackController;
import com.velvivia.drivemode.music2.model.controller.MediaFrameworkController;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(complete = false, library = true)
public class MusicModule
{
    @Provides
    @Singleton
    AbsMediaPlaybackController providePlaybackController(Application application,
            AudioManager audioManager,
            MediaButtonEmulator mediaButtonEmulator, PackageManager packageManager)
    {
        // This KitkatController belongs to this controller only; the transport controller below
        // constructs a separate one.
        return new MediaFrameworkController(application, mediaButtonEmulator, packageManager,
                new KitkatController(application, mediaButtonEmulator, audioManager));
    }

    /**
     * PlaybackControlDelegate asks for the concrete class; it gets the same singleton.
     */
    @Provides
    @Singleton
    MediaFrameworkController provideMediaFrameworkController(AbsMediaPlaybackController playbackController)
    {
        // The cast holds because providePlaybackController returns a MediaFrameworkController.
        // Since both providers are singletons, callers asking for either type share one instance.
        return (MediaFrameworkController) playbackController;
    }

    @Provides
    @Singleton
    AbsMediaTransportController provideTransportController(Application application,
            AudioManager audioManager, MediaButtonEmulator mediaButtonEmulator,
            PackageManager packageManager, MediaSessionEmitter mediaSessionEmitter,
            SpeechSynthesizer speechSynthesizer)
    {
        // The fully qualified name is needed because the music2 class with the same simple name
        // is imported above.
        return new com.velvivia.drivemode.music.model.controller.MediaFrameworkController(
                application, mediaButtonEmulator, packageManager,
                new KitkatController(application,
                        mediaButtonEmulator, audioManager), mediaSessionEmitter, audioManager,
                        speechSynthesizer);
    }
}
