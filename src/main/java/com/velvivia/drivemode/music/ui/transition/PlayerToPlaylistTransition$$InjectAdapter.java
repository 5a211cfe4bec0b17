/*
 * Provides PlayerToPlaylistTransition to Dagger; with no dependencies there is nothing to attach,
 * and get calls the no-argument constructor, making a new instance each time.
 */
package com.velvivia.drivemode.music.ui.transition;

import dagger.internal.Binding;

/**
 * A {@link javax.inject.Provider} implementation for {@link PlayerToPlaylistTransition}.
 */
public final class PlayerToPlaylistTransition$$InjectAdapter extends Binding<PlayerToPlaylistTransition> {

    public PlayerToPlaylistTransition$$InjectAdapter() {
        super("com.velvivia.drivemode.music.ui.transition.PlayerToPlaylistTransition", "members/com.velvivia.drivemode.music.ui.transition.PlayerToPlaylistTransition", false, PlayerToPlaylistTransition.class);
    }

    @Override public PlayerToPlaylistTransition get() {
        PlayerToPlaylistTransition result = new PlayerToPlaylistTransition();
        return result;
    }

}
