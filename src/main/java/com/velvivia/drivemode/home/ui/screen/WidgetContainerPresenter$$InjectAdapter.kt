/*
 * Lets Dagger 1 build WidgetContainerPresenter from the DrivemodeConfig binding and also inject
 * the members declared by its ActivityLifecycleViewPresenter superclass. attach has to resolve
 * both bindings first, because get and injectMembers dereference them with !! and throw
 * NullPointerException while they are null.
 */
package com.velvivia.drivemode.home.ui.screen

import com.velvivia.drivemode.pref.model.DrivemodeConfig
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter
import dagger.internal.Binding
import dagger.internal.Linker

class `WidgetContainerPresenter$$InjectAdapter`
() : Binding<WidgetContainerPresenter>("com.velvivia.drivemode.home.ui.screen.WidgetContainerPresenter", "members/com.velvivia.drivemode.home.ui.screen.WidgetContainerPresenter", false, WidgetContainerPresenter::class.java) {
    private var configBinding: Binding<DrivemodeConfig>? = null
    private var viewPresenterBinding: Binding<ActivityLifecycleViewPresenter<*>>? = null

    override fun get(): WidgetContainerPresenter {
        return createInstance()
    }

    override fun injectMembers(presenter: WidgetContainerPresenter) {
        injectPresenter(presenter)
    }

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        configBinding = linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig",
                WidgetContainerPresenter::class.java, javaClass.classLoader) as Binding<DrivemodeConfig>
        // The "members/" key asks only for field injection of the superclass. The two flags say it
        // need not declare injectable members and may come from a library.
        viewPresenterBinding = linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter",
                WidgetContainerPresenter::class.java, javaClass.classLoader, false, true) as Binding<ActivityLifecycleViewPresenter<*>>
    }

    // Config is needed to construct the presenter, so it goes in getBindings. The superclass
    // binding only injects members, so it goes in injectedBindings.
    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectedBindings: MutableSet<Binding<*>?>) {
        getBindings.add(configBinding)
        injectedBindings.add(viewPresenterBinding)
    }

    fun createInstance(): WidgetContainerPresenter {
        // The constructor is injected first and the superclass members second, so the returned
        // presenter is fully injected.
        val result = WidgetContainerPresenter(configBinding!!.get())
        injectPresenter(result)
        return result
    }

    fun injectPresenter(realInstance: WidgetContainerPresenter) {
        viewPresenterBinding!!.injectMembers(realInstance)
    }
}
