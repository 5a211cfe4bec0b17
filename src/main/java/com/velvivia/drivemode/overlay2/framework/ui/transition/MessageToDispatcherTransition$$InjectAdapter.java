package com.velvivia.drivemode.overlay2.framework.ui.transition;

import dagger.internal.Binding;

public final class MessageToDispatcherTransition$$InjectAdapter extends Binding
{
    /**
     * Binding for MessageToDispatcherTransition, which has no dependencies. false turns off
     * singleton caching, so each get() makes a new transition with the no-argument constructor.
     */
    public MessageToDispatcherTransition$$InjectAdapter()
    {
        super("com.velvivia.drivemode.overlay2.framework.ui.transition.MessageToDispatcherTransition",
              "members/com.velvivia.drivemode.overlay2.framework.ui.transition.MessageToDispatcherTransition",
              false,
              MessageToDispatcherTransition.class);
    }

    public MessageToDispatcherTransition newInstance()
    {
        return new MessageToDispatcherTransition();
    }

    @Override
    public Object get()
    {
        return this.newInstance();
    }
}
