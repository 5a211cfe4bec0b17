/*
 * Media controller that plays bundled sample tracks itself instead of steering another app. It
 * keeps one MediaPlayer for the track at trackIndex in a fixed three-entry list. play creates the
 * player lazily, starts it and requests music audio focus, while pause pauses and abandons focus.
 * Skipping releases the player, moves the index with wrap-around and plays again, and a finished
 * track advances the same way, so the list loops until release. Selected applications are ignored,
 * and refresh posts an empty MediaMetadata.
 */
package com.velvivia.drivemode.music.model.internal;

import android.app.Application;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.velvivia.android.dagger.factory.MediaPlayerFactory;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.music.entity.MediaMetadata;
import com.velvivia.drivemode.music.model.MediaController;
import com.velvivia.drivemode.music.model.MediaControllerService;
import com.velvivia.drivemode.music.model.MediaStreamManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MediaControllerTutorial implements MediaController {

    public static final String TAG = MediaControllerTutorial.class.getSimpleName();

    /**
     * The order of this array sets the playing sequence, and trackIndex indexes into it.
     */
    private static final int[] trackIds = {
            R.raw.tutorial_music_1
            , R.raw.tutorial_music_2
            , R.raw.tutorial_music_3
    };

    private final Application application;
    private final ApplicationBusProvider busProvider;
    private final MediaStreamManager streamManager;
    private final MediaPlayerFactory playerFactory;

    /**
     * Null when nothing is loaded. stopPlayer resets it so the next play builds a player for the
     * current index.
     */
    private MediaPlayer player;
    /**
     * Stays within 0 to length-1 because both skip methods wrap it.
     */
    private int trackIndex;

    @Inject
    public MediaControllerTutorial(Application app
                                   , ApplicationBusProvider busProvider
                                   , MediaStreamManager streamManager
                                   , MediaPlayerFactory playerFactory) {
        this.application = app;
        this.busProvider = busProvider;
        this.streamManager = streamManager;
        this.playerFactory = playerFactory;
    }

    @Override
    public void stop() {
    }

    @Override
    public void play(RegisteredApplication selectedApplication) {
        if (player == null) {
            player = playerFactory.create(application, trackIds[trackIndex]);
            // If the factory returns no player, play does nothing and isPlaying stays false.
            if (player == null) {
                return;
            }
        }
        // The listener is set again on every play, including when resuming a paused player.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                onTrackCompleted(player);
            }
        });
        player.start();
        // Requested after start, for the music stream with full gain, so each resume asks for
        // focus again.
        streamManager.requestAudioFocus(AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void onTrackCompleted(final MediaPlayer mediaPlayer) {
        // Completion reuses skipToNext, which releases this player and starts the next track;
        // after the last track the index wraps to 0.
        skipToNext(null);
    }

    @Override
    public void pause(RegisteredApplication selectedApplication) {
        if (player != null) {
            player.pause();
            streamManager.abandonAudioFocus();
        }
    }

    @Override
    public void skipToNext(RegisteredApplication selectedApplication) {
        stopPlayer();
        // With three tracks the index moves 0 to 1, 1 to 2, then 2 back to 0.
        if (trackIndex < trackIds.length - 1) {
            trackIndex += 1;
        } else {
            trackIndex = 0;
        }
        // Skipping always starts playback, even if the player was paused before.
        play(null);
    }

    @Override
    public void skipToPrevious(RegisteredApplication selectedApplication) {
        stopPlayer();
        // With three tracks the index moves 2 to 1, 1 to 0, then 0 back to 2.
        if (trackIndex - 1 >= 0) {
            trackIndex -= 1;
        } else {
            trackIndex = trackIds.length - 1;
        }
        play(null);
    }

    @Override
    public void release() {
        // Leaves trackIndex as it is, so a later play resumes from the same track from its start.
        stopPlayer();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void handleEvent(Object event) {

    }

    @Override
    public void setPlaybackState(int playbackState) {

    }

    @Override
    public void notifyMetadataChanged(MediaMetadata metadata) {

    }

    @Override
    public void refresh() {
        // A new empty MediaMetadata is posted each time, so listeners get no track details.
        MediaMetadata metadata = new MediaMetadata();
        busProvider.getBus().post(new MediaControllerService.OnNewMediaEvent(metadata));
    }

    /**
     * stop is followed by release. Nulling the field keeps later pause and isPlaying calls away
     * from a released player.
     */
    private void stopPlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
