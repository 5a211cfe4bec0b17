/*
 * Animates the change from the navigation screen to a placeholder dummy view. animate sets the
 * window background to a fixed color, hides the outgoing NavigationView and shows the incoming
 * NavigationAnimationDummyView. It then plays a 300 ms fade-in of the dummy's big view, followed
 * by a 300 ms slide of that view onto the left dummy view. When the set ends, the dummy is
 * dismissed, the old view removed, its contexts destroyed and Flow notified.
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
import com.velvivia.drivemode.location.ui.view.NavigationView;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class NavigationToTabAnimationDummyTransition implements TransitionPathContainer.Transition {

    /**
     * Activity whose window background is overwritten at the start of every transition.
     */
    private final Activity activity;


    @Inject
    public NavigationToTabAnimationDummyTransition(Activity activity) {
        this.activity = activity;
    }

    /**
     * The left view is repositioned as soon as this is called, which happens during animate before
     * playback, so the shift is visible during the fade phase. Example: at density 3.0 the view
     * moves 75 * 3.0 = 225 px.
     */
    private Animator createSlideAnimator(NavigationAnimationDummyView dummyView, int duration, PathContext pathContext) {
        final View bigDummyView = dummyView.getBigDummyView();
        final View leftDummyView = dummyView.getLeftDummyView();
        // Shift the left dummy view 75dp to the left before the big view moves onto it.
        float x = leftDummyView.getX() - 75 * pathContext.getResources().getDisplayMetrics().density;
        leftDummyView.setX(x);
        AnimatorSet slideAnimatorSet = new AnimatorSet();
        // Translation and scaling play in parallel for the same duration, both targeting the left
        // dummy view.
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
                // Alpha goes to 0 before visibility is switched on, so the fade starts from fully
                // transparent rather than flashing opaque.
                bigDummyView.setAlpha(0f);
                bigDummyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This runs at the end of the fade phase, so the background is reset before the
                // slide begins.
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

        // Applied synchronously before any animation starts; this class never restores the
        // previous background.
        activity.getWindow().setBackgroundDrawable(
                new ColorDrawable(
                        ContextCompat.getColor(activity, R.color.setting_pressed_black)
                )
        );

        // from must be a NavigationView and to must be a NavigationAnimationDummyView, otherwise
        // these casts throw ClassCastException.
        NavigationView navigationView = (NavigationView) from;
        final NavigationAnimationDummyView navigationAnimationDummyView = (NavigationAnimationDummyView) to;

        navigationView.setVisibility(View.INVISIBLE);
        navigationAnimationDummyView.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        // Sequential play makes the slide start only after the fade, for about 600 ms in total.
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
                // Also runs after a cancel on Android, so cleanup still happens. The callback is
                // kept last so Flow learns of completion only after the old view and its contexts
                // are gone.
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
