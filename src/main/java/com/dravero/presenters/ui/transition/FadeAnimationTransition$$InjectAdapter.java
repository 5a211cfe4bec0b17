package com.dravero.presenters.ui.transition;

import dagger.internal.Binding;

/**
 * Binding for {@link FadeAnimationTransition}
 */
public final class FadeAnimationTransition$$InjectAdapter extends Binding {

    /**
     * Constructor
     */
    public FadeAnimationTransition$$InjectAdapter() {
        // The keys name the provided type and its members binding; false marks the binding as not
        // a singleton.
        super("com.dravero.presenters.ui.transition.FadeAnimationTransition", "members/com.dravero.presenters.ui.transition.FadeAnimationTransition", false, FadeAnimationTransition.class);
    }

    @Override
    public FadeAnimationTransition get() {
        // Every request builds a new instance.
        return new FadeAnimationTransition();
    }
}
