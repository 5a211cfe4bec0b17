/*
 * Keeps a per-component ObjectGraph that extends the application's graph with extra modules.
 * onCreate must run before inject. inject returns null when no graph exists, including after
 * onDestroy.
 */
package com.velvivia.android.dagger

import android.content.Context

import dagger.ObjectGraph

/**
 * Utility helper method for injecting in non-Dagger android components.
 */
class DaggerHelper {

    var objectGraph: ObjectGraph? = null
        private set

    fun <T> inject(instance: T): T? {
        return objectGraph?.inject(instance)
    }

    fun onCreate(context: Context, modules: List<Any>) {
        val daggerContext = context.applicationContext as DaggerContext
        objectGraph = daggerContext.objectGraph?.plus(*modules.toTypedArray())
        objectGraph?.inject(context)
    }

    fun onDestroy() {
        objectGraph = null
    }
}
