/*
 * Plays the Flow screen change from a NavigationView to a NavigationAnimationDummyView.
 * playTransition hides the old view, shows the new one, and runs a fade-in of the dummy's big view
 * followed by a slide-and-scale of that view onto its left dummy view. Only after both stages
 * finish does it remove the old view, release the old path context and tell Flow the traversal is
 * complete. Each helper method builds one stage and attaches that stage's own side effects.
 */
package com.velvivia.drivemode.location.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.location.ui.view.NavigationAnimationDummyView;
import com.velvivia.drivemode.location.ui.view.NavigationView;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class NavigationToNavigationAnimationDummyTransition implements TransitionPathContainer.Transition {

    private final Activity activity;

    @Inject
    public NavigationToNavigationAnimationDummyTransition(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void playTransition(final ViewGroup container, final View previousView, final View nextView, Flow.Direction direction, final PathContextFactory pathContextFactory, final PathContext previousContext, final PathContext nextContext, final Flow.TraversalCallback callback) {
        // Paints the window with the activity background color while the views are swapped.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.activity_background)));
        // Precondition: previousView must be a NavigationView and nextView a
        // NavigationAnimationDummyView, otherwise these casts throw ClassCastException.
        final NavigationView navigationView = (NavigationView) previousView;
        final NavigationAnimationDummyView dummyView = (NavigationAnimationDummyView) nextView;
        navigationView.setVisibility(View.INVISIBLE);
        dummyView.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        // The fade-in runs to completion before the slide starts. At 300 ms each, the whole
        // transition takes 600 ms.
        animatorSet.playSequentially(createFadeInAnimation(dummyView, 300, nextContext), createSlideAnimation(dummyView, 300, nextContext));
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // The old view is removed and the previous context destroyed before
            // onTraversalCompleted. By the time Flow is told the traversal finished, the old
            // screen is already gone.
            @Override
            public void onAnimationEnd(Animator animation) {
                ((NavigationAnimationDummyView) nextView).onTransitionEnd();
                container.removeView(previousView);
                // destroyNotIn releases only the parts of the previous context that nextContext
                // does not also use.
                previousContext.destroyNotIn(nextContext, pathContextFactory);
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

    /**
     * The 75 dp offset is converted with the next context's display density, e.g. 150 px at
     * density 2.0. The shift is applied at once, while this method builds the animator, not when
     * the slide stage starts.
     */
    private Animator createSlideAnimation(NavigationAnimationDummyView view, int duration, PathContext pathPresentor) {
        View volumeUpView = view.getBigDummyView();
        View homeView = view.getLeftDummyView();
        // shift the left dummy view 75dp to the left
        homeView.setX(homeView.getX() - 75 * pathPresentor.getResources().getDisplayMetrics().density);

        // moveTo and scaleTo share the same duration and play in parallel, so position and size
        // reach the left dummy view together.
        AnimatorSet slidingAnimation = new AnimatorSet();
        slidingAnimation.playTogether(com.velvivia.android.commons.utils.AnimatorUtils
                        .moveTo(volumeUpView, homeView, duration),
                com.velvivia.android.commons.utils.AnimatorUtils
                        .scaleTo(volumeUpView, view.getLeftDummyView(), duration)
        );
        return slidingAnimation;
    }

    /**
     * Only the big dummy view fades in. Its alpha and visibility are set in onAnimationStart, not
     * here, so the view keeps its current state until the fade actually begins.
     */
    private Animator createFadeInAnimation(final NavigationAnimationDummyView view, int duration, PathContext presentor) {
        final View bigDummyView = view.getBigDummyView();
        Animator fadeIn = AnimatorUtils.fadeIn(bigDummyView)
                .setDuration(duration);
        fadeIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Forcing alpha to 0 makes the fade start from fully transparent, whatever the
                // view showed before.
                bigDummyView.setAlpha(0f);
                bigDummyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Lets the dummy view react once the fade stage is over, just before the
                // sequential slide stage begins.
                view.onFadeInEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return fadeIn;
    }
}
