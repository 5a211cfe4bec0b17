/*
 * Dagger 1 binding that performs member injection for EarnMilesToggleView. attach asks the Linker
 * for the FeedbackManager binding by its key, getDependencies reports that binding as a members
 * dependency, and injectMembers copies its instance into the view's package-visible
 * feedbackManager field. attach must run before injectMembers, because the binding field stays
 * null until then.
 */
package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EarnMilesToggleView$$InjectAdapter extends Binding<EarnMilesToggleView>
{
    private Binding<FeedbackManager> feedbackManagerBinding;

    public EarnMilesToggleView$$InjectAdapter()
    {
        super(null, "members/com.velvivia.drivemode.home.ui.view.EarnMilesToggleView", false, EarnMilesToggleView.class);
    }

    @Override
    public void attach(Linker linker)
    {
        feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", EarnMilesToggleView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(feedbackManagerBinding);
    }

    @Override
    public void injectMembers(EarnMilesToggleView object)
    {
        object.feedbackManager = feedbackManagerBinding.get();
    }

}
