/*
 * Simulates media-button presses for one chosen app by broadcasting ACTION_MEDIA_BUTTON intents
 * addressed to that app's package. sendMediaKeyEvent sends a key-down intent and then a key-up
 * intent, both built by createMediaButtonIntent. isMusicPlayer checks a package against a fixed
 * set.
 */
package com.velvivia.drivemode.commons.media

import android.app.Application
import android.content.Intent
import android.view.KeyEvent
import com.velvivia.drivemode.app.entity.RegisteredApplication
import java.util.Collections
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class MediaButtonEmulator @Inject constructor(open val mApplication: Application) {

    companion object {
        /**
         * Fixed, read-only set, and matches against it are exact, case-sensitive package-name
         * comparisons.
         */
        private val musicPlayerPackages = Collections.unmodifiableSet(hashSetOf(
                "com.maxmpz.audioplayer",
                "com.musixmatch.android.lyrify",
                "com.tbig.playerprotrial",
                "com.tbig.playerpro",
                "com.jrtstudio.AnotherMusicPlayer"
        ))

        private val MUSIC_PLAYER_PACKAGES: Set<String>
            get() {
                return musicPlayerPackages
            }
    }

    open fun createMediaButtonIntent(keyAction: Int, keyCode: Int, target: RegisteredApplication): Intent {
        val intent = Intent(Intent.ACTION_MEDIA_BUTTON)
        // Limiting the intent to one package means only that app's receivers get the key event.
        intent.setPackage(target.packageName)
        val keyEvent = KeyEvent(keyAction, keyCode)
        intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent)
        return intent
    }

    open fun sendMediaKeyEvent(keyCode: Int, application: RegisteredApplication?) {
        if (application == null) {
            // A null target fails before any broadcast is sent.
            throw IllegalArgumentException("target application should be specified")
        }

        // Down is sent before up so the receiver sees one complete press of keyCode.
        mApplication.sendBroadcast(createMediaButtonIntent(KeyEvent.ACTION_DOWN, keyCode, application))
        mApplication.sendBroadcast(createMediaButtonIntent(KeyEvent.ACTION_UP, keyCode, application))
    }

    /**
     * Apps outside the five listed packages return false.
     */
    open fun isMusicPlayer(application: RegisteredApplication): Boolean = MUSIC_PLAYER_PACKAGES.contains(application.packageName)
}
