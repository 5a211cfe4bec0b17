/*
 * Tells Dagger what ShoutPreviewScreen.Module provides. getBindings registers one provides binding
 * under the screen's class name, and each get on that binding calls provideScreen on the module
 * instance passed in. The constructor's three booleans are false, in line with complete = false on
 * the module annotation. The companion arrays list the view and transition factory the module may
 * inject.
 */
package com.velvivia.drivemode.miniapp.ui.screen

import dagger.internal.BindingsGroup
import dagger.internal.ModuleAdapter
import dagger.internal.ProvidesBinding

/**
 * Dagger adapter for [ShoutPreviewScreen.Module].
 */
class `ShoutPreviewScreen$Module$$ModuleAdapter` : ModuleAdapter<ShoutPreviewScreen.Module>(
        ShoutPreviewScreen.Module::class.java,
        injectableTypes,
        staticInjections,
        false,
        includes,
        false,
        false
) {
    override fun getBindings(bindings: BindingsGroup, module: ShoutPreviewScreen.Module) {
        // The key is the screen's class name, the same key used for the ShoutPreviewScreen
        // parameter of the screen's Presenter constructor.
        bindings.contributeProvidesBinding("com.velvivia.drivemode.miniapp.ui.screen.ShoutPreviewScreen", ProvideScreenProvidesAdapter(module))
    }

    /**
     * Not a singleton: every get asks the module for its screen.
     */
    class ProvideScreenProvidesAdapter(private val module: ShoutPreviewScreen.Module) : ProvidesBinding<ShoutPreviewScreen>(
            "com.velvivia.drivemode.miniapp.ui.screen.ShoutPreviewScreen", false,
            "com.velvivia.drivemode.miniapp.ui.screen.ShoutPreviewScreen.Module", "provideScreen") {
        init {
            setLibrary(false)
        }

        override fun get(): ShoutPreviewScreen = module.provideScreen()
    }

    companion object {
        /**
         * The members/ keys must match the injects list on ShoutPreviewScreen.Module.
         */
        private val injectableTypes = arrayOf(
                "members/com.velvivia.drivemode.miniapp.ui.view.ShoutPreviewView",
                "members/com.velvivia.drivemode.miniapp.ui.screen.ShoutPreviewScreen\$TransitionFactory"
        )
        /**
         * Both arrays are empty because the module has no static injections and includes no other
         * modules.
         */
        private val staticInjections = arrayOf<Class<*>>()
        private val includes = arrayOf<Class<*>>()
    }
}
