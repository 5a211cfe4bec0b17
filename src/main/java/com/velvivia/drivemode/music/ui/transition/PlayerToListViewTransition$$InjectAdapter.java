/*
 * Dagger provider for PlayerToListViewTransition. The constructor registers the class under its
 * provide key and its members key, with the singleton flag false, and get builds a new instance on
 * every call.
 */
package com.velvivia.drivemode.music.ui.transition;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class PlayerToListViewTransition$$InjectAdapter extends Binding<PlayerToListViewTransition> implements Provider<PlayerToListViewTransition> {

    public PlayerToListViewTransition$$InjectAdapter() {
        super("com.velvivia.drivemode.music.ui.transition.PlayerToListViewTransition", "members/com.velvivia.drivemode.music.ui.transition.PlayerToListViewTransition", false, PlayerToListViewTransition.class);
    }

    @Override
    public PlayerToListViewTransition get() {
        return new PlayerToListViewTransition();
    }

}
