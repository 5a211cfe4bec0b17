/*
 * Plays the animated handoff from the contacts screen to its placeholder animation view during a
 * Flow traversal. runTransition hides the outgoing view, shows the incoming one, and runs a 300 ms
 * fade-in followed by a 300 ms slide, both built by the two private factories. Only after the
 * whole sequence ends is the outgoing view torn down along with its leftover contexts, and only
 * then is Flow told the traversal is finished.
 */
package com.velvivia.drivemode.contact.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.contact.ui.view.ContactsAnimationDummyView;
import com.velvivia.drivemode.contact.ui.view.ContactsView;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class ContactsToContactsAnimationDummyTransition implements TransitionPathContainer.Transition {


    private final Activity activity;

    @Inject
    public ContactsToContactsAnimationDummyTransition(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void runTransition(final ViewGroup container, final View from, final View to, Flow.Direction direction, final PathContextFactory contextFactory, final PathContext fromPath, final PathContext toPath, final Flow.TraversalCallback callback) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.activity_background)));
        // The casts require from to be a ContactsView and to to be a ContactsAnimationDummyView;
        // any other pair throws ClassCastException.
        ContactsView contactsView = (ContactsView) from;
        ContactsAnimationDummyView contactsAnimationDummyView = (ContactsAnimationDummyView) to;

        contactsView.setVisibility(View.INVISIBLE);
        contactsAnimationDummyView.setVisibility(View.VISIBLE);
        final AnimatorSet animatorSet = new AnimatorSet();
        // Played in sequence, the slide begins only when the fade-in ends, so the whole set takes
        // about 600 ms.
        animatorSet.playSequentially(
                createFadeInAnimator(contactsAnimationDummyView, 300, toPath),
                createSlideAnimator(contactsAnimationDummyView, 300, toPath)
        );
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // Teardown order: remove the outgoing view, destroy contexts used only by fromPath,
            // then report completion to Flow.
            @Override
            public void onAnimationEnd(Animator animation) {
                ((ContactsAnimationDummyView)to).onTransitionEnd();
                container.removeView(from);
                fromPath.destroyNotIn(toPath, contextFactory);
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
     * Moves and resizes the big dummy view toward the left dummy view, with the two animations
     * running together. The left view's shift is applied while this method builds the set, before
     * the fade-in plays. At density 2.0 the 75 dp offset is 150 px.
     */
    private Animator createSlideAnimator(ContactsAnimationDummyView to, int duration, PathContext toPath) {
        View bigView = to.getBigDummyView();
        View smallView = to.getLeftDummyView();
        // shift the left dummy view 75dp to the left before animating
        smallView.setX(smallView.getX() - 75 * toPath.getResources().getDisplayMetrics().density);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                AnimatorUtils.moveTo(bigView, smallView, duration),
                AnimatorUtils.resizeTo(bigView, to.getLeftDummyView(), duration));
        return animatorSet;
    }

    /**
     * The fade-in's end triggers onFadeInEnd, which therefore fires before the slide phase starts.
     */
    private Animator createFadeInAnimator(final ContactsAnimationDummyView to, int duration, PathContext toPath) {
        final View dummyView = to.getBigDummyView();
        Animator animator = AnimatorUtils.fadeIn(dummyView);
        animator.setDuration(duration);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Alpha goes to 0 before the view is made visible, so it does not show at full
                // opacity on the first frame.
                dummyView.setAlpha(0);
                dummyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                to.onFadeInEnd();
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
}
