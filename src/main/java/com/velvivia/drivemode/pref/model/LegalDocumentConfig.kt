/*
 * Records which privacy-policy date the user acknowledged, stored as a yyyy/MM/dd string in shared
 * preferences. It compares that with the latest policy date held in a string resource. Both dates
 * are parsed into epoch milliseconds, so callers can compare acknowledgedTime with
 * latestPrivacyPolicyTime.
 */
package com.velvivia.drivemode.pref.model

import android.app.Application
import com.velvivia.drivemode.R
import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences
import java.text.SimpleDateFormat
import java.util.Locale

class LegalDocumentConfig(
        private val application: Application,
        private val preferences: RxSharedPreferences) {
    private val acknowledgedDate: Preference<String> = preferences.getString(acknowledgedDateKey, defaultAcknowledgedDate)

    val acknowledgedTime: Long
        get() {
            val dateStr = acknowledgedDate.get()
            // The sentinel "0" means nothing was ever acknowledged. It yields 0, which is earlier
            // than any parsed policy date.
            if (defaultAcknowledgedDate == dateStr) {
                return 0
            } else {
                // A fresh formatter is made on each call, so callers share no formatter state.
                // parse throws ParseException if the stored text does not start with the
                // yyyy/MM/dd pattern.
                val dateFormatter = SimpleDateFormat(dateFormat, Locale.US)
                return dateFormatter.parse(dateStr).time
            }
        }

    val acknowledgedDateText: String?
        get() = acknowledgedDate.get()

    val latestPrivacyPolicyTime: Long
        get() {
            val dateStr = application.getString(R.string.latest_privacy_policy_date)
            val dateFormatter = SimpleDateFormat(dateFormat, Locale.US)
            return dateFormatter.parse(dateStr).time
        }

    val latestPrivacyPolicyDate: String
        get() = application.getString(R.string.latest_privacy_policy_date)

    fun acknowledgeLatestPrivacyPolicy() {
        // The resource string is stored unchanged, so acknowledgedTime later parses it with the
        // same format as latestPrivacyPolicyTime.
        acknowledgedDate.set(application.getString(R.string.latest_privacy_policy_date))
    }

    companion object {
        val acknowledgedDateKey = "key_last_acknowledged_date"
        val defaultAcknowledgedDate = "0"
        val dateFormat = "yyyy/MM/dd"

        @JvmStatic
        fun create(app: Application, pref: RxSharedPreferences): LegalDocumentConfig {
            return LegalDocumentConfig(app, pref)
        }
    }
}
