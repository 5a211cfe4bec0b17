/*
 * Dagger binding for CallToTabTransition. attach() requests the BallTransitionHelper and
 * TabStateBroker bindings, and every get() constructs a new transition from their current values.
 */
package com.velvivia.drivemode.overlay2.framework.ui.transition;

import com.velvivia.drivemode.commons.ui.transition.BallTransitionHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CallToTabTransition$$InjectAdapter extends Binding
{
    private Binding<BallTransitionHelper> ballTransitionHelperBinding;
    private Binding<TabStateBroker> tabStateBrokerBinding;

    /**
     * The provide key is the class name and the members key adds the members/ prefix. false turns
     * off singleton caching, so every get() returns a new transition object.
     */
    public CallToTabTransition$$InjectAdapter()
    {
        super("com.velvivia.drivemode.overlay2.framework.ui.transition.CallToTabTransition",
              "members/com.velvivia.drivemode.overlay2.framework.ui.transition.CallToTabTransition",
              false,
              CallToTabTransition.class);
    }

    public CallToTabTransition newInstance()
    {
        // Argument order must match the constructor: the ball helper first, then the tab broker.
        // Both binding fields are null until attach() has run.
        return new CallToTabTransition(this.ballTransitionHelperBinding.get(), this.tabStateBrokerBinding.get());
    }

    @Override
    public void attach(Linker linker)
    {
        this.ballTransitionHelperBinding =
            (Binding<BallTransitionHelper>) linker.requestBinding(
                "com.velvivia.drivemode.commons.ui.transition.BallTransitionHelper",
                CallToTabTransition.class,
                this.getClass()
                    .getClassLoader());
        this.tabStateBrokerBinding =
            (Binding<TabStateBroker>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker",
                                                            CallToTabTransition.class,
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
        // Both constructor dependencies are listed so the linker can resolve them. The class has
        // no injected fields, so no member-injection bindings are added.
        getBindings.add(this.ballTransitionHelperBinding);
        getBindings.add(this.tabStateBrokerBinding);
    }
}
