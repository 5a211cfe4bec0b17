/*
 * Swaps the contacts view for a placeholder ContactsAnimationDummyView and animates the
 * placeholder instead of the real views. runTransition paints the window background, hides the
 * contacts view, then plays two 300 ms phases in order: the big dummy fades in, and then it is
 * translated and scaled against the left dummy. When the set ends, the dummy is dismissed, the
 * contacts view removed, unshared contexts destroyed and Flow notified. The Activity is held only
 * to reach its window and resources.
 */
package com.velvivia.drivemode.contact.ui.transition.message;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.contact.ui.view.message.ContactsAnimationDummyView;
import com.velvivia.drivemode.contact.ui.view.message.ContactsView;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

/**
 * A contacts-to-tab transition, animated through a {@link ContactsAnimationDummyView}.
 */

public class ContactsToTabAnimationDummyTransition implements TransitionPathContainer.Transition {

    private final Activity activity;

    @Inject
    public ContactsToTabAnimationDummyTransition(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void runTransition(ViewGroup container,
                  View oldView,
                  View newView,
                  Flow.Direction direction,
                  PathContextFactory contextFactory,
                  PathContext outgoingContext,
                  PathContext incomingContext,
                  Flow.TraversalCallback callback) {
        // Sets the window background from the setting_pressed_black color resource once, before
        // the views are swapped.
        activity.getWindow().setBackgroundDrawable(
                new ColorDrawable(activity.getResources().getColor(R.color.setting_pressed_black)));

        ContactsView contactsView = (ContactsView) oldView;
        ContactsAnimationDummyView dummyView = (ContactsAnimationDummyView) newView;
        // Both casts assume these view types. The real contacts view is hidden at once, so only
        // the dummy is seen during the animation.
        contactsView.setVisibility(View.INVISIBLE);
        dummyView.setVisibility(View.VISIBLE);
        int duration = 300;
        AnimatorSet fullAnimatorSet = new AnimatorSet();
        // Both helpers run immediately, so createEnterAnimator shifts the left dummy when it is
        // built, not when its phase starts; the total is 300 + 300 = 600 ms.
        fullAnimatorSet.playSequentially(createBigDummyFadeAnimator(dummyView, duration, incomingContext),
                                         createEnterAnimator(dummyView, duration, incomingContext));
        fullAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // On end the dummy is dismissed rather than shown, then the old view is removed,
            // contexts not carried into the incoming path are destroyed, and Flow is told the
            // traversal is complete.
            @Override
            public void onAnimationEnd(Animator animation) {
                ((ContactsAnimationDummyView) newView).dismiss();
                container.removeView(oldView);
                outgoingContext.destroyNotIn(incomingContext, contextFactory);
                callback.onTraversalCompleted();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        fullAnimatorSet.start();
    }

    private Animator createEnterAnimator(ContactsAnimationDummyView dummyView, int duration, PathContext pathContext) {
        View bigDummyContactsView = dummyView.getBigDummyView();
        View leftDummyContactsView = dummyView.getLeftDummyView();

        // Moves the left dummy 75 dp left, converted to pixels with the display density (at
        // density 2.0 that is 150 px). The shift applies at once, before the translate and scale
        // animators below are built against it.
        leftDummyContactsView.setX(leftDummyContactsView.getX() - 75 * pathContext.getResources()
                                                                                  .getDisplayMetrics().density);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(AnimatorUtils.translateTo(bigDummyContactsView, leftDummyContactsView, duration),
                AnimatorUtils.scaleTo(bigDummyContactsView, dummyView.getLeftDummyView(), duration));
        return set;
    }

    private Animator createBigDummyFadeAnimator(ContactsAnimationDummyView dummyView, int duration,
                                               PathContext pathContext) {

        final View bigDummyView = dummyView.getBigDummyView();
        // Fade-in of the big dummy over the given duration; the listener below prepares the view
        // and cleans up around it.
        final Animator bigFadeAnimator = AnimatorUtils.fadeIn(bigDummyView).setDuration(duration);
        bigFadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Alpha is forced to 0 and the view shown only when this phase starts, so the fade
                // always begins from fully transparent.
                bigDummyView.setAlpha(0f);
                bigDummyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the big dummy has faded in, the dummy view's own background is cleared,
                // before the enter phase begins.
                dummyView.clearBackground();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        return bigFadeAnimator;
    }
}
