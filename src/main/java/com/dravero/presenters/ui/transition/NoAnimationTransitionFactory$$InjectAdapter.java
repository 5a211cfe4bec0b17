/*
 * Dagger binding that builds NoAnimationTransitionFactory: attach looks up the
 * NoAnimationTransition binding, getDependencies reports it, and get passes its instance to the
 * factory constructor.
 */
package com.dravero.presenters.ui.transition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding for {@link NoAnimationTransitionFactory}
 */
public final class NoAnimationTransitionFactory$$InjectAdapter extends Binding {

    private Binding<NoAnimationTransition> transition;

    /**
     * Constructor
     */
    public NoAnimationTransitionFactory$$InjectAdapter() {
        super("com.dravero.presenters.ui.transition.NoAnimationTransitionFactory", "members/com.dravero.presenters.ui.transition.NoAnimationTransitionFactory", false, NoAnimationTransitionFactory.class);
    }

    @Override
    public void attach(Linker linker) {
        // This must run before get, which dereferences the field; the key is the transition's
        // class name, and the factory class is given as the requester.
        transition = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", NoAnimationTransitionFactory.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        getBindings.add(transition);
    }

    @Override
    public NoAnimationTransitionFactory get() {
        // Each call asks the transition binding for an instance and wraps it in a new factory.
        return new NoAnimationTransitionFactory(transition.get());
    }
}
