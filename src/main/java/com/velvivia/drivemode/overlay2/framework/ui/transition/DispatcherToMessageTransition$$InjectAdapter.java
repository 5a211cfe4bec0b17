/*
 * Dagger binding that creates DispatcherToMessageTransition with its no-argument constructor. The
 * transition has no dependencies, so this binding has no attach() or getDependencies() override.
 */
package com.velvivia.drivemode.overlay2.framework.ui.transition;

import dagger.internal.Binding;

public final class DispatcherToMessageTransition$$InjectAdapter extends Binding
{
    public DispatcherToMessageTransition$$InjectAdapter()
    {
        // false means no singleton caching, so each get() makes a new transition.
        super("com.velvivia.drivemode.overlay2.framework.ui.transition.DispatcherToMessageTransition",
              "members/com.velvivia.drivemode.overlay2.framework.ui.transition.DispatcherToMessageTransition",
              false,
              DispatcherToMessageTransition.class);
    }

    public DispatcherToMessageTransition newInstance()
    {
        return new DispatcherToMessageTransition();
    }

    @Override
    public Object get()
    {
        return this.newInstance();
    }
}
