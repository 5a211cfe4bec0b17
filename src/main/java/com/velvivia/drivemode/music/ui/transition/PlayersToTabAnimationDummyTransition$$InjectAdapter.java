package com.velvivia.drivemode.music.ui.transition;

import android.app.Activity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates the transition with the Activity taken from the object graph.
 */
public final class PlayersToTabAnimationDummyTransition$$InjectAdapter
    extends Binding
{
    // fields
    private Binding<Activity> activity;

    public PlayersToTabAnimationDummyTransition$$InjectAdapter()
    {
        super("com.velvivia.drivemode.music.ui.transition.PlayersToTabAnimationDummyTransition", "members/com.velvivia.drivemode.music.ui.transition.PlayersToTabAnimationDummyTransition", false, PlayersToTabAnimationDummyTransition.class);
    }

    @Override
    public Object get() {
        final PlayersToTabAnimationDummyTransition result = newInstance();
        return result;
    }

    /**
     * Method to create an instance of this class using the {@code @Inject} annotated constructor
     */
    public PlayersToTabAnimationDummyTransition newInstance() {
        // A new instance is made on every call. attach must have run first or activity is still
        // null.
        return new PlayersToTabAnimationDummyTransition(activity.get());
    }

    /**
    * For each bindable parameter collaborate with Dagger Linker to get the Dagger {@code Binding} keys
    */
    @Override
    public void attach(final Linker linker) {
        // Looks up the Activity binding by its key so that newInstance can call get() on it.
        activity = (Binding<Activity>)linker.requestBinding("android.app.Activity", PlayersToTabAnimationDummyTransition.class, getClass().getClassLoader());
    }

    /**
    * Add the Dagger Key of any bindings which {@code newInstance()} would have injected directly
    */
    @Override
    public void getDependencies(final Set getBindings, final Set injectMembersBindings) {
        // Activity is reported as a get binding because the constructor consumes it. There are no
        // injected members.
        getBindings.add(activity);
    }
}
