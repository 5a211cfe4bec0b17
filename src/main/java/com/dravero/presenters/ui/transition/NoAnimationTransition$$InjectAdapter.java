/*
 * Dagger binding that supplies NoAnimationTransition by calling its no-argument constructor,
 * creating a new instance on every get and using no other binding.
 */
package com.dravero.presenters.ui.transition;

import dagger.internal.Binding;

/**
 * Binding for {@link NoAnimationTransition}
 */
public final class NoAnimationTransition$$InjectAdapter extends Binding {

    /**
     * Constructor
     */
    public NoAnimationTransition$$InjectAdapter() {
        super("com.dravero.presenters.ui.transition.NoAnimationTransition", "members/com.dravero.presenters.ui.transition.NoAnimationTransition", false, NoAnimationTransition.class);
    }

    @Override
    public NoAnimationTransition get() {
        return new NoAnimationTransition();
    }
}
