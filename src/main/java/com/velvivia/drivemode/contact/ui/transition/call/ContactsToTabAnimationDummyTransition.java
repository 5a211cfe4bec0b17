/*
 * Plays the change from the contacts screen to a tab screen on a view of dummy icons, then
 * finishes the Flow traversal. runTransition paints the window background and swaps visibility
 * from the contacts view to the dummy view. The big dummy icon then fades in, after which it moves
 * and scales onto the left dummy icon. When both steps end, the dummy view is dismissed and the
 * old view and its unused path contexts are released.
 */
package com.velvivia.drivemode.contact.ui.transition.call;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.contact.ui.view.call.ContactsAnimationDummyView;
import com.velvivia.drivemode.contact.ui.view.call.ContactsView;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

/**
 * Transition from the contacts screen to the tab screen, played on the
 * dummy icons of a {@link ContactsAnimationDummyView}.
 */
public class ContactsToTabAnimationDummyTransition implements TransitionPathContainer.Transition {

    /**
     * Used only in runTransition, to reach the window and the background colour resource.
     */
    private final Activity activity;

    @Inject
    public ContactsToTabAnimationDummyTransition(Activity activity) {
        this.activity = activity;
    }

    private Animator createDummyMoveAnimator(ContactsAnimationDummyView contactsAnimationDummyView, int duration, PathContext toPath) {
        final View bigDummyIcon = contactsAnimationDummyView.getBigDummyView();
        final View smallDummyIcon = contactsAnimationDummyView.getLeftDummyView();

        // Shifts the left dummy icon left by 75 dp before the move animators are built from its
        // position; at density 2.0 that is 150 px. The shift happens while runTransition assembles
        // the set, so it is already in place during the fade phase.
        smallDummyIcon.setX(smallDummyIcon.getX() -
                75f * toPath.getResources().getDisplayMetrics().density);

        final AnimatorSet fadeAndMoveAnimatorSet = new AnimatorSet();
        final AnimatorSet.Builder animationBuilder = fadeAndMoveAnimatorSet.play(
                AnimatorUtils.createTranslationAnimator(bigDummyIcon, smallDummyIcon, duration)
        );
        // Translation and scale share one duration and both target the left dummy icon, so the big
        // icon lands on it in size and position together.
        animationBuilder.with(AnimatorUtils.createScaleAnimator(bigDummyIcon, contactsAnimationDummyView.getLeftDummyView(), duration));

        return fadeAndMoveAnimatorSet;
    }

    private Animator createBigDummyFadeAnimator(ContactsAnimationDummyView contactsAnimationDummyView, int duration, PathContext toPath) {
        final View bigDummyIcon = contactsAnimationDummyView.getBigDummyView();
        final Animator fadeAnimator = AnimatorUtils.createFadeInAnimator(bigDummyIcon).setDuration(duration);
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Alpha and visibility are set only when the fade starts, so the icon enters from
                // fully transparent.
                bigDummyIcon.setAlpha(0);
                bigDummyIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The dummy view's background is cleared only when the fade phase ends.
                contactsAnimationDummyView.clearBackground();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        return fadeAnimator;
    }

    @Override
    public void runTransition(
                    ViewGroup container,
                    View fromView, View toView,
                    Flow.Direction direction,
                    PathContextFactory pathContextFactory,
                    PathContext fromPath, PathContext toPath,
                    Flow.TraversalCallback callback) {

        // Set background
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.setting_pressed_black)));

        // These casts fix which screen types this transition accepts; any other view type throws
        // ClassCastException here.
        final ContactsView contactsView = (ContactsView) fromView;
        final ContactsAnimationDummyView contactsAnimationDummyView = (ContactsAnimationDummyView) toView;

        contactsView.setVisibility(View.INVISIBLE);
        contactsAnimationDummyView.setVisibility(View.VISIBLE);

        final AnimatorSet tabAnimationSet = new AnimatorSet();
        // Fade first, then move, 300 ms each, 600 ms in total.
        tabAnimationSet.playSequentially(
                createBigDummyFadeAnimator(contactsAnimationDummyView, 300, toPath),
                createDummyMoveAnimator(contactsAnimationDummyView, 300, toPath)
        );

        tabAnimationSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }


            @Override
            public void onAnimationEnd(Animator animation) {
                // The dummy view is dismissed before the old view is detached, its unshared path
                // contexts are destroyed and Flow is told the traversal is complete.
                contactsAnimationDummyView.dismiss();
                container.removeView(fromView);
                fromPath.destroyNotIn(toPath, pathContextFactory);
                callback.onTraversalCompleted();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        tabAnimationSet.start();
    }
}
