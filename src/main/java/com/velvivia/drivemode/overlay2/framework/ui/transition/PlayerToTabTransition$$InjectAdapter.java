package com.velvivia.drivemode.overlay2.framework.ui.transition;

import com.velvivia.drivemode.commons.ui.transition.BallTransitionHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for PlayerToTabTransition. attach() requests the BallTransitionHelper and
 * TabStateBroker bindings, and every get() constructs a new transition from their current values.
 */
public final class PlayerToTabTransition$$InjectAdapter extends Binding
{
    private Binding<BallTransitionHelper> ballTransitionHelperBinding;
    private Binding<TabStateBroker> tabStateBrokerBinding;

    /**
     * The provide key is the class name and the members key adds the members/ prefix. false turns
     * off singleton caching, so every get() returns a new transition object.
     */
    public PlayerToTabTransition$$InjectAdapter()
    {
        super("com.velvivia.drivemode.overlay2.framework.ui.transition.PlayerToTabTransition",
              "members/com.velvivia.drivemode.overlay2.framework.ui.transition.PlayerToTabTransition",
              false,
              PlayerToTabTransition.class);
    }

    public PlayerToTabTransition newInstance()
    {
        // Argument order must match the constructor: the ball helper first, then the tab broker.
        // Both binding fields are null until attach() has run.
        return new PlayerToTabTransition(this.ballTransitionHelperBinding.get(), this.tabStateBrokerBinding.get());
    }

    @Override
    public void attach(Linker linker)
    {
        this.ballTransitionHelperBinding =
            (Binding<BallTransitionHelper>) linker.requestBinding(
                "com.velvivia.drivemode.commons.ui.transition.BallTransitionHelper",
                PlayerToTabTransition.class,
                this.getClass()
                    .getClassLoader());
        this.tabStateBrokerBinding =
            (Binding<TabStateBroker>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker",
                                                            PlayerToTabTransition.class,
                                                            this.getClass()
                                                                .getClassLoader());
    }

    @Override
    public Object get()
    {
        return this.newInstance();
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings)
    {
        // Both constructor dependencies are reported for linking. The class has no injected
        // fields, so injectMembersBindings is left untouched.
        getBindings.add(this.ballTransitionHelperBinding);
        getBindings.add(this.tabStateBrokerBinding);
    }
}
