package com.velvivia.drivemode.contact.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.android.commons.utils.ViewUtils;
import com.velvivia.drivemode.contact.ui.view.BaseContactsView;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

/**
 * Animation back from the action screen to a contacts list, the reverse of
 * {@link ContactsToActionTransition}: the action view fades away, then the list comes back, its
 * gallery and menus fading in while the back button fades out. A view that is not a
 * {@link BaseContactsView} just fades in.
 */
public class ActionToContactsTransition implements TransitionPathContainer.Transition {

    @Inject
    public ActionToContactsTransition() {
    }

    /**
     * 200 ms fading the old view out, then 300 ms bringing the list back, 500 ms in all. The new
     * view waits hidden until it is measured.
     */
    @Override
    public void animate(
            final ViewGroup container,
            final View oldView,
            final View newView,
            Flow.Direction direction,
            final PathContextFactory contextFactory,
            final PathContext from,
            final PathContext to,
            final Flow.TraversalCallback callback) {
        newView.setVisibility(View.INVISIBLE);
        ViewUtils.whenMeasured(newView, (view, width, height) -> {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(
                    AnimatorUtils.Factory.fadeOut(oldView).setDuration(200),
                    createShowListAnimator(newView, 300));
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs after a cancel too, so Flow always hears of the end.
                    newView.setVisibility(View.VISIBLE);
                    newView.setAlpha(1f);
                    if (newView instanceof BaseContactsView) {
                        BaseContactsView contactsView = (BaseContactsView) newView;
                        contactsView.getBackButton().setAlpha(1f);
                        contactsView.getContactsGallery().setAlpha(1f);
                        contactsView.setMenuAlpha(1f);
                    }
                    container.removeView(oldView);
                    from.destroyNotIn(to, contextFactory);
                    callback.onTraversalCompleted();
                }
            });
            animatorSet.start();
        });
    }

    /**
     * Shows the new view when it starts. For a contacts list the gallery and menus fade in as the
     * back button fades out, their alphas adding up to 1 as in the forward transition.
     */
    private Animator createShowListAnimator(final View newView, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        final BaseContactsView contactsView = newView instanceof BaseContactsView ? (BaseContactsView) newView : null;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                newView.setVisibility(View.VISIBLE);
            }
        });
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            if (contactsView != null) {
                ContactsGallery gallery = contactsView.getContactsGallery();
                contactsView.getBackButton().setAlpha(1f - fraction);
                gallery.setAlpha(fraction);
                contactsView.setMenuAlpha(fraction);
            } else {
                newView.setAlpha(fraction);
            }
        });
        return animator.setDuration(duration);
    }
}
