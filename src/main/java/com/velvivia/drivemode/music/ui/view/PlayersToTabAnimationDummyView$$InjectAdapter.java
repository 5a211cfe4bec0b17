/*
 * Dagger members injector for PlayersToTabAnimationDummyView. attach() resolves the presenter and
 * the ball config, getDependencies() declares both as member dependencies, and injectMembers()
 * copies their current values onto the view's fields. attach() has to run first, or the binding
 * fields are still null when injection happens.
 */
package com.velvivia.drivemode.music.ui.view;

import com.velvivia.drivemode.music.ui.screen.PlayersToTabAnimationDummyScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlayersToTabAnimationDummyView$$InjectAdapter
    extends Binding
{
    // fields
    private Binding<PlayersToTabAnimationDummyScreen.Presenter> presenter;
    private Binding<GlobalMenuScreen.BallConfig> ballConfig;

    public PlayersToTabAnimationDummyView$$InjectAdapter() {
        // A null provide key means the view is never constructed here; it is only filled after it
        // exists.
        super(null, "members/com.velvivia.drivemode.music.ui.view.PlayersToTabAnimationDummyView", false, PlayersToTabAnimationDummyView.class);
    }

    /**
    * For each bindable parameter collaborate with Dagger Linker to get the Dagger {@code Binding} keys
    */
    @Override
    public void attach(final Linker linker) {
        // Nested types are looked up by their binary names, with $ separating outer and inner
        // class.
        presenter = (Binding<PlayersToTabAnimationDummyScreen.Presenter>)linker.requestBinding("com.velvivia.drivemode.music.ui.screen.PlayersToTabAnimationDummyScreen$Presenter", PlayersToTabAnimationDummyView.class, getClass().getClassLoader());
        ballConfig = (Binding<GlobalMenuScreen.BallConfig>)linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", PlayersToTabAnimationDummyView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(final Set getBindings, final Set injectMembersBindings) {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(ballConfig);
    }

    public void injectMembers(final PlayersToTabAnimationDummyView object) {
        // Each get() goes to the resolved binding, so scoping is decided by the provider, not by
        // this injector.
        object.presenter = presenter.get();
        object.ballConfig = ballConfig.get();
    }

    @Override
    public void injectMembers(final Object object) {
        injectMembers((PlayersToTabAnimationDummyView) object);
    }

}
