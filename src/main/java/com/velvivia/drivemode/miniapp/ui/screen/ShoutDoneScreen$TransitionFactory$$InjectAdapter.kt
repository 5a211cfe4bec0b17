/*
 * Lets Dagger construct ShoutDoneScreen.TransitionFactory, whose only dependency is a
 * NoAnimationTransition. attach must run before get, since the binding field is unset until then.
 * get asks that binding for the transition and passes it to the factory constructor.
 */
package com.velvivia.drivemode.miniapp.ui.screen

import com.dravero.presenters.ui.transition.NoAnimationTransition

import dagger.internal.Binding
import dagger.internal.Linker

import kotlin.properties.Delegates

/**
 * Binding that constructs [ShoutDoneScreen.TransitionFactory] instances.
 */
class `ShoutDoneScreen$TransitionFactory$$InjectAdapter` : Binding<ShoutDoneScreen.TransitionFactory>("com.velvivia.drivemode.miniapp.ui.screen.ShoutDoneScreen\u0024TransitionFactory", "members/com.velvivia.drivemode.miniapp.ui.screen.ShoutDoneScreen\u0024TransitionFactory", false, ShoutDoneScreen.TransitionFactory::class.java) {
    private var noAnimationTransitionBinding: Binding<NoAnimationTransition> by Delegates.notNull()

    /**
     * Returns a new instance of TransitionFactory.
     */
    fun newTransitionFactory(): ShoutDoneScreen.TransitionFactory {
        val result = ShoutDoneScreen.TransitionFactory(noAnimationTransitionBinding.get())
        return result
    }

    /**
     * Requests the binding for the constructor parameter.
     */
    override fun attach(linker: Linker?) {
        // The lookup key is the transition's fully qualified class name, and TransitionFactory is
        // recorded as the type that requires it.
        noAnimationTransitionBinding = linker!!.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", ShoutDoneScreen.TransitionFactory::class.java, javaClass.classLoader) as Binding<NoAnimationTransition>
    }

    /**
     * Adds the bindings this adapter depends on.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>>?, injectMembersBindings: MutableSet<Binding<*>>?) {
        // injectMembersBindings is left unchanged because the factory receives everything through
        // its constructor.
        getBindings!!.add(noAnimationTransitionBinding)
    }

    /**
     * Provides a constructed TransitionFactory.
     */
    override fun get(): ShoutDoneScreen.TransitionFactory {
        return newTransitionFactory()
    }
}
