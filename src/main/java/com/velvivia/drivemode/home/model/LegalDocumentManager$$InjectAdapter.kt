/*
 * Dagger binding for LegalDocumentManager, whose one dependency is DrivemodeConfig. The linker
 * must call attach() first to resolve that binding. getDependencies() then reports it, and each
 * get() pulls a config from it for the constructor.
 */
package com.velvivia.drivemode.home.model

import com.velvivia.drivemode.pref.model.DrivemodeConfig
import dagger.internal.Binding
import dagger.internal.Linker

class `LegalDocumentManager$$InjectAdapter` : Binding<LegalDocumentManager>("com.velvivia.drivemode.home.model.LegalDocumentManager", "members/com.velvivia.drivemode.home.model.LegalDocumentManager", false, LegalDocumentManager::class.java) {

    /**
     * Stays null until attach(); newInstance() and getDependencies() throw if they run before
     * that.
     */
    private var drivemodeConfigBinding: Binding<DrivemodeConfig>? = null


    open fun newInstance(): LegalDocumentManager {
        return LegalDocumentManager(drivemodeConfigBinding!!.get())
    }

    override fun get(): LegalDocumentManager? {
        return newInstance()
    }

    override fun attach(linker: Linker?) {
        drivemodeConfigBinding = linker!!.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", LegalDocumentManager::class.java, javaClass.classLoader) as Binding<DrivemodeConfig>?
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>?, injectMembersBindings: MutableSet<Binding<*>>?) {
        // Listed under getBindings because the config feeds the constructor, not member injection.
        getBindings!!.add(drivemodeConfigBinding!!)
    }

}
