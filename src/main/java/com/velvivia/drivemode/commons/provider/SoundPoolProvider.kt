/*
 * Supplies SoundPool instances whose stream type follows the audio route currently chosen by the
 * Bluetooth router.
 */
package com.velvivia.drivemode.commons.provider

import android.media.SoundPool
import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
open class SoundPoolProvider @Inject constructor(private val mBluetoothAudioRouter: BluetoothAudioRouter) : Provider<SoundPool> {

    /**
     * Each call creates a fresh pool that reads the route at that moment, although the provider
     * itself is a singleton.
     */
    override fun get(): SoundPool = createSoundPool()

    private fun createSoundPool(): SoundPool {
        val streamType = mBluetoothAudioRouter.getAudioRoute()
        // The pool allows at most 3 simultaneous streams, with quality argument 0.
        return SoundPool(3, streamType, 0)
    }
}
