/*
 * Animates the change from the voice search result screen to a placeholder dummy view. animate
 * paints the window background a fixed color, hides the outgoing NavigationVoiceSearchResultView
 * and shows the incoming NavigationAnimationDummyView. It then plays a 300 ms fade-in of the
 * dummy's big view, followed by a 300 ms slide of that view onto the left dummy view. When the
 * whole set finishes, the dummy is dismissed, the old view removed, its path contexts destroyed
 * and Flow notified.
 */
package com.velvivia.drivemode.location.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.location.ui.view.NavigationAnimationDummyView;
import com.velvivia.drivemode.location.ui.view.NavigationVoiceSearchResultView;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class NavigationVoiceSearchResultToTabAnimationDummyTransition implements TransitionPathContainer.Transition {

    /**
     * Activity whose window background is replaced each time a transition starts.
     */
    private final Activity activity;


    @Inject
    public NavigationVoiceSearchResultToTabAnimationDummyTransition(Activity activity) {
        this.activity = activity;
    }

    /**
     * The left view is shifted the moment this is called, inside animate before the set plays, so
     * the shift is already in effect during the fade. Example: at density 1.5 the shift is 75 *
     * 1.5 = 112.5 px.
     */
    private Animator createSlideAnimator(NavigationAnimationDummyView dummyView, int duration, PathContext pathContext) {
        final View bigDummyView = dummyView.getBigDummyView();
        final View leftDummyView = dummyView.getLeftDummyView();
        // Shift the left dummy view 75dp to the left before the big view moves onto it.
        float x = leftDummyView.getX() - 75 * pathContext.getResources().getDisplayMetrics().density;
        leftDummyView.setX(x);
        AnimatorSet slideAnimatorSet = new AnimatorSet();
        // The big view's translation and scale run in parallel over the same duration, both aimed
        // at the left dummy view.
        slideAnimatorSet.playTogether(
                AnimatorUtils.Companion.translateTo(bigDummyView, leftDummyView, duration),
                AnimatorUtils.Companion.scaleTo(bigDummyView, dummyView.getLeftDummyView(), duration)
        );

        return slideAnimatorSet;
    }

    private Animator createFadeInAnimator(NavigationAnimationDummyView dummyView, int duration, PathContext pathContext) {
        final View bigDummyView = dummyView.getBigDummyView();

        Animator animator = AnimatorUtils.Companion.fadeIn(bigDummyView).setDuration(duration);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Alpha is set to 0 before the view becomes visible so it never shows at full
                // opacity before fading in.
                bigDummyView.setAlpha(0f);
                bigDummyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This fires once the fade phase ends, so the background is reset before the slide
                // phase starts.
                dummyView.resetBackground();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return animator;
    }

    @Override
    public void animate(
            final ViewGroup container,
            final View from,
            final View to,
            Flow.Direction direction,
            final PathContextFactory pathContextFactory,
            final PathContext fromPathContext,
            final PathContext toPathContext,
            final Flow.TraversalCallback callback) {

        // Set synchronously before anything animates and left in place afterwards, since this
        // class does not restore it.
        activity.getWindow().setBackgroundDrawable(
                new ColorDrawable(
                        ContextCompat.getColor(activity, R.color.setting_pressed_black)
                )
        );

        // from must be a NavigationVoiceSearchResultView and to must be a
        // NavigationAnimationDummyView, or these casts throw ClassCastException.
        NavigationVoiceSearchResultView navigationVoiceSearchResultView = (NavigationVoiceSearchResultView) from;
        final NavigationAnimationDummyView navigationAnimationDummyView = (NavigationAnimationDummyView) to;

        navigationVoiceSearchResultView.setVisibility(View.INVISIBLE);
        navigationAnimationDummyView.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        // Sequential play means the slide starts only after the fade finishes, for roughly 600 ms
        // overall.
        animatorSet.playSequentially(
                createFadeInAnimator(navigationAnimationDummyView, 300, toPathContext),
                createSlideAnimator(navigationAnimationDummyView, 300, toPathContext)
        );

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On Android this runs after a cancel too, so the cleanup is not skipped. The
                // callback is last so Flow hears completion only after the dummy is dismissed and
                // the old view and contexts are released.
                navigationAnimationDummyView.dismiss();
                container.removeView(from);
                fromPathContext.destroyNotIn(toPathContext, pathContextFactory);
                callback.onTraversalCompleted();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.start();
    }
}
