/*
 * Animates a screen change in which both views hold a CircleView. The outgoing circle slides and
 * scales onto the incoming circle while its own size value is animated. When everything ends, the
 * old view is removed and the Flow traversal is completed. animate builds and starts all
 * animators. Its end listener either calls removeAndFinish directly for forward moves or first
 * calls animateOutThenFinish for other directions. The injected FeedbackManager is used only on
 * forward moves.
 */
package com.velvivia.drivemode.commons.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.android.commons.utils.ViewUtils;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.circle.CircleView;
import com.velvivia.drivemode.commons.ui.widget.circle.CircleViewHolder;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class CircleTransitionHelper {

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    public CircleTransitionHelper() {
    }

    public void animate(final ViewGroup container, final View from, final View to, final Flow.Direction direction, final PathContextFactory pathContextFactory, final PathContext fromContext, final PathContext toContext, final Flow.TraversalCallback callback) {
        final View finalTo = to;
        // The target stays hidden until the end listener shows it, so its circle appears only once
        // the moving circle has landed on it.
        to.setVisibility(View.INVISIBLE);

        // Both views must implement CircleViewHolder. Otherwise these casts throw
        // ClassCastException before any animation starts.
        final CircleView fromCircleView = ((CircleViewHolder) from).getCircleView();
        final CircleView toCircleView = ((CircleViewHolder) to).getCircleView();

        // moves and scales the source circle onto the target circle
        final float toSizeRatioTarget = ((float) toCircleView.getWidth() / fromCircleView.getWidth());
        // Targets are the differences between the two circles' absolute positions, and the widths
        // come from layout, so both views must already be measured. Example: a source circle at
        // x=100, width 200 and a target at x=340, width 100 give translationX 240 and scale 0.5.
        final float toXOffset = ViewUtils.getAbsoluteX(fromCircleView);
        final float toYOffset = ViewUtils.getAbsoluteY(fromCircleView);
        final float toXTarget = ViewUtils.getAbsoluteX(toCircleView) - toXOffset;
        final float toYTarget = ViewUtils.getAbsoluteY(toCircleView) - toYOffset;

        final ObjectAnimator translateX = ObjectAnimator.ofFloat(fromCircleView, "translationX", from.getTranslationX(), toXTarget);
        final ObjectAnimator translateY = ObjectAnimator.ofFloat(fromCircleView, "translationY", from.getTranslationY(), toYTarget);
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(fromCircleView, "scaleX", 1f, toSizeRatioTarget);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(fromCircleView, "scaleY", 1f, toSizeRatioTarget);

        ValueAnimator sizeAnimator;

        // Any direction other than FORWARD runs the size value from 1 down to 0 instead of 0 up to
        // 1. It also swaps which axis accelerates, so the circle's path curves the other way.
        if (direction != Flow.Direction.FORWARD) {
            sizeAnimator = ValueAnimator.ofFloat(1f, 0f);
            translateX.setInterpolator(new AccelerateInterpolator());
            translateY.setInterpolator(new LinearInterpolator());
        } else {
            sizeAnimator = ValueAnimator.ofFloat(0f, 1f);
            translateX.setInterpolator(new LinearInterpolator());
            translateY.setInterpolator(new AccelerateInterpolator());
        }
        // On every frame, the current size fraction is passed to the moving circle through
        // applyAnimatedValue.
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyAnimatedValue(fromCircleView, animation);
            }
        });
        // Translation and size take 250 ms, while the bouncing scale takes 650 ms. The set ends
        // only when its longest child does, so finishing waits about 650 ms.
        sizeAnimator.setDuration(250);
        translateX.setDuration(250);
        translateY.setDuration(250);

        scaleX.setInterpolator(new BounceInterpolator());
        scaleY.setInterpolator(new BounceInterpolator());
        scaleX.setDuration(650);
        scaleY.setDuration(650);

        final AnimatorSet animatorSet = new AnimatorSet();
        // All five animators start at the same moment.
        animatorSet.play(translateX).with(translateY).with(scaleX).with(scaleY).with(sizeAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The transition feedback plays only when moving forward.
                if (direction == Flow.Direction.FORWARD) {
                    feedbackManager.playTransitionFeedback();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The target is revealed before the old view is removed. Forward moves finish at
                // once, while other directions first animate the old view out.
                finalTo.setVisibility(View.VISIBLE);
                if (direction == Flow.Direction.FORWARD) {
                    removeAndFinish(container, from, pathContextFactory, fromContext, toContext, callback);
                } else {
                    animateOutThenFinish(container, from, pathContextFactory, fromContext, toContext, callback);
                }
            }

            // Android's Animator still calls onAnimationEnd after a cancel, so the traversal is
            // completed even when the set is cancelled.
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    static void applyAnimatedValue(CircleView circleView, ValueAnimator valueAnimator) {
        // The value is a boxed Float because the animator was created with ofFloat.
        circleView.onScaleChanged((Float) valueAnimator.getAnimatedValue());
    }

    /**
     * Detaches the old view, destroys the contexts of the old path that the new path does not
     * share, and only then tells Flow the traversal is complete.
     */
    final void removeAndFinish(final ViewGroup container, final View from, final PathContextFactory pathContextFactory, final PathContext fromContext, final PathContext toContext, final Flow.TraversalCallback callback) {
        container.removeView(from);
        fromContext.destroyNotIn(toContext, pathContextFactory);
        callback.onTraversalCompleted();
    }

    final void animateOutThenFinish(final ViewGroup container, final View from, final PathContextFactory pathContextFactory, final PathContext fromContext, final PathContext toContext, final Flow.TraversalCallback callback) {
        // Takes the exit animator built for the old view and shortens it to 100 ms.
        final Animator animator = AnimatorUtils.animateOut(from);
        animator.setDuration(100);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The old view is removed and the traversal completed only after the exit
                // animation ends.
                removeAndFinish(container, from, pathContextFactory, fromContext, toContext, callback);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

}
