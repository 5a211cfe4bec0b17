/*
 * Supplies AcceptLanguageInterceptor instances to the Dagger 1 object graph by resolving an
 * Application binding through the Linker and passing it to the constructor. attach must run before
 * get, because applicationBinding stays null until then.
 */
package com.velvivia.drivemode.data

import android.app.Application
import dagger.internal.Binding
import dagger.internal.Linker

class `AcceptLanguageInterceptor$$InjectAdapter`
() : Binding<AcceptLanguageInterceptor>("com.velvivia.drivemode.data.AcceptLanguageInterceptor", "members/com.velvivia.drivemode.data.AcceptLanguageInterceptor", false, AcceptLanguageInterceptor::class.java) {
    private var applicationBinding: Binding<Application>? = null

    override fun get(): AcceptLanguageInterceptor {
        return createInstance()
    }

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        // The key must match the Application type's full name exactly, and the result is cast
        // without a runtime type check.
        applicationBinding = linker.requestBinding("android.app.Application",
                AcceptLanguageInterceptor::class.java, javaClass.classLoader) as Binding<Application>
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectedBindings: MutableSet<Binding<*>?>) {
        getBindings.add(applicationBinding)
    }

    fun createInstance(): AcceptLanguageInterceptor {
        // Each call builds a new interceptor, and nothing is cached here.
        return AcceptLanguageInterceptor(applicationBinding!!.get())
    }
}
