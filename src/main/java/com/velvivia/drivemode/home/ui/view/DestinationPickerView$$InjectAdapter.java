package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.home.ui.screen.DestinationPickerScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation used to inject values to the fields, constructor and method parameters.
 */
public final class DestinationPickerView$$InjectAdapter extends Binding<DestinationPickerView>
{
    private Binding<DestinationPickerScreen.Presenter> presenter;
    private Binding<FeedbackManager> feedbackManager;

    public DestinationPickerView$$InjectAdapter()
    {
        // The null provide key means this binding only injects fields into an existing view and
        // never creates one; false means it is not a singleton.
        super(null, "members/com.velvivia.drivemode.home.ui.view.DestinationPickerView", false, DestinationPickerView.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker)
    {
        // Keys use the binary name with $ for the nested Presenter, and must match the key its
        // provider registers.
        presenter = (Binding<DestinationPickerScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.DestinationPickerScreen$Presenter", DestinationPickerView.class, getClass().getClassLoader());
        feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", DestinationPickerView.class, getClass().getClassLoader());
    }

    /**
     * Adds the bindings needed to inject the members of this view.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // Both are members bindings, because they feed field injection only.
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(feedbackManager);
    }

    /**
     * Injects any member fields annotated with an @Inject annotation.
     */
    @Override
    public void injectMembers(DestinationPickerView object)
    {
        // The view runs this from its constructor, before inflation and binding.
        object.presenter = presenter.get();
        object.feedbackManager = feedbackManager.get();
    }

}
