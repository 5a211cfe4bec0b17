/*
 * Registers ShoutDoneScreen.Module with Dagger's object graph, telling it which types the module
 * may inject and creating module instances on demand.
 */
package com.velvivia.drivemode.miniapp.ui.screen

import dagger.internal.ModuleAdapter

/**
 * Dagger adapter for [ShoutDoneScreen.Module].
 */
class `ShoutDoneScreen$Module$$ModuleAdapter` : ModuleAdapter<ShoutDoneScreen.Module>(
        ShoutDoneScreen.Module::class.java,
        injectableTypes,
        staticInjections,
        false,
        includes,
        false,
        false
) {
    /**
     * Delegates to createModule, which calls the module's no-argument constructor.
     */
    override fun newModule(): ShoutDoneScreen.Module {
        return createModule()
    }

    fun createModule(): ShoutDoneScreen.Module {
        return ShoutDoneScreen.Module()
    }

    companion object {
        /**
         * Each "members/" key asks for members injection of ShoutDoneView and TransitionFactory,
         * matching the injects list on the module annotation.
         */
        private val injectableTypes = arrayOf(
                "members/com.velvivia.drivemode.miniapp.ui.view.ShoutDoneView",
                "members/com.velvivia.drivemode.miniapp.ui.screen.ShoutDoneScreen\$TransitionFactory"
        )
        /**
         * Empty, so this module has no static injections and includes no other modules.
         */
        private val staticInjections = arrayOf<Class<*>>()
        private val includes = arrayOf<Class<*>>()
    }
}
