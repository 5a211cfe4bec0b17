/*
 * Holds the shared dependencies and the playback state for MediaPlaybackController
 * implementations. Subclasses write media info and the playing flag through setMediaInfo,
 * clearMediaInfo and setPlaying, which store the value and emit it at once on a serialized
 * subject.
 */
package com.velvivia.drivemode.music2.model;

import android.app.Application;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.media.MediaButtonEmulator;
import com.velvivia.drivemode.music.entity.MediaInfo;
import com.memoizrlabs.retrooptional.Optional;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 *
 * あらゆる{@link MediaPlaybackController}の親クラス
 * 共通で必要になる{@link MediaButtonEmulator}や{@link RegisteredApplication}のリファレンスおよび
 * ライフサイクル共通のMediaInfo, 再生状態の{@link io.reactivex.subjects.Subject}を保持しておき
 * 変更がある場合は発行する
 *
 */
public abstract class AbsMediaPlaybackController implements MediaPlaybackController {


    private RegisteredApplication registeredApplication;
    private final Application application;
    private final MediaButtonEmulator mediaButtonEmulator;

    private MediaInfo mediaInfo;
    private boolean playing;
    /**
     * A PublishSubject does not replay, so only subscribers present at emission see a value;
     * toSerialized lets the setters be called from more than one thread.
     */
    private final Subject<Optional<MediaInfo>> mediaInfoSubject = PublishSubject.<Optional<MediaInfo>>create().toSerialized();
    private final Subject<Boolean> playingSubject = PublishSubject.<Boolean>create().toSerialized();

    protected AbsMediaPlaybackController(Application application, MediaButtonEmulator mediaButtonEmulator) {
        this.application = application;
        this.mediaButtonEmulator = mediaButtonEmulator;
    }

    protected Application getApplication() {
        return application;
    }

    protected MediaButtonEmulator getMediaButtonEmulator() {
        return mediaButtonEmulator;
    }

    protected RegisteredApplication getRegisteredApplication() {
        return registeredApplication;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
        // A null MediaInfo is emitted as Optional.empty(), the same value clearMediaInfo sends.
        mediaInfoSubject.onNext(Optional.ofNullable(this.mediaInfo));

    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        // Emits even when the value has not changed.
        playingSubject.onNext(this.playing);
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void clearMediaInfo() {
        this.mediaInfo = null;
        mediaInfoSubject.onNext(Optional.empty());
    }

    public boolean isPlaying() {
        return this.playing;
    }
}
