/*
 * Wraps AudioManager for audio focus, stream volume and mode queries, and turns system callbacks
 * into RxJava streams. focusOn registers this instance as the focus listener, and abandonFocus
 * releases that same listener. Each onAudioFocusChange is reduced to LOSS, GAIN or NONE and pushed
 * into a subject that focusChanges exposes. Volume broadcasts reach subscribers through a receiver
 * that is registered for each subscription. audioModeChanges re-reads the mode whenever such a
 * broadcast arrives.
 */
package com.velvivia.drivemode.music.model

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.util.Log
import android.util.SparseIntArray
import com.velvivia.android.commons.utils.ContextUtils
import com.velvivia.android.commons.utils.ThreadUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class MediaStreamManager @Inject constructor(
        private val audioManager: AudioManager,
        private val application: Application
) : AudioManager.OnAudioFocusChangeListener {

    /**
     * A PublishSubject keeps no past value, so a subscriber sees only focus changes after it
     * subscribes; toSerialized delivers concurrent onNext calls one at a time.
     */
    private val focusChangeSubject: Subject<FocusChange> = PublishSubject.create<FocusChange>().toSerialized()

    companion object {

        val TAG: String = MediaStreamManager::class.java.simpleName
    }

    private val streamVolumes: SparseIntArray = SparseIntArray()

    enum class FocusChange {
        LOSS, GAIN, NONE;

        companion object {
            /**
             * Only the sign counts: AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK (-3) gives LOSS just like
             * AUDIOFOCUS_LOSS (-1), so ducking and full loss are not told apart, and
             * AUDIOFOCUS_GAIN_TRANSIENT (2) gives GAIN.
             */
            fun fromAudioFocus(af: Int): FocusChange {
                return if (af < 0) {
                    LOSS
                } else if (af > 0) {
                    GAIN
                } else {
                    NONE
                }
            }
        }
    }

    open fun focusChanges(): Flowable<FocusChange> {
        ThreadUtils.assertMainThread()
        // With LATEST, a slow subscriber keeps only the newest pending focus change.
        return focusChangeSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * A one-argument call resolves to this overload, not to the default value below, because
     * Kotlin prefers the candidate that needs no defaulted parameters; this path requests
     * exclusive transient focus.
     */
    open fun focusOn(stream: Int) {
        focusOn(stream, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
    }

    open fun focusOn(stream: Int, focus: Int = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
        // The request result is only logged, so callers are not told about a denial; later changes
        // arrive through onAudioFocusChange.
        val result = audioManager.requestAudioFocus(this, stream, focus)
        Log.v(TAG, "granted? " + (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED))
    }

    open fun focusOnTransient(stream: Int) {
        focusOn(stream, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
    }

    open fun getMaxVolume(stream: Int): Int {
        return audioManager.getStreamMaxVolume(stream)
    }

    open fun getStreamVolume(stream: Int): Int {
        return audioManager.getStreamVolume(stream)
    }

    open fun getMode(): Int
    {
        return audioManager.mode
    }

    open fun audioModeChanges(): Flowable<Int> {
        // The mode is only sampled when a volume broadcast arrives, so a mode switch without one
        // is not seen. startWith emits the current mode first, and distinctUntilChanged drops
        // repeats, so modes 0, 0, 2 come out as 0, 2.
        return volumeChanged()
                .map {audioManager.mode}
                .startWith(audioManager.mode)
                .distinctUntilChanged();
    }

    open fun volumeChanged() : Flowable<Intent> {
        // Each subscriber registers its own receiver, and cancelling that subscription unregisters
        // it; BUFFER keeps every undelivered intent without a bound.
        return Flowable.create<Intent>({emitter: FlowableEmitter<Intent> ->
            val broadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if ("android.media.VOLUME_CHANGED_ACTION" == intent.action) {
                        emitter.onNext(intent)
                    }
                }
            }
            application.registerReceiver(broadcastReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
            emitter.setCancellable {
                ContextUtils.unregisterReceiver(application, broadcastReceiver)
            }

        }, BackpressureStrategy.BUFFER)
    }

    open fun abandonFocus() {
        audioManager.abandonAudioFocus(this)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        focusChangeSubject.onNext(FocusChange.fromAudioFocus(focusChange))
    }
}
