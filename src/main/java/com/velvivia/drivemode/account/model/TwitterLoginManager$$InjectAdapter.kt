/*
 * Lets a Dagger object graph supply TwitterLoginManager. attach asks the Linker for bindings of
 * the three constructor arguments and for a members binding of the Callback supertype.
 * getDependencies reports these bindings so the graph can link them. get builds a new instance
 * from the constructor bindings and then injects the supertype's members. attach must run before
 * get, injectMembers or getDependencies, because the lateinit fields are only assigned there.
 */
package com.velvivia.drivemode.account.model

import android.app.Application
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import dagger.internal.Binding
import dagger.internal.Linker

class `TwitterLoginManager$$InjectAdapter` : Binding<TwitterLoginManager>("com.velvivia.drivemode.account.model.TwitterLoginManager", "members/com.velvivia.drivemode.account.model.TwitterLoginManager", true, TwitterLoginManager::class.java) {
    private lateinit var applicationBinding : Binding<Application>
    private lateinit var authClientBinding : Binding<TwitterAuthClient>
    private lateinit var accountManagerBinding : Binding<DMAccountManager>
    private lateinit var callbackBinding : Binding<Callback<TwitterSession>>

    /**
     * The constructor argument order here must match TwitterLoginManager's constructor:
     * application, auth client, then account manager.
     */
    fun newInstance(): TwitterLoginManager {
        val result = TwitterLoginManager(applicationBinding.get(), authClientBinding.get(), accountManagerBinding.get())
        injectFields(result)
        return result
    }

    fun injectFields(instance: TwitterLoginManager?) {
        callbackBinding.injectMembers(instance)
    }

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        applicationBinding = linker.requestBinding("android.app.Application", TwitterLoginManager::class.java, javaClass.classLoader) as Binding<Application>
        authClientBinding = linker.requestBinding("com.twitter.sdk.android.core.identity.TwitterAuthClient", TwitterLoginManager::class.java, javaClass.classLoader) as Binding<TwitterAuthClient>
        accountManagerBinding = linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", TwitterLoginManager::class.java, javaClass.classLoader) as Binding<DMAccountManager>
        // This requests members injection for the Callback supertype rather than a provider for
        // it, and is passed extra flags that the three constructor lookups above do not use.
        callbackBinding = linker.requestBinding("members/com.twitter.sdk.android.core.Callback", TwitterLoginManager::class.java, javaClass.classLoader, false, true) as Binding<Callback<TwitterSession>>
    }

    /**
     * Constructor dependencies go into getBindings, while the supertype's members binding goes
     * into injectMembersBindings.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        getBindings.add(applicationBinding)
        getBindings.add(authClientBinding)
        getBindings.add(accountManagerBinding)
        injectMembersBindings.add(callbackBinding)
    }

    override fun get(): TwitterLoginManager {
        return newInstance()
    }

    override fun injectMembers(instance: TwitterLoginManager?) {
        injectFields(instance)
    }
}
