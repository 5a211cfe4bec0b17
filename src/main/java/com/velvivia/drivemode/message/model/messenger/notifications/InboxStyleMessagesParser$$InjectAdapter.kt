/*
 * Dagger binding that builds InboxStyleMessagesParser with the Application. The linker calls
 * attach first to resolve the Application binding, and get then creates the parser from it.
 * getDependencies reports that binding to the graph.
 */
package com.velvivia.drivemode.message.model.messenger.notifications

import android.app.Application

import dagger.internal.Binding
import dagger.internal.Linker

class `InboxStyleMessagesParser$$InjectAdapter` : Binding<InboxStyleMessagesParser>("com.velvivia.drivemode.message.model.messenger.notifications.InboxStyleMessagesParser", "members/com.velvivia.drivemode.message.model.messenger.notifications.InboxStyleMessagesParser", false, InboxStyleMessagesParser::class.java) {

    /**
     * Stays null until attach runs.
     */
    private var applicationBinding: Binding<Application>? = null

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        applicationBinding = linker.requestBinding("android.app.Application", InboxStyleMessagesParser::class.java, javaClass.classLoader) as Binding<Application>?
    }

    /**
     * Throws a NullPointerException if called before attach.
     */
    fun create() = InboxStyleMessagesParser(applicationBinding!!.get())

    override fun get() = create()

    /**
     * Only a constructor dependency is reported, because the parser has no injected members.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectMembersBindings: MutableSet<Binding<*>?>) {
        getBindings.add(applicationBinding)
    }
}
