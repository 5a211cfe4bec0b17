/*
 * Dagger members injector for PlayersGallery. attach() must run before injectMembers(), because it
 * fills both binding fields. Injection sets the feedback manager and then delegates to the
 * supertype's members binding for any fields LatchableRecyclerView injects.
 */
package com.velvivia.drivemode.music.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlayersGallery$$InjectAdapter
    extends Binding
{
    // fields
    private Binding<FeedbackManager> feedbackManager;
    private Binding<LatchableRecyclerView> latchable;

    public PlayersGallery$$InjectAdapter() {
        // The provide key is null, so this binding can only inject members into an existing
        // gallery and never constructs one.
        super(null, "members/com.velvivia.drivemode.music.ui.view.PlayersGallery", false, PlayersGallery.class);
    }

    /**
    * For each bindable parameter collaborate with Dagger Linker to get the Dagger {@code Binding} keys
    */
    @Override
    public void attach(final Linker linker) {
        feedbackManager = (Binding<FeedbackManager>)linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", PlayersGallery.class, getClass().getClassLoader());
        // Requests the parent class's members binding, not a provided instance.
        latchable = (Binding<LatchableRecyclerView>)linker.requestBinding("members/com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView", PlayersGallery.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(final Set getBindings, final Set injectMembersBindings) {
        injectMembersBindings.add(feedbackManager);
        injectMembersBindings.add(latchable);
    }

    public void injectMembers(final PlayersGallery object) {
        object.feedbackManager = feedbackManager.get();
        // The parent class's fields are injected after this class's own field, through the
        // supertype binding.
        latchable.injectMembers(object);
    }

    @Override
    public void injectMembers(final Object object) {
        injectMembers((PlayersGallery) object);
    }

}
