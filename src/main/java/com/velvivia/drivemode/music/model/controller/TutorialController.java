/*
 * Plays a fixed, looping list of three bundled raw tracks through one MediaPlayer at a time.
 * play() creates a player for the current trackIndex on first use and starts it. When a track
 * finishes, its completion callback calls skipToNext(), so playback advances on its own. Both skip
 * methods release the current player, move the index with wrap-around at either end, and call
 * play() again. Audio focus is requested on each play() and abandoned on pause(); several other
 * transport methods are no-ops or return fixed values.
 */
package com.velvivia.drivemode.music.model.controller;

import android.app.Application;
import android.content.ComponentName;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.media.MediaBrowserCompat;

import com.velvivia.android.dagger.factory.MediaPlayerFactory;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.media.MediaButtonEmulator;
import com.velvivia.drivemode.music.entity.MediaInfo;
import com.velvivia.drivemode.music.model.AbsMediaTransportController;
import com.velvivia.drivemode.music.model.MediaStreamManager;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Single;

@Singleton
public class TutorialController extends AbsMediaTransportController {
    private final MediaStreamManager streamManager;
    private final MediaPlayerFactory playerFactory;
    /**
     * Null when no track is loaded; play() creates it on demand and releasePlayer() clears it.
     */
    private MediaPlayer player;

    /**
     * Stays within 0..TRACKS.length-1, and release() does not reset it, so the next play()
     * restarts the same track from its beginning.
     */
    private int trackIndex = 0;

    private static final int[] TRACKS = new int[]{
            R.raw.tutorial_music_1,
            R.raw.tutorial_music_2,
            R.raw.tutorial_music_3
    };

    @Inject
    protected TutorialController(final Application application,
                                 final ApplicationBusProvider busProvider,
                                 final MediaButtonEmulator mediaButtonEmulator,
                                 final MediaStreamManager streamManager,
                                 final MediaPlayerFactory playerFactory) {
        super(application, busProvider, mediaButtonEmulator);
        this.streamManager = streamManager;
        this.playerFactory = playerFactory;
    }

    @Override
    public void onRelease() {
        // Do nothing
    }

    /**
     * Nulling the field after release is what makes the next play() build a fresh player instead
     * of touching a released one.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void play() {
        if (player == null) {
            player = playerFactory.create(getContext(), TRACKS[trackIndex]);
            // If the factory returns null, no listener is attached and audio focus is not
            // requested.
            if (player == null) {
                return;
            }
        }
        // After pause() the existing player is kept, so this start() resumes from the paused
        // position; the listener is simply set again.
        player.setOnCompletionListener(this::onCompletion);
        player.start();
        streamManager.requestAudioFocus(AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    // Moves on to the next tutorial track once the current one has finished
    void onCompletion(MediaPlayer mp) {
        skipToNext();
    }

    @Override
    public void playMediaItem(MediaBrowserCompat.MediaItem mediaItem) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
            // Focus is abandoned only when a player exists, which mirrors the request made in
            // play().
            streamManager.abandonAudioFocus();
        }
    }

    @Override
    public void stop() {
        // Do nothing
    }

    @Override
    public void skipToNext() {
        releasePlayer();
        // With three tracks, index 2 wraps to 0, while 0 or 1 simply move up by one.
        if (trackIndex < TRACKS.length - 1) {
            trackIndex++;
        } else {
            trackIndex = 0;
        }
        play();
    }

    @Override
    public void skipToPrevious() {
        releasePlayer();
        // At index 0 this wraps to the last track, index 2.
        if (trackIndex - 1 >= 0) {
            trackIndex--;
        } else {
            trackIndex = TRACKS.length - 1;
        }
        play();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public boolean isRepeatEnabled() {
        return false;
    }

    @Override
    public Single<MediaInfo> getMediaInfo() {
        // Emits a null value rather than an error, so subscribers must handle a null MediaInfo.
        return Single.just(null);
    }

    @Override
    public void release() {
        // Frees the player but keeps trackIndex.
        releasePlayer();
    }

    @Override
    public void onDestroy() {
        // Do nothing
    }

    @Override
    public ComponentName getComponentName() {
        return null;
    }

    /**
     * Wraps a controller as an OnCompletionListener and forwards completion to its onCompletion();
     * it has the same effect as the method reference that play() sets.
     */
    static final class CompletionForwarder implements MediaPlayer.OnCompletionListener {
        private final TutorialController controller;

        private CompletionForwarder(TutorialController tutorialController) {
            this.controller = tutorialController;
        }

        public static MediaPlayer.OnCompletionListener create(TutorialController tutorialController) {
            return new CompletionForwarder(tutorialController);
        }

        @Override
        public void onCompletion(MediaPlayer player) {
            this.controller.onCompletion(player);
        }
    }
}
