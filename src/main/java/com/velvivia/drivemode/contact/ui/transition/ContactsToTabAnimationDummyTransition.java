/*
 * Animates a placeholder screen instead of the real old view when leaving the contacts screen for
 * a tab. animate sets the window background colour, hides the old view and shows the
 * ContactsAnimationDummyView that arrives as the new view. It then runs two 300 ms steps in order:
 * first the big dummy fades in, then it moves and scales onto the left dummy. When the set ends,
 * the dummy is dismissed, the old view is removed, unshared path contexts are destroyed and Flow's
 * traversal callback fires. The injected Activity is used only to reach the window and resolve the
 * colour.
 */
package com.velvivia.drivemode.contact.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.contact.ui.view.ContactsAnimationDummyView;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

/**
 * Animation played on a {@link ContactsAnimationDummyView} while the old view is hidden.
 */
public class ContactsToTabAnimationDummyTransition implements TransitionPathContainer.Transition
{
    private final Activity activity;

    @Inject
    public ContactsToTabAnimationDummyTransition(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void animate(
            final ViewGroup container,
            final View oldView,
            final View newView,
            Flow.Direction direction,
            final PathContextFactory contextFactory,
            final PathContext from,
            final PathContext to,
            final Flow.TraversalCallback callback)
    {
        // The window background is set before anything else, and nothing in this class changes it
        // back afterward.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.setting_pressed_black)));
        // newView must be a ContactsAnimationDummyView or this cast throws.
        ContactsAnimationDummyView dummyView = (ContactsAnimationDummyView) newView;

        // The old view is hidden at once but stays in the container until the sequence ends.
        oldView.setVisibility(View.INVISIBLE);
        dummyView.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        // Both builders run here, before the set starts, so the left dummy's shift inside
        // createDummyAnimator takes effect immediately, during the fade step.
        animatorSet.playSequentially(
                createBigDummyFadeAnimator(dummyView, 300, to),
                createDummyAnimator(dummyView, 300, to)
        );
        animatorSet.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            // On end, which Android also reports after a cancel, cleanup runs in this order:
            // dismiss the dummy, remove the old view, destroy contexts not in the target path,
            // then complete the traversal.
            @Override
            public void onAnimationEnd(Animator animation)
            {
                ((ContactsAnimationDummyView) newView).dismiss();
                container.removeView(oldView);
                from.destroyNotIn(to, contextFactory);
                callback.onTraversalCompleted();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
        animatorSet.start();
    }

    /**
     * Creates {@link Animator} which shifts the left dummy view and moves and scales
     * the big dummy view onto it.
     */
    private Animator createDummyAnimator(ContactsAnimationDummyView dummyView, int duration, PathContext to)
    {
        final View big = dummyView.getBigDummyView();
        final View left = dummyView.getLeftDummyView();
        // The 75 is multiplied by the target context's display density: at a density of 2.0 the
        // left dummy moves 150 pixels to the left.
        int distance = 75;
        float density = to.getResources().getDisplayMetrics().density;
        // The shift is applied once, when the animator is built, rather than animated; moveTo and
        // scaleTo are then built against the shifted view.
        left.setX(left.getX() - distance * density);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                AnimatorUtils.Factory.moveTo(big, left, duration),
                AnimatorUtils.Factory.scaleTo(big, dummyView.getLeftDummyView(), duration)

        );
        return animatorSet;
    }

    /**
     * Creates {@link Animator} which fades in the big dummy view.
     */
    private Animator createBigDummyFadeAnimator(final ContactsAnimationDummyView dummyView, int duration, PathContext to)
    {
        final View bigDummy = dummyView.getBigDummyView();
        // The alpha reset and the visibility change happen in onAnimationStart, so the big dummy
        // keeps its prior state until this step actually begins.
        Animator animator = AnimatorUtils.Factory.fadeIn(bigDummy).setDuration(duration);
        animator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {
                bigDummy.setAlpha(0);
                bigDummy.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                // Once the big dummy is fully shown, the dummy view's background is made
                // transparent before the move step begins.
                dummyView.setTransparentBackground();
            }

            @Override
            public void onAnimationCancel(Animator animator)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {

            }
        });
        return animator;
    }
}
