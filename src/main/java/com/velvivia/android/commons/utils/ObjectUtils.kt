package com.velvivia.android.commons.utils

/**
 * Utility methods for unknown objects
 */
object ObjectUtils {
    @JvmStatic
    fun <T: Any> requireNotNull(o: T?, message: String): T =
        o ?: throw NullPointerException(message)

    @JvmStatic
    fun isNotNull(o: Any?): Boolean = o != null
}
