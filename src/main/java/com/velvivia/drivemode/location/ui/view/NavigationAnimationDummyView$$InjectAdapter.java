/*
 * Dagger members-injection binding for NavigationAnimationDummyView. With no provide key it never
 * creates the view and only fills its presenter and ball config fields. attach resolves both
 * dependencies from the linker and must come before injectMembers, which copies each binding's
 * value. getDependencies lists the same two bindings as members-injection dependencies.
 */
package com.velvivia.drivemode.location.ui.view;

import com.velvivia.drivemode.location.ui.screen.NavigationAnimationDummyScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NavigationAnimationDummyView$$InjectAdapter extends Binding {
    private Binding<NavigationAnimationDummyScreen.Presenter> presenter;
    private Binding<GlobalMenuScreen.BallConfig> ballConfig;

    public NavigationAnimationDummyView$$InjectAdapter() {
        super(null, "members/com.velvivia.drivemode.location.ui.view.NavigationAnimationDummyView", false, NavigationAnimationDummyView.class);
    }

    public void injectMembers(NavigationAnimationDummyView object) {
        // Throws NullPointerException if attach has not yet resolved the bindings.
        object.presenter = presenter.get();
        object.ballConfig = ballConfig.get();
    }

    @Override
    public void attach(Linker linker) {
        // The dollar sign keys the nested Presenter type by its binary name.
        presenter = (Binding<NavigationAnimationDummyScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.location.ui.screen.NavigationAnimationDummyScreen$Presenter",
                NavigationAnimationDummyView.class, getClass().getClassLoader());
        ballConfig = (Binding<GlobalMenuScreen.BallConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig",
                NavigationAnimationDummyView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(ballConfig);
    }

    @Override
    public void injectMembers(Object object) {
        // Untyped entry point that casts and delegates to the typed overload.
        injectMembers((NavigationAnimationDummyView) object);
    }
}
