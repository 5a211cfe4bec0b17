/*
 * Lets the dependency graph build and inject ChurnPredictionFeedbackActivity. attach looks up the
 * MortarActivity members binding, and both get and injectMembers hand the instance to it. attach
 * must therefore run first, or supertype is still null. getDependencies reports that binding for
 * graph validation.
 */
package com.velvivia.drivemode.suggestion.ui;

import com.velvivia.drivemode.commons.ui.MortarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ChurnPredictionFeedbackActivity>}: the activity has no fields of its own, so only the
 * supertype's members are injected.
 */
public final class ChurnPredictionFeedbackActivity$$InjectAdapter extends Binding<ChurnPredictionFeedbackActivity> {
    private Binding<MortarActivity> supertype;

    public ChurnPredictionFeedbackActivity$$InjectAdapter() {
        // The instance key and the members key both name the activity. The false flag means no
        // singleton, and get builds a fresh activity on each call.
        super("com.velvivia.drivemode.suggestion.ui.ChurnPredictionFeedbackActivity", "members/com.velvivia.drivemode.suggestion.ui.ChurnPredictionFeedbackActivity", false, ChurnPredictionFeedbackActivity.class);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        supertype = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", ChurnPredictionFeedbackActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public ChurnPredictionFeedbackActivity get() {
        ChurnPredictionFeedbackActivity result = new ChurnPredictionFeedbackActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ChurnPredictionFeedbackActivity object) {
        supertype.injectMembers(object);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

}
