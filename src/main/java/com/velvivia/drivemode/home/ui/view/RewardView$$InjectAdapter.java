/*
 * Dagger 1 members injector for RewardView. attach looks up the presenter and Picasso bindings by
 * key. getDependencies reports both as members-injection dependencies. injectMembers copies the
 * provided values into the view's package-visible fields.
 */
package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.home.ui.screen.RewardScreen;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Member injector for RewardView: sets its presenter and Picasso fields.
 */
public final class RewardView$$InjectAdapter extends Binding<RewardView> {
    private Binding<RewardScreen.Presenter> presenter;
    private Binding<Picasso> picasso;

    public RewardView$$InjectAdapter() {
        // A null provide key with only a members key means this binding can inject fields but
        // cannot build a RewardView. The false marks it as not a singleton.
        super(null, "members/com.velvivia.drivemode.home.ui.view.RewardView", false, RewardView.class);
    }

    @Override
    public void attach(Linker linker) {
        // Keys are fully qualified names, and a nested type uses '$', as in
        // RewardScreen$Presenter.
        presenter = (Binding<RewardScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.RewardScreen$Presenter", RewardView.class, getClass().getClassLoader());
        picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", RewardView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(picasso);
    }

    @Override
    public void injectMembers(RewardView object) {
        // The fields are written directly, so they must stay non-private and in this package.
        object.presenter = presenter.get();
        object.picasso = picasso.get();
    }

}
