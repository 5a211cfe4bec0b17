package com.velvivia.android.commons.utils

import java.io.Closeable

object CloseableUtils {

    /**
     * Closes each non-null closeable; a failure while closing one is ignored and the rest are
     * still closed.
     */
    @JvmStatic
    fun closeQuietly(vararg closeables: Closeable?) {
        for (closeable in closeables) {
            try {
                closeable?.close()
            } catch (e: Exception) {
                // ignored
            }
        }
    }

    @JvmStatic
    fun close(closeable: Closeable?) {
        closeQuietly(closeable)
    }
}
