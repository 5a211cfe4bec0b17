/*
 * Dagger adapter that builds PointManager through its four-argument constructor. attach asks the
 * linker for the account manager, config, gateway and Application bindings. getDependencies
 * reports the same four so the graph can resolve them first. get then pulls one value from each
 * and constructs the manager.
 */
package com.velvivia.drivemode.point.model

import android.app.Application
import com.velvivia.drivemode.account.model.DMAccountManager
import com.velvivia.drivemode.pref.model.DrivemodeConfig
import dagger.internal.Binding
import dagger.internal.Linker

class `PointManager$$InjectAdapter` : Binding<PointManager>("com.velvivia.drivemode.point.model.PointManager", "members/com.velvivia.drivemode.point.model.PointManager", false, PointManager::class.java) {
    /**
     * All four bindings stay null until attach runs, and get dereferences them with !!, so calling
     * get earlier throws.
     */
    private var accountManagerBinding: Binding<DMAccountManager>? = null
    private var configBinding: Binding<DrivemodeConfig>? = null
    private var pointGatewayBinding: Binding<PointGateway>? = null
    private var applicationBinding: Binding<Application>? = null

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        accountManagerBinding = linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", PointManager::class.java, javaClass.classLoader) as Binding<DMAccountManager>?
        configBinding = linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", PointManager::class.java, javaClass.classLoader) as Binding<DrivemodeConfig>?
        pointGatewayBinding = linker.requestBinding("com.velvivia.drivemode.point.model.PointGateway", PointManager::class.java, javaClass.classLoader) as Binding<PointGateway>?
        applicationBinding = linker.requestBinding("android.app.Application", PointManager::class.java, javaClass.classLoader) as Binding<Application>?
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectMembersBindings: MutableSet<Binding<*>?>) {
        // All four go into getBindings and none into injectMembersBindings, because PointManager
        // receives everything through its constructor.
        getBindings.add(accountManagerBinding)
        getBindings.add(configBinding)
        getBindings.add(pointGatewayBinding)
        getBindings.add(applicationBinding)
    }

    override fun get(): PointManager? {
        // Argument order must match the PointManager constructor: account manager, config,
        // gateway, application. Each call creates a new instance.
        val result = PointManager(accountManagerBinding!!.get(), configBinding!!.get(), pointGatewayBinding!!.get(), applicationBinding!!.get())
        return result
    }

}
