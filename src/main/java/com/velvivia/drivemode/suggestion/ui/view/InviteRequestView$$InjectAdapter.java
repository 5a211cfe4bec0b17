/*
 * Gives Dagger a members-injection binding for the invite request view. attach resolves the
 * presenter binding by key, getDependencies lists it for members injection, and injectMembers sets
 * the view's presenter from it.
 */
package com.velvivia.drivemode.suggestion.ui.view;

import com.velvivia.drivemode.suggestion.ui.screen.InviteRequestScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class InviteRequestView$$InjectAdapter extends Binding<InviteRequestView> {
    private Binding<InviteRequestScreen.Presenter> presenter;

    public InviteRequestView$$InjectAdapter() {
        // A null provide key means this binding never builds a view, only injects into one; false
        // marks it non-singleton.
        super(null, "members/com.velvivia.drivemode.suggestion.ui.view.InviteRequestView", false, InviteRequestView.class);
    }

    @Override
    public void attach(Linker linker) {
        presenter = (Binding<InviteRequestScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.suggestion.ui.screen.InviteRequestScreen$Presenter", InviteRequestView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
    }

    @Override
    public void injectMembers(InviteRequestView object) {
        // presenter is null until attach runs.
        object.presenter = presenter.get();
    }

}
