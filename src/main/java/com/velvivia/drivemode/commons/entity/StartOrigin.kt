/*
 * Enumerates start origins, each pairing a string code with a primary flag; fromValue turns a code
 * back into its constant and falls back to FROM_UNKNOWN when nothing matches.
 */
package com.velvivia.drivemode.commons.entity

/**
 * value is the string that fromValue matches against, so values must stay distinct.
 * isPrimary defaults to false and is set only on the first five entries.
 */
enum class StartOrigin(val value: String,
                       val isPrimary: Boolean = false) {
    /**
     * These five primary codes match StopOrigin's primary codes, but StopOrigin declares the two
     * OBD2 entries in the opposite order, so ordinals of the two enums do not line up.
     */
    FROM_DRIVING_DETECTION("driving_detection", true),
    FROM_NAV_APP("nav_app", true),
    FROM_OBD2_VINLI("obd2_vinli", true),
    FROM_OBD2_AUTOMATIC("obd2_automatic", true),
    FROM_BLUETOOTH("bluetooth", true),
    FROM_PARROT_VOICE_REPLY_TUTORIAL("parrot_voice_reply_tutorial"),
    FROM_API_ACTION("api_action"),
    FROM_TASKER_ACTION("tasker_action"),
    FROM_PARROT_MAIN("parrot_main"),
    FROM_GOOGLE_ASSISTANT("google_assistant"),
    FROM_STARTUP_SCREEN("startup_screen"),
    FROM_QUICK_ACCESS_BAR("quick_access_bar"),
    FROM_NFC_TAG("nfc_tag"),
    FROM_SHORTCUT("shortcut"),
    FROM_TILE("tile"),
    FROM_NOTIFICATION_ACTION("notification_action"),
    FROM_LOGIN_SCREEN("login"),
    FROM_PERMISSION_REQUEST("permission_request"),
    FROM_IN_APP_MESSAGE("in_app_message"),
    FROM_DRIVING_DETECTION_NOTIFICATION("driving_detection_notification"),
    FROM_NEW_FEATURE_NOTIFICATION("new_feature_notification"),
    FROM_HOME_PROXY("home_proxy"),
    FROM_SETTINGS_LANGUAGE("settings_language"),
    FROM_REWARD_NOTIFICATION("reword_notification"),
    FROM_MILES_REWARD_NOTIFICATION("miles_reward_notification"),
    FROM_APP_SHORTCUT_GO_HOME("app_shortcut_go_home"),
    FROM_APP_SHORTCUT_TOGGLE("app_shortcut_toggle"),
    /**
     * FROM_UNKNOWN has its own code, so fromValue("unknown"), an unmatched string and null all
     * give this constant.
     */
    FROM_UNKNOWN("unknown"),
    FROM_GLOBAL_NAV("global_nav"),
    FROM_ACCESSIBILITY_KEY_EVENT("accessibility_key_event");

    companion object {
        /**
         * Scans values() in declaration order and returns the first exact, case-sensitive match;
         * every code is non-null, so null never matches. For example "tile" gives FROM_TILE, while
         * "Tile" gives FROM_UNKNOWN.
         */
        fun fromValue(value: String?): StartOrigin {
            // values() builds a fresh array on each call, so each lookup copies the array and
            // makes up to 30 comparisons.
            for (code in values()) {
                if (code.value == value) return code
            }
            return FROM_UNKNOWN
        }
    }
}
