/*
 * Lists stop origins as string codes with a primary flag, on the StartOrigin pattern; fromValue
 * decodes a code and defaults to FROM_UNKNOWN.
 */
package com.velvivia.drivemode.commons.entity

/**
 * Follows the same scheme as StartOrigin. fromValue matches value, so values must stay
 * distinct, and isPrimary is true only for the first five entries.
 */
enum class StopOrigin(val value: String,
                      val isPrimary: Boolean = false) {
    FROM_DRIVING_DETECTION("driving_detection", true),
    FROM_NAV_APP("nav_app", true),
    /**
     * Declared before FROM_OBD2_VINLI here but after it in StartOrigin, so code relying on
     * ordinals cannot assume the two enums align.
     */
    FROM_OBD2_AUTOMATIC("obd2_automatic", true),
    FROM_OBD2_VINLI("obd2_vinli", true),
    FROM_BLUETOOTH("bluetooth", true),
    FROM_API_ACTION("api_action"),
    FROM_TASKER_ACTION("tasker_action"),
    FROM_PARROT_MAIN("parrot_main"),
    /**
     * The code "bluetooth_notification" differs from the constant name, so callers must pass this
     * exact string.
     */
    FROM_BLUETOOTH_AUTO_LAUNCH_NOTIFICATION("bluetooth_notification"),
    FROM_QUICK_ACCESS_BAR("quick_access_bar"),
    FROM_OVERLAY("overlay"),
    FROM_STARTUP_SCREEN("startup_screen"),
    FROM_TILE("tile"),
    FROM_TUTORIAL_ACTIVE_PLAYER_END("tutorial_active_player_end"),
    FROM_TUTORIAL_ACTIVE_NAVIGATION_END("tutorial_active_navigation_end"),
    FROM_OUTSIDE_AUTO_KILL("outside_auto_kill"),
    FROM_SETTINGS_LANGUAGE("settings_language"),
    FROM_SETTINGS_LABS("settings_labs"),
    FROM_LABS_RESTART("labs_restart"),
    FROM_HOME_BUTTON("home_button"),
    /**
     * Likewise the code is "long_press", not a string derived from the constant name.
     */
    FROM_TAB_LONG_PRESS("long_press"),
    FROM_TASK_HISTORY("task_history"),
    FROM_KILL_SWITCH("kill_switch"),
    FROM_AUTOLAUNCH_NOTIFICATION("autolaunch_notification"),
    FROM_ACCESSIBILITY_KEY_EVENT("accessibility_key_event"),
    FROM_NOTIFICATION_ACTION("notification_action"),
    FROM_APP_SHORTCUT_TOGGLE("app_shortcut_toggle"),
    FROM_KEYGUARD_DISMISS_ERROR("keyguard_dismiss_error"),
    /**
     * FROM_UNKNOWN comes last here, so it is the final entry fromValue compares before falling
     * back to it anyway.
     */
    FROM_UNKNOWN("unknown");

    companion object {
        /**
         * == on String? is value equality, so a null value never matches and returns FROM_UNKNOWN;
         * "overlay" gives FROM_OVERLAY.
         */
        fun fromValue(value: String?): StopOrigin {
            for (code in values()) {
                if (value == code.value) return code
            }
            return FROM_UNKNOWN
        }
    }
}
