/*
 * Dagger members injector for EmptyView. attach requests the EmptyScreen.Presenter binding from
 * the linker. injectMembers assigns its instance to the view's presenter field. getDependencies
 * lists it among the members-injection bindings. Because the provide key is null, the graph can
 * only inject members into EmptyView, not construct it.
 */
package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.home.ui.screen.EmptyScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EmptyView$$InjectAdapter extends Binding<EmptyView> implements MembersInjector<EmptyView> {
    private Binding<EmptyScreen.Presenter> presenter;

    public EmptyView$$InjectAdapter() {
        super(null, "members/com.velvivia.drivemode.home.ui.view.EmptyView", false, EmptyView.class);
    }

    @Override
    public void attach(Linker linker) {
        presenter = (Binding<EmptyScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.EmptyScreen$Presenter", EmptyView.class, getClass().getClassLoader());
    }

    @Override
    public void injectMembers(EmptyView object) {
        object.presenter = presenter.get();
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
    }

}
