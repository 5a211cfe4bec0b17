/*
 * Dagger binding for ShoutViewModel. attach resolves TwitterLoginManager and DrivemodeConfig by
 * class name, and get builds the view model from them. The true flag marks the binding as
 * singleton, in line with the class's @Singleton annotation.
 */
package com.velvivia.drivemode.home.model

import com.velvivia.drivemode.account.model.TwitterLoginManager
import com.velvivia.drivemode.pref.model.DrivemodeConfig
import dagger.internal.Binding
import dagger.internal.Linker

class `ShoutViewModel$$InjectAdapter` : Binding<ShoutViewModel>("com.velvivia.drivemode.home.model.ShoutViewModel", "members/com.velvivia.drivemode.home.model.ShoutViewModel", true, ShoutViewModel::class.java) {

    private lateinit var twitterLoginManagerBinding: Binding<TwitterLoginManager>
    private lateinit var drivemodeConfigBinding: Binding<DrivemodeConfig>

    /**
     * Arguments follow the constructor's order: the login manager first, then the config.
     */
    fun create() = ShoutViewModel(twitterLoginManagerBinding.get(), drivemodeConfigBinding.get())

    override fun attach(linker: Linker) {
        // Passing ShoutViewModel as the requiring class identifies which binding asked for this
        // dependency.
        twitterLoginManagerBinding = linker.requestBinding("com.velvivia.drivemode.account.model.TwitterLoginManager", ShoutViewModel::class.java, javaClass.classLoader) as Binding<TwitterLoginManager>
        drivemodeConfigBinding = linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", ShoutViewModel::class.java, javaClass.classLoader) as Binding<DrivemodeConfig>
    }

    override fun get() = create()

    /**
     * Both bindings are listed so the linker can check that the dependency graph is complete.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        getBindings.add(twitterLoginManagerBinding)
        getBindings.add(drivemodeConfigBinding)
    }
}
