/*
 * Collapses the outgoing view upward over 500 ms while the incoming NotificationDispatchView is
 * told to start its transition. Teardown of the old view and context, and completion of the
 * traversal, all wait for the animator's end callback.
 */
package com.velvivia.drivemode.overlay2.framework.ui.transition;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.commons.ui.SimpleAnimatorListener;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.NotificationDispatchView;
import com.dravero.presenters.transition.container.TransitionPathContainer;
import com.dravero.presenters.transition.view.HandlesTransition;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class MessageToDispatcherTransition implements TransitionPathContainer.Transition {

    @Inject
    public MessageToDispatcherTransition() {
    }

    @Override
    public void animate(final ViewGroup container, final View from, final View to, final Flow.Direction direction,
            final PathContextFactory contextFactory, final PathContext fromContext, final PathContext toContext, final Flow.TraversalCallback callback) {
        // The cast throws ClassCastException when the destination view is not a
        // NotificationDispatchView, so this transition works only for paths that end on that view.
        final NotificationDispatchView dispatcher = (NotificationDispatchView) to;
        // Pivot at the top edge, so scaleY(0) keeps the top fixed and pulls the bottom up.
        from.setPivotY(0);
        // The collapse lasts 500 ms. All screen bookkeeping lives in the listener's start and end
        // callbacks.
        from.animate().scaleY(0).setDuration(500).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
                if (from instanceof HandlesTransition) {
                    ((HandlesTransition) from).transitionIn();
                }
                // Visibility is forced before the collapse, so the outgoing view is seen shrinking
                // even if it was hidden.
                from.setVisibility(View.VISIBLE);
                dispatcher.transitionIn();
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Cleanup waits for the animation to end. The order is: remove from, call
                // fromContext.destroyNotIn(), transitionOut on both views, then callback.onTraversalCompleted() last.
                container.removeView(from);
                fromContext.destroyNotIn(toContext, contextFactory);
                if (from instanceof HandlesTransition) {
                    ((HandlesTransition) from).transitionOut();
                }
                dispatcher.transitionOut();
                callback.onTraversalCompleted();
            }
        }).start();

    }
}
