/*
 * Describes the Module of PlaylistToPlayerAnimationDummyScreen to Dagger's runtime: the three
 * types it may inject members into, with no static injections, no included modules and no
 * overrides.
 */
package com.velvivia.drivemode.music.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * Adapter listing the injection targets of {@link PlaylistToPlayerAnimationDummyScreen.Module}.
 */
public final class PlaylistToPlayerAnimationDummyScreen$Module$$ModuleAdapter extends ModuleAdapter<PlaylistToPlayerAnimationDummyScreen.Module> {

    private static final String[] INJECTS = { "members/com.velvivia.drivemode.music.ui.view.PlaylistToPlayerAnimationDummyView", "members/com.velvivia.drivemode.music.ui.view.PlayerBallView", "members/com.velvivia.drivemode.music.ui.screen.PlaylistToPlayerAnimationDummyScreen$TransitionFactory", };

    private static final Class<?>[] STATIC_INJECTIONS = {  };

    private static final Class<?>[] INCLUDES = {  };

    public PlaylistToPlayerAnimationDummyScreen$Module$$ModuleAdapter() {
        // complete is false, so bindings the injected types need, such as Activity, may come from
        // other modules in the graph.
        super(PlaylistToPlayerAnimationDummyScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
    }
}
