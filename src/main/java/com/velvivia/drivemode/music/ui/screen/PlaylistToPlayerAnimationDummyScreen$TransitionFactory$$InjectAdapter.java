/*
 * Provides PlaylistToPlayerAnimationDummyScreen.TransitionFactory to Dagger by resolving the
 * PlaylistToPlayerAnimationDummyTransition binding in attach and passing its value to the
 * factory's constructor in get. The factory has no injected fields, so nothing goes into the
 * members set and get does no member injection.
 */
package com.velvivia.drivemode.music.ui.screen;

import com.velvivia.drivemode.music.ui.transition.PlaylistToPlayerAnimationDummyTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link javax.inject.Provider} implementation for {@link PlaylistToPlayerAnimationDummyScreen.TransitionFactory}.
 */
public final class PlaylistToPlayerAnimationDummyScreen$TransitionFactory$$InjectAdapter extends Binding<PlaylistToPlayerAnimationDummyScreen.TransitionFactory> {
    private Binding<PlaylistToPlayerAnimationDummyTransition> transition;

    public PlaylistToPlayerAnimationDummyScreen$TransitionFactory$$InjectAdapter() {
        // false marks the binding as unscoped, so each get builds a new factory; the transition it
        // wraps is whatever that transition's own binding returns.
        super("com.velvivia.drivemode.music.ui.screen.PlaylistToPlayerAnimationDummyScreen$TransitionFactory", "members/com.velvivia.drivemode.music.ui.screen.PlaylistToPlayerAnimationDummyScreen$TransitionFactory", false, PlaylistToPlayerAnimationDummyScreen.TransitionFactory.class);
    }

    @Override public void attach(Linker linker) {
        transition = (Binding<PlaylistToPlayerAnimationDummyTransition>)linker.requestBinding("com.velvivia.drivemode.music.ui.transition.PlaylistToPlayerAnimationDummyTransition", PlaylistToPlayerAnimationDummyScreen.TransitionFactory.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(transition);
    }

    @Override public PlaylistToPlayerAnimationDummyScreen.TransitionFactory get() {
        // transition.get() is called on every request, so attach must have run first.
        PlaylistToPlayerAnimationDummyScreen.TransitionFactory result = new PlaylistToPlayerAnimationDummyScreen.TransitionFactory(transition.get());
        return result;
    }

}
