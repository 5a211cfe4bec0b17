/*
 * Dagger binding that builds PagerBubbleManager through its constructor. attach must run first to
 * resolve the DrivemodeConfig binding; after that, each get() constructs a new manager, since the
 * false flag marks the binding as not singleton.
 */
package com.velvivia.drivemode.home.model

import com.velvivia.drivemode.pref.model.DrivemodeConfig
import dagger.internal.Binding
import dagger.internal.Linker

class `PagerBubbleManager$$InjectAdapter` : Binding<PagerBubbleManager>("com.velvivia.drivemode.home.model.PagerBubbleManager", "members/com.velvivia.drivemode.home.model.PagerBubbleManager", false, PagerBubbleManager::class.java) {

    private lateinit var configBinding: Binding<DrivemodeConfig>

    fun create() = PagerBubbleManager(configBinding.get())

    override fun attach(linker: Linker) {
        // configBinding is lateinit, so calling create before attach throws.
        configBinding = linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", PagerBubbleManager::class.java, javaClass.classLoader) as Binding<DrivemodeConfig>
    }

    override fun get() = create()

    /**
     * Only the config is a dependency; there is no members injection to report.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        getBindings.add(configBinding)
    }
}
