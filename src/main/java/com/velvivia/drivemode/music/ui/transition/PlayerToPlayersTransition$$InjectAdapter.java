/*
 * Provides PlayerToPlayersTransition to Dagger; the transition has no dependencies, so there is
 * nothing to attach and get calls the no-argument constructor, making a new instance each time.
 */
package com.velvivia.drivemode.music.ui.transition;

import dagger.internal.Binding;

/**
 * A {@link javax.inject.Provider} implementation for {@link PlayerToPlayersTransition}.
 */
public final class PlayerToPlayersTransition$$InjectAdapter extends Binding<PlayerToPlayersTransition> {

    public PlayerToPlayersTransition$$InjectAdapter() {
        super("com.velvivia.drivemode.music.ui.transition.PlayerToPlayersTransition", "members/com.velvivia.drivemode.music.ui.transition.PlayerToPlayersTransition", false, PlayerToPlayersTransition.class);
    }

    @Override public PlayerToPlayersTransition get() {
        PlayerToPlayersTransition result = new PlayerToPlayersTransition();
        return result;
    }

}
