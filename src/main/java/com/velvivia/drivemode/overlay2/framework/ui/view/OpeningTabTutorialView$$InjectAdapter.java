/*
 * Dagger 1 members-injection binding for OpeningTabTutorialView that fills its one field,
 * circleConfig. attach resolves the binding by class-name key, getDependencies reports it, and
 * injectMembers sets the field from get(). attach has to run before injectMembers.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class OpeningTabTutorialView$$InjectAdapter extends Binding<OpeningTabTutorialView> implements MembersInjector<OpeningTabTutorialView> {
    private Binding<GlobalMenuScreen.CircleConfig> circleConfig;

    public OpeningTabTutorialView$$InjectAdapter() {
        // A null provide key means the graph only injects into views that already exist; false
        // marks it as not a singleton.
        super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.OpeningTabTutorialView", false, OpeningTabTutorialView.class);
    }

    @Override
    public void attach(Linker linker) {
        circleConfig = (Binding<GlobalMenuScreen.CircleConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$CircleConfig", OpeningTabTutorialView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(circleConfig);
    }

    @Override
    public void injectMembers(OpeningTabTutorialView object) {
        object.circleConfig = circleConfig.get();
    }

}
