/*
 * Dagger members injector for DestinationEntriesView. attach asks the linker for the
 * DestinationEntriesScreen.Presenter binding. injectMembers copies that binding's instance into
 * the view's package-private presenter field. getDependencies reports the binding as a
 * members-injection dependency. attach must run before injectMembers, because the presenter
 * binding stays null until then.
 */
package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.home.ui.screen.DestinationEntriesScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DestinationEntriesView$$InjectAdapter extends Binding<DestinationEntriesView> implements MembersInjector<DestinationEntriesView> {
    private Binding<DestinationEntriesScreen.Presenter> presenter;

    public DestinationEntriesView$$InjectAdapter() {
        // The provide key is null, so the graph only injects members into this view and never
        // constructs it.
        super(null, "members/com.velvivia.drivemode.home.ui.view.DestinationEntriesView", false, DestinationEntriesView.class);
    }

    @Override
    public void attach(Linker linker) {
        presenter = (Binding<DestinationEntriesScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.DestinationEntriesScreen$Presenter", DestinationEntriesView.class, getClass().getClassLoader());
    }

    @Override
    public void injectMembers(DestinationEntriesView object) {
        object.presenter = presenter.get();
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
    }

}
