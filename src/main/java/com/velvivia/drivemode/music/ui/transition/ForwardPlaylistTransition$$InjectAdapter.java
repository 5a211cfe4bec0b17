/*
 * Dagger binding that creates ForwardPlaylistTransition through its no-argument constructor, with
 * nothing to attach, so each get() returns a new instance.
 */
package com.velvivia.drivemode.music.ui.transition;

import dagger.internal.Binding;

public final class ForwardPlaylistTransition$$InjectAdapter
    extends Binding
{

    public ForwardPlaylistTransition$$InjectAdapter()
    {
        // The two keys let the type be both provided and member-injected; false marks the binding
        // as not a singleton.
        super("com.velvivia.drivemode.music.ui.transition.ForwardPlaylistTransition", "members/com.velvivia.drivemode.music.ui.transition.ForwardPlaylistTransition", false, ForwardPlaylistTransition.class);
    }

    @Override
    public Object get() {
        final ForwardPlaylistTransition result = newInstance();
        return result;
    }

    /**
     * Method to create an instance of this class using the {@code @Inject} annotated constructor
     */
    public ForwardPlaylistTransition newInstance() {
        return new ForwardPlaylistTransition();
    }
}
