/*
 * Decides whether the user must accept the privacy policy again by comparing the latest policy
 * time with the last acknowledged time, and records acceptance through the same config.
 */
package com.velvivia.drivemode.home.model

import com.velvivia.drivemode.pref.model.DrivemodeConfig
import com.velvivia.drivemode.pref.model.LegalDocumentConfig
import javax.inject.Inject

class LegalDocumentManager @Inject constructor(private val config: DrivemodeConfig) {

    /**
     * Read once at construction, so both methods act on the same config object.
     */
    private val legalDocumentConfig: LegalDocumentConfig = config.legalDocumentConfig

    fun needsAcceptance(): Boolean {
        // Strictly greater: latest 200 with acknowledged 100 gives true, and 200 with 200 gives
        // false.
        return legalDocumentConfig.latestPrivacyPolicyTime > legalDocumentConfig.acknowledgedTime
    }

    fun accept() {
        legalDocumentConfig.acknowledgeLatestPrivacyPolicy()
    }

}
