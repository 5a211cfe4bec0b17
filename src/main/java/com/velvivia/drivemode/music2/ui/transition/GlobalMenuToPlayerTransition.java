/*
 * Moves from the global menu to the music player, either at once or through a ball animation,
 * chosen by the auto-launched flag fixed at construction. Both paths set the tab state broker to
 * CONTENT before they tell Flow the traversal is complete.
 */
package com.velvivia.drivemode.music2.ui.transition;

import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.transition.BallTransitionHelper;
import com.velvivia.drivemode.music2.ui.screen.PlayerScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.dravero.presenters.transition.container.TransitionPathContainer;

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
    public GlobalMenuToPlayerTransition(BallTransitionHelper globalMenuToPlayerBallTransitionHelper,
                                        TabStateBroker tabStateBroker,
                                        @PlayerScreen.ForAutoLaunched Boolean autoLaunched) {
        this.ballTransitionHelper = globalMenuToPlayerBallTransitionHelper;
        this.tabStateBroker = tabStateBroker;
        this.autoLaunched = autoLaunched;
    }

    @Override
    public void animate(ViewGroup containerView, View from, View to, Flow.Direction direction,
                        PathContextFactory contextFactory, PathContext fromContext, PathContext toContext,
                        Flow.TraversalCallback callback) {
        // In this branch the old view is removed and the contexts not shared with the target are
        // destroyed right here. The animated branch does neither itself and passes the views,
        // contexts and factory on to the helper.
        if (this.autoLaunched) {
            // Auto-launched: switch without the ball animation
            tabStateBroker.setState(TabStateBroker.State.CONTENT);

            containerView.removeView(from);
            fromContext.destroyNotIn(toContext, contextFactory);
            callback.onTraversalCompleted();
        } else {
            // The target is hidden before the helper starts, and nothing in this class makes it
            // visible again.
            to.setVisibility(View.INVISIBLE);
            ballTransitionHelper.animate(containerView, from, to, direction, contextFactory, fromContext, toContext, () -> {
                // This runs in the helper's end callback, so the tab state becomes CONTENT only
                // when the animation reports completion, just before Flow is told the traversal is
                // done.
                tabStateBroker.setState(TabStateBroker.State.CONTENT);
                callback.onTraversalCompleted();
            });
        }
    }
}
