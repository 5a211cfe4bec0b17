/*
 * requireNotNull returns a non-null value or throws NullPointerException carrying the given
 * message.
 */
package com.velvivia.android.commons.utils

/**
 * Utility methods for unknown objects
 */
object ObjectUtils {
    @JvmStatic
    fun <T: Any> requireNotNull(value: T?, message: String): T =
        value ?: throw NullPointerException(message)

    @JvmStatic
    fun isNotNull(value: Any?): Boolean = value != null
}
