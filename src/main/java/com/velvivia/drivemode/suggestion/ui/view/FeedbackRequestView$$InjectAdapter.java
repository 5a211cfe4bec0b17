/*
 * Gives Dagger a members-injection binding for the feedback request view. attach resolves the
 * presenter binding from its string key, getDependencies lists it for members injection, and
 * injectMembers copies the resolved presenter into the view.
 */
package com.velvivia.drivemode.suggestion.ui.view;

import com.velvivia.drivemode.suggestion.ui.screen.FeedbackRequestScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FeedbackRequestView$$InjectAdapter extends Binding<FeedbackRequestView> {
    private Binding<FeedbackRequestScreen.Presenter> presenter;

    public FeedbackRequestView$$InjectAdapter() {
        // With no provide key this binding can only inject into an existing view; false means no
        // singleton caching.
        super(null, "members/com.velvivia.drivemode.suggestion.ui.view.FeedbackRequestView", false, FeedbackRequestView.class);
    }

    @Override
    public void attach(Linker linker) {
        presenter = (Binding<FeedbackRequestScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.suggestion.ui.screen.FeedbackRequestScreen$Presenter", FeedbackRequestView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
    }

    @Override
    public void injectMembers(FeedbackRequestView object) {
        // Depends on attach having set presenter first.
        object.presenter = presenter.get();
    }

}
