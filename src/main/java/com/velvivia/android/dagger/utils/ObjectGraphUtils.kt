package com.velvivia.android.dagger.utils

import android.content.Context

import com.velvivia.android.dagger.DaggerContext

import dagger.ObjectGraph

/**
 * ObjectGraph related utilities.
 */
object ObjectGraphUtils {
    /**
     * Get object graph from the given context.
     *
     * @throws IllegalArgumentException if the context is not a [DaggerContext]
     */
    @JvmStatic
    fun getObjectGraph(context: Context): ObjectGraph? {
        // Only a non-DaggerContext throws, and with no message. A DaggerContext without a graph
        // still returns null.
        if (context is DaggerContext) {
            return context.objectGraph
        } else {
            throw IllegalArgumentException()
        }
    }
}
