/*
 * Bound service that owns an Equalizer, a BassBoost and a LoudnessEnhancer, creates them in
 * onCreate and releases them in onDestroy. Clients reach them through the EqualizerService stub
 * returned from onBind. Every stub method null-checks its effect, so a call before onCreate or
 * after onDestroy returns 0 or false or does nothing. The virtualizer methods drive the loudness
 * enhancer, and isReverbEnabled only reports whether that enhancer exists. isLoudnessEnabled
 * reports whether onStartCommand has run, not any effect state.
 */
package com.velvivia.drivemode.music.service

import android.app.Service
import android.content.Intent
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.os.IBinder
import com.velvivia.drivemode.music.model.AudioEffectFactory
import com.velvivia.drivemode.music.model.equalizer.EqualizerService
import timber.log.Timber

class AudioEffectService : Service() {

    companion object {
        val TAG: String = AudioEffectService::class.java.simpleName
    }

    /**
     * Set by onStartCommand and cleared in onDestroy; binding alone leaves it false.
     */
    private var started: Boolean = false
    private var bassBoost : BassBoost? = null
    private var equalizer: Equalizer? = null
    private var loudnessEnhancer: LoudnessEnhancer? = null

    private val binder = object : EqualizerService.Stub() {
        override fun isLoudnessEnabled(): Boolean {
            return started
        }

        override fun setEnabled(enable: Boolean) {
            equalizer?.enabled = enable
        }

        override fun getCurrentPreset(): Int {
            // A missing equalizer gives 0, which cannot be told apart from preset 0.
            return equalizer?.currentPreset?.toInt() ?: 0
        }

        override fun getNumberOfPresets(): Int {
            return equalizer?.numberOfPresets?.toInt() ?: 0
        }

        override fun getNumberOfBands(): Int {
            return equalizer?.numberOfBands?.toInt() ?: 0
        }

        override fun getBandLevel(band: Int): Int {
            // The band index is narrowed to Short, so a value outside the Short range wraps, e.g.
            // 70000 becomes 4464.
            return equalizer?.getBandLevel(band.toShort())?.toInt() ?: 0
        }

        override fun getBandFrequency(band: Int): Int {
            return equalizer?.getCenterFreq(band.toShort()) ?: 0
        }

        override fun setBandLevel(band: Int, level: Int) {
            // level.toShort() wraps rather than clamps values outside the Short range.
            equalizer?.setBandLevel(band.toShort(), level.toShort())
        }

        override fun setBassBoostEnabled(enable: Boolean) {
            bassBoost?.enabled = enable
        }

        override fun setBassBoostStrength(strength: Int) {
            // Strengths outside 0..1000 are dropped silently, and a RuntimeException from the
            // effect is logged rather than passed to the caller.
            if(strength in 0..1000) {
                try {
                    bassBoost?.setStrength(strength.toShort())
                }catch(e: RuntimeException){
                    Timber.e(e, "something happened in bass boost module")
                }
            }
        }

        override fun setVirtualizerEnabled(enable: Boolean) {
            if(isReverbEnabled()){
                loudnessEnhancer?.setEnabled(enable)
            }
        }

        override fun setVirtualizerStrength(strength: Int) {
            // LoudnessEnhancer takes the target gain in millibels.
            loudnessEnhancer?.setTargetGain(strength)
        }

        override fun isEnabled(): Boolean {
            return equalizer?.enabled ?: false
        }

        override fun isBassBoostEnabled(): Boolean {
            return bassBoost?.enabled ?: false
        }

        override fun getBassBoostStrength(): Int {
            // roundedStrength may differ from the value last set when the effect supports fewer
            // strength steps.
            return bassBoost?.roundedStrength?.toInt() ?: 0
        }

        override fun getVirtualizerStrength(): Int {
            // The float target gain is truncated toward zero by toInt.
            return loudnessEnhancer?.targetGain?.toInt() ?: 0
        }

        override fun isVirtualizerEnabled(): Boolean {
            return isReverbEnabled() && (loudnessEnhancer?.enabled ?: false)
        }

        override fun isReverbEnabled(): Boolean {
            return loudnessEnhancer != null
        }
    }

    private val effectFactory = AudioEffectFactory()

    override fun onBind(intent: Intent?): IBinder? {
        // Every bind receives the same stub instance.
        return binder;
    }

    /**
     * The effects are created once for each service lifetime, before any client can bind.
     */
    override fun onCreate() {
        super.onCreate()
        equalizer = effectFactory.createEqualizer()
        bassBoost = effectFactory.createBassBoost()
        loudnessEnhancer = effectFactory.createLoudnessEnhancer()
    }

    override fun onDestroy() {
        // Each effect is released and then nulled, so stub calls that arrive after destroy fall
        // through their null checks.
        loudnessEnhancer?.let {
            it.release()
        }
        bassBoost?.let {
            it.release()
        }
        equalizer?.let {
            it.release()
        }
        loudnessEnhancer = null
        bassBoost = null
        equalizer = null;
        started = false
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        started = true
        // START_STICKY asks the system to recreate the service after killing it, and the new
        // onStartCommand sets started again.
        return START_STICKY
    }
}
