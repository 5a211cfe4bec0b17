/*
 * Creates ShoutRecognitionScreen.TransitionFactory for the Dagger 1 graph: attach requests the
 * NoAnimationTransition binding, getDependencies reports it for graph checks, and get passes the
 * resolved transition to the constructor.
 */
package com.velvivia.drivemode.miniapp.ui.screen

import com.dravero.presenters.ui.transition.NoAnimationTransition
import dagger.internal.Binding
import dagger.internal.Linker

class `ShoutRecognitionScreen$TransitionFactory$$InjectAdapter` : Binding<ShoutRecognitionScreen.TransitionFactory>("com.velvivia.drivemode.miniapp.ui.screen.ShoutRecognitionScreen\$TransitionFactory", "members/com.velvivia.drivemode.miniapp.ui.screen.ShoutRecognitionScreen\$TransitionFactory", false, ShoutRecognitionScreen.TransitionFactory::class.java) {
    private var noAnimationTransitionBinding: Binding<NoAnimationTransition>? = null

    override fun attach(linker: Linker) {
        noAnimationTransitionBinding = linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", ShoutRecognitionScreen.TransitionFactory::class.java, javaClass.classLoader) as Binding<com.dravero.presenters.ui.transition.NoAnimationTransition>?
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectMembersBindings: MutableSet<Binding<*>?>) {
        getBindings.add(noAnimationTransitionBinding)
    }

    override fun get(): com.velvivia.drivemode.miniapp.ui.screen.ShoutRecognitionScreen.TransitionFactory {
        // The !! throws NullPointerException if attach has not run; no members are injected after
        // construction.
        val result = ShoutRecognitionScreen.TransitionFactory(noAnimationTransitionBinding!!.get())
        return result
    }

}
