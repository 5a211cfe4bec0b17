package com.velvivia.drivemode.commons.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.velvivia.drivemode.commons.ui.widget.ball.BallViewHolder;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

/**
 * Moves and scales the ball of the view being left onto the ball of the view being entered, which
 * stays hidden until then. It then shows the new view, removes the old one and calls back.
 */
public class BallTransitionHelper {

    private static final long DURATION = 300L;

    @Inject
    public BallTransitionHelper() {
    }

    /**
     * A view that holds no ball, or a ball not laid out yet, gets no animation: the views are
     * swapped at once.
     */
    public void animate(final ViewGroup container, final View from, final View to, final Flow.Direction direction,
                        final PathContextFactory pathContextFactory, final PathContext fromContext, final PathContext toContext,
                        final Flow.TraversalCallback callback) {
        final BallView fromBall = ballOf(from);
        final BallView toBall = ballOf(to);
        if (fromBall == null || toBall == null || fromBall.getWidth() == 0 || fromBall.getHeight() == 0
                || toBall.getWidth() == 0 || toBall.getHeight() == 0) {
            finish(container, from, to, pathContextFactory, fromContext, toContext, callback);
            return;
        }
        to.setVisibility(View.INVISIBLE);
        Animator animator = AnimatorUtils.morphTo(fromBall, toBall, DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish(container, from, to, pathContextFactory, fromContext, toContext, callback);
            }
        });
        animator.start();
    }

    public void transition(final ViewGroup container, final View from, final View to, final Flow.Direction direction,
                           final PathContextFactory pathContextFactory, final PathContext fromContext, final PathContext toContext,
                           final Flow.TraversalCallback callback) {
        animate(container, from, to, direction, pathContextFactory, fromContext, toContext, callback);
    }

    private static BallView ballOf(View view) {
        return view instanceof BallViewHolder ? ((BallViewHolder) view).getBallView() : null;
    }

    /**
     * The new view is shown before the old one is removed, and Flow hears of it last.
     */
    private static void finish(ViewGroup container, View from, View to, PathContextFactory pathContextFactory,
                               PathContext fromContext, PathContext toContext, Flow.TraversalCallback callback) {
        to.setVisibility(View.VISIBLE);
        container.removeView(from);
        fromContext.destroyNotIn(toContext, pathContextFactory);
        callback.onTraversalCompleted();
    }
}
