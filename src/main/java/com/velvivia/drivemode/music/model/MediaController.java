/*
 * Contract for driving a media player: transport commands, resource release, and pushing metadata
 * and playback state in. Play, pause and skip name the target application; stop and release do
 * not.
 */
package com.velvivia.drivemode.music.model;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.music.entity.MediaMetadata;

public interface MediaController {

    void refresh();

    void release();

    void play(RegisteredApplication currentApplication);

    void pause(RegisteredApplication currentApplication);

    void stop();

    void skipToNext(RegisteredApplication currentApplication);

    void skipToPrevious(RegisteredApplication currentApplication);

    void notifyMetadataChanged(MediaMetadata metadata);

    void setPlaybackState(int state);

    boolean isPlaying();

    void handleEvent(Object event);

}
