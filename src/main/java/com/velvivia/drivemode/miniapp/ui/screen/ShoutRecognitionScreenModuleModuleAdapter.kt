/*
 * Tells the Dagger 1 runtime how to create ShoutRecognitionScreen.Module and which types it may
 * inject, with no static injections and no included modules.
 */
package com.velvivia.drivemode.miniapp.ui.screen

import dagger.internal.ModuleAdapter

/**
 * The first false flag marks the module as not overriding other bindings, and the second matches
 * complete = false on the annotation.
 */
class `ShoutRecognitionScreen$Module$$ModuleAdapter` : ModuleAdapter<ShoutRecognitionScreen.Module>(ShoutRecognitionScreen.Module::class.java, injectableTypes, staticInjections, false, includes, false, false) {
    override fun newModule(): ShoutRecognitionScreen.Module {
        return ShoutRecognitionScreen.Module()
    }

    companion object {
        private val injectableTypes = arrayOf(
                "members/com.velvivia.drivemode.miniapp.ui.view.ShoutRecognitionView",
                "members/com.velvivia.drivemode.miniapp.ui.screen.ShoutRecognitionScreen\$TransitionFactory")
        private val staticInjections = arrayOf<Class<*>>()
        private val includes = arrayOf<Class<*>>()
    }
}
