/*
 * Fills the three injected fields of a HideTabTutorialView that already exists and never
 * constructs the view. attach resolves the ball config, tab state broker and handler bindings, and
 * getDependencies reports them as members dependencies. injectFields then copies one value from
 * each binding into the target.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.os.Handler;

import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} implementation
 * used by Dagger to inject the fields of HideTabTutorialView.
 */
public final class HideTabTutorialView$$InjectAdapter extends Binding {

    /**
     * All three stay null until attach runs, and injectFields dereferences each one, so linking
     * must come first.
     */
    private Binding<GlobalMenuScreen.BallConfig> ballConfigBinding;
    private Binding<TabStateBroker> tabStateBrokerBinding;
    private Binding<Handler> handlerBinding;

    @Override
    public void injectMembers(Object object) {
        injectFields((HideTabTutorialView) object);
    }


    public HideTabTutorialView$$InjectAdapter() {
        // The provider key is null, so this binding offers members injection only and the view
        // must be created elsewhere.
        super(null, "members/com.velvivia.drivemode.tutorial.ui.widget.HideTabTutorialView",
                false, HideTabTutorialView.class);
    }

    @Override
    public void attach(Linker linker) {
        // The nested BallConfig type is requested by its binary name, with a dollar sign before
        // the inner class name.
        ballConfigBinding = (Binding<GlobalMenuScreen.BallConfig>) linker.requestBinding(
                "com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig",
                HideTabTutorialView.class, getClass().getClassLoader());
        tabStateBrokerBinding = (Binding<TabStateBroker>) linker.requestBinding(
                "com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker",
                HideTabTutorialView.class, getClass().getClassLoader());
        handlerBinding = (Binding<Handler>) linker.requestBinding(
                "android.os.Handler",
                HideTabTutorialView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        injectMembersBindings.add(ballConfigBinding);
        injectMembersBindings.add(tabStateBrokerBinding);
        injectMembersBindings.add(handlerBinding);
    }

    public void injectFields(HideTabTutorialView target) {
        target.ballConfig = ballConfigBinding.get();
        target.tabStateBroker = tabStateBrokerBinding.get();
        target.handler = handlerBinding.get();
    }

}
