/*
 * Runs the Flow transition from the global menu to the player. When the injected autoLaunched flag
 * is true it swaps views at once: the tab state becomes CONTENT, the old view is removed, its path
 * contexts are destroyed and the traversal completes. Otherwise the new view is hidden and
 * BallTransitionHelper animates between the two views. When the helper is done it calls
 * finishTransition, which sets CONTENT and completes the traversal.
 */
package com.velvivia.drivemode.music.ui.transition;

import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.commons.ui.transition.BallTransitionHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class GlobalMenuToPlayerTransition implements TransitionPathContainer.Transition {

    private final BallTransitionHelper ballTransitionHelper;
    private final TabStateBroker tabStateBroker;
    private final boolean autoLaunched;

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    public GlobalMenuToPlayerTransition(BallTransitionHelper ballTransitionHelper,
            TabStateBroker tabStateBroker,
            Boolean autoLaunched) {
        this.ballTransitionHelper = ballTransitionHelper;
        this.tabStateBroker = tabStateBroker;
        // Unboxed here, so a null Boolean from the binding throws NullPointerException.
        this.autoLaunched = autoLaunched;
    }

    @Override
    public void runTransition(ViewGroup container, View from, View to, Flow.Direction direction, PathContextFactory contextFactory, PathContext fromContext, PathContext toContext, Flow.TraversalCallback callback) {
        if (autoLaunched) {
            tabStateBroker.setState(TabStateBroker.State.CONTENT);
            container.removeView(from);
            fromContext.destroyNotIn(toContext, contextFactory);
            callback.onTraversalCompleted();
        } else {
            to.setVisibility(View.INVISIBLE);
            // The callback is completed only from this lambda, so the traversal stays open until
            // the helper invokes it.
            ballTransitionHelper.animate(container, from, to, direction, contextFactory, fromContext, toContext, () -> finishTransition(callback));
        }
    }

    /*package*/ void finishTransition(Flow.TraversalCallback callback) {
        tabStateBroker.setState(TabStateBroker.State.CONTENT);
        callback.onTraversalCompleted();
    }

}
