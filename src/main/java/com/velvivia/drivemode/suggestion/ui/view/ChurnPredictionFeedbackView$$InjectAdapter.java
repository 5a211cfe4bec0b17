/*
 * Gives Dagger a members-injection binding for the churn feedback view. attach looks up the
 * presenter binding by its string key through the Linker, and getDependencies reports it as a
 * members dependency. injectMembers then writes the presenter into the view's field, so attach
 * must run first.
 */
package com.velvivia.drivemode.suggestion.ui.view;

import com.velvivia.drivemode.suggestion.ui.screen.ChurnPredictionFeedbackScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ChurnPredictionFeedbackView$$InjectAdapter extends Binding<ChurnPredictionFeedbackView> {
    private Binding<ChurnPredictionFeedbackScreen.Presenter> presenter;

    public ChurnPredictionFeedbackView$$InjectAdapter() {
        // A null provide key with a members key means this binding only fills fields of a view
        // that already exists and never builds one; false marks it as not a singleton.
        super(null, "members/com.velvivia.drivemode.suggestion.ui.view.ChurnPredictionFeedbackView", false, ChurnPredictionFeedbackView.class);
    }

    @Override
    public void attach(Linker linker) {
        presenter = (Binding<ChurnPredictionFeedbackScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.suggestion.ui.screen.ChurnPredictionFeedbackScreen$Presenter", ChurnPredictionFeedbackView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
    }

    @Override
    public void injectMembers(ChurnPredictionFeedbackView object) {
        // presenter stays null until attach has run, so calling this earlier hits a null binding.
        object.presenter = presenter.get();
    }

}
