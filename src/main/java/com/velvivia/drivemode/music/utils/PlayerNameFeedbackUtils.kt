/*
 * Announces an application's name through a FeedbackManager, preferring a recorded pronunciation
 * resource and falling back to speaking the display name; the class only holds this static helper.
 */
package com.velvivia.drivemode.music.utils

import android.content.Context
import com.velvivia.drivemode.app.entity.RegisteredApplication
import com.velvivia.drivemode.app.utils.ApplicationNamePresentation
import com.velvivia.drivemode.app.utils.ApplicationNamePronunciation
import com.velvivia.drivemode.commons.feedback.FeedbackManager

class PlayerNameFeedbackUtils private constructor() {

    /**
     * Throwing here makes every construction attempt fail, including reflective ones, so the
     * companion function is the only usable member.
     */
    init {
        throw AssertionError()
    }

    companion object {
        @JvmStatic
        fun announceApplicationName(context: Context, manager: FeedbackManager,
                                    application: RegisteredApplication?) {
            // A null application makes the call a no-op: nothing is spoken and no error is raised.
            if (application != null) {
                val pronunciationId = ApplicationNamePronunciation.getPronunciationResourceId(application)
                // A resource id goes to playOrSpeak; without one, the display name text is handed
                // to speak instead.
                if (pronunciationId != null) {
                    manager.playOrSpeak(pronunciationId)
                } else {
                    manager.speak(ApplicationNamePresentation.getDisplayName(context, application))
                }
            }
        }
    }
}
