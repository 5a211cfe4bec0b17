/*
 * Supplies GlobalMenuToPlayerTransition to Dagger. attach resolves four bindings, and
 * getDependencies splits them into three constructor dependencies and one field dependency. get
 * builds the transition from the constructor values and then fills its feedbackManager field
 * through injectMembers. attach must run before get or injectMembers, as every binding field
 * starts null.
 */
package com.velvivia.drivemode.music.ui.transition;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.transition.BallTransitionHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link javax.inject.Provider} implementation for {@link GlobalMenuToPlayerTransition}.
 */
public final class GlobalMenuToPlayerTransition$$InjectAdapter extends Binding<GlobalMenuToPlayerTransition> {
    private Binding<BallTransitionHelper> ballTransitionHelper;
    private Binding<TabStateBroker> tabStateBroker;
    private Binding<Boolean> autoLaunched;
    private Binding<FeedbackManager> feedbackManager;

    public GlobalMenuToPlayerTransition$$InjectAdapter() {
        super("com.velvivia.drivemode.music.ui.transition.GlobalMenuToPlayerTransition", "members/com.velvivia.drivemode.music.ui.transition.GlobalMenuToPlayerTransition", false, GlobalMenuToPlayerTransition.class);
    }

    @Override public void attach(Linker linker) {
        ballTransitionHelper = (Binding<BallTransitionHelper>)linker.requestBinding("com.velvivia.drivemode.commons.ui.transition.BallTransitionHelper", GlobalMenuToPlayerTransition.class, getClass().getClassLoader());
        tabStateBroker = (Binding<TabStateBroker>)linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker", GlobalMenuToPlayerTransition.class, getClass().getClassLoader());
        // The key carries the PlayerScreen.ForAutoLaunched qualifier, so only a Boolean bound with
        // that annotation satisfies it, not a plain Boolean.
        autoLaunched = (Binding<Boolean>)linker.requestBinding("@com.velvivia.drivemode.music.ui.screen.PlayerScreen$ForAutoLaunched()/java.lang.Boolean", GlobalMenuToPlayerTransition.class, getClass().getClassLoader());
        feedbackManager = (Binding<FeedbackManager>)linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", GlobalMenuToPlayerTransition.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(ballTransitionHelper);
        getBindings.add(tabStateBroker);
        getBindings.add(autoLaunched);
        // feedbackManager goes into the members set because it is filled after construction rather
        // than passed to the constructor.
        injectMembersBindings.add(feedbackManager);
    }

    @Override public GlobalMenuToPlayerTransition get() {
        GlobalMenuToPlayerTransition result = new GlobalMenuToPlayerTransition(ballTransitionHelper.get(), tabStateBroker.get(), autoLaunched.get());
        // Field injection comes after the constructor returns, so feedbackManager is still null
        // while the constructor runs.
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(GlobalMenuToPlayerTransition object) {
        // Each call asks the binding for a value, so calling injectMembers on an existing instance
        // replaces its feedbackManager.
        object.feedbackManager = feedbackManager.get();
    }

}
