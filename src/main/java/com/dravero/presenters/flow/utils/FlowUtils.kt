/*
 * Reads the Flow history reachable from a Context or View, giving either the top entry cast to
 * Path or the newest entry whose class equals a given class, else null.
 */
package com.dravero.presenters.flow.utils

import android.content.Context
import android.view.View
import flow.Flow
import flow.path.Path

object FlowUtils {
    @JvmStatic
    fun getTopPath(context: Context): Path {
        return Flow.get(context).getHistory().top<Any>() as Path
    }

    @JvmStatic
    fun getTopPath(view: View): Path {
        return getTopPath(view.context)
    }

    @JvmStatic
    fun <T> findScreen(context: Context, clazz: Class<T>): T? {
        val history = Flow.get(context).getHistory()
        for (screen in history.reverseIterator<Any>()) {
            // Class equality is exact, so subclasses of clazz never match, and searching
            // newest-first returns the topmost matching screen.
            if (clazz == screen.javaClass) {
                return screen as T
            }
        }

        return null
    }

    @JvmStatic
    fun <T> findScreen(view: View, clazz: Class<T>): T? {
        return findScreen(view.context, clazz)
    }
}
