package com.velvivia.drivemode.overlay2.framework.ui.transition;

import dagger.internal.Binding;

/**
 * Binding for PlayBackAskingToPlaybackAskingTransition, which has no dependencies. No attach() is
 * needed, and false turns off singleton caching, so each get() makes a new transition.
 */
public final class PlayBackAskingToPlaybackAskingTransition$$InjectAdapter extends Binding
{
    public PlayBackAskingToPlaybackAskingTransition$$InjectAdapter()
    {
        super("com.velvivia.drivemode.overlay2.framework.ui.transition.PlayBackAskingToPlaybackAskingTransition",
              "members/com.velvivia.drivemode.overlay2.framework.ui.transition.PlayBackAskingToPlaybackAskingTransition",
              false,
              PlayBackAskingToPlaybackAskingTransition.class);
    }

    public PlayBackAskingToPlaybackAskingTransition newInstance()
    {
        return new PlayBackAskingToPlaybackAskingTransition();
    }

    @Override
    public Object get()
    {
        return this.newInstance();
    }
}
