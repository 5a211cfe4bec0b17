/*
 * Animates the move from the contacts gallery to the action screen in three phases played one
 * after another. First the gallery children other than the selected one fade out (200 ms). Next,
 * the selected item gets translate and scale animators built against the back button while its
 * icons crossfade, its projection rises and the menu fades (300 ms). Last, the back button fades
 * in as the gallery fades out (100 ms). Each helper builds one Animator from the ContactsView's
 * gallery and back button. runTransition chains them and shows the incoming view only when the
 * whole set ends.
 */
package com.velvivia.drivemode.contact.ui.transition.message;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.commons.ui.widget.projection.ProjectionLayout;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.contact.ui.view.message.ContactsView;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Transition used to transtion from contacts to action view in context.
 */

public class ContactsToActionTransition implements TransitionPathContainer.Transition {

    @Inject
    public ContactsToActionTransition() {
    }

    @Override
    public void runTransition(
            ViewGroup container,
            View oldView,
            View newView,
            Flow.Direction direction,
            PathContextFactory contextFactory,
            PathContext outgoingContext,
            PathContext incomingContext,
            Flow.TraversalCallback callback) {
        // Hidden so the new screen doesn't show during the animation; it is made visible only in
        // onAnimationEnd.
        newView.setVisibility(View.INVISIBLE);

        // The cast assumes the outgoing view is a ContactsView; any other view throws
        // ClassCastException before any animator is started.
        ContactsView contactsView = (ContactsView) oldView;

        AnimatorSet fullAnimatorSet = new AnimatorSet();
        // All three helpers run now, while the set is assembled, so their setup side effects (the
        // back button's alpha reset) happen at once; the total time is 200 + 300 + 100 = 600 ms.
        fullAnimatorSet.playSequentially(
                createOtherChildrenAnimator(contactsView, 200),
                createActionAnimator(contactsView, 300),
                createBackButtonFadeInAnimator(contactsView, 100)
        );
        fullAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The order matters: reveal the new view, drop the old one, destroy the contexts
                // the incoming path doesn't share, and only then tell Flow the traversal is done.
                newView.setVisibility(View.VISIBLE);
                container.removeView(oldView);
                outgoingContext.destroyNotIn(incomingContext, contextFactory);
                callback.onTraversalCompleted();
            }

            // Nothing is done on cancel; Android's cancel() also delivers onAnimationEnd, so
            // cleanup and the traversal callback still run there.
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        fullAnimatorSet.start();
    }

    /**
     * Plays five animators in parallel over the selected gallery item. The icon crossfade and the
     * menu fade use half the duration (300 / 2 = 150 ms), so they finish before the translate and
     * scale do.
     */
    private Animator createActionAnimator(ContactsView contactsView, int duration) {
        ContactsGallery gallery = contactsView.getContactsGallery();
        ViewGroup selectedView = (ViewGroup) gallery.getSelectedView();
        // This is the same object as selectedView, cast again so the projection animator can call
        // setProjection; a selected view that is not a ProjectionLayout throws here.
        ProjectionLayout selectedProjectionLayout = (ProjectionLayout) selectedView;

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                createIconCrossfadeAnimator(gallery, duration / 2),
                createProjectionAnimator(selectedProjectionLayout, duration),
                AnimatorUtils.translateTo(selectedView, contactsView.getBackButton(), duration),
                AnimatorUtils.scaleTo(selectedView, contactsView.getBackButton(), duration),
                createMenuFadeAnimator(contactsView, duration / 2)
        );
        return set;
    }

    /**
     * Collects every gallery child except the selected one, compared by reference, and fades them
     * all with one animator of the given duration.
     */
    private Animator createOtherChildrenAnimator(ContactsView contactsView, int duration) {
        ContactsGallery gallery = contactsView.getContactsGallery();
        ViewGroup selectedView = (ViewGroup) gallery.getSelectedView();

        List<View> otherChildren = new ArrayList<>();
        for (int i = 0, length = gallery.getChildCount(); i < length; ++i) {
            View view = gallery.getChildAt(i);
            if (view != selectedView) {
                otherChildren.add(view);
            }
        }
        return AnimatorUtils.fadeOut(otherChildren.toArray(new View[otherChildren.size()]))
                .setDuration(duration);
    }

    private Animator createProjectionAnimator(ProjectionLayout projectionLayout, int duration) {
        // Projection goes from 0 to 0.9, not to 1.0. With a null layout the animator still runs
        // for its duration but changes nothing, which keeps the parallel set's timing intact.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 0.9f);

        if (projectionLayout != null) {
            animator.addUpdateListener((valueAnimator) -> {
                projectionLayout.setProjection((float) valueAnimator.getAnimatedValue());
            });
        }

        return animator.setDuration(duration);
    }

    private Animator createIconCrossfadeAnimator(ContactsGallery gallery, int duration) {
        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        ViewGroup selectedView = (ViewGroup) gallery.getSelectedView();
        if (selectedView != null) {
            // Both icons are looked up once, before the animation; a missing id inside the
            // selected item gives null and an exception on the first frame.
            final ImageView contactsWhiteImageView = (ImageView) selectedView.findViewById(R.id.contacts_white_icon);
            final ImageView contactsImageView = (ImageView) selectedView.findViewById(R.id.contacts_icon);
            animator.addUpdateListener((valueAnimator) -> {
                float alpha = (float) valueAnimator.getAnimatedValue();
                contactsWhiteImageView.setAlpha(alpha);
                // The two alphas always sum to 1 (halfway both are at 0.5), so the white icon
                // replaces the normal one with no gap.
                contactsImageView.setAlpha(1.0f - alpha);
            });
        }

        return animator.setDuration(duration);
    }

    private Animator createMenuFadeAnimator(ContactsView contactsView, int duration) {
        // Runs from 1 to 0, driving the menu alpha down over the given duration.
        final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.addUpdateListener((valueAnimator -> {
            contactsView.setMenuAlpha((float) valueAnimator.getAnimatedValue());
        }));
        return animator.setDuration(duration);
    }

    /**
     * Alpha is reset and the button made visible when this animator is built, inside runTransition(). So
     * the button is present but transparent from the very start of the sequence, not only from
     * this step.
     */
    private Animator createBackButtonFadeInAnimator(ContactsView contactsView, int duration) {
        final View backButton = contactsView.getBackButton();
        backButton.setAlpha(0.0f);
        backButton.setVisibility(View.VISIBLE);

        final ContactsGallery gallery = contactsView.getContactsGallery();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener((animation) -> {
            final float alpha = (float) animation.getAnimatedValue();
            backButton.setAlpha(alpha);
            // The gallery alpha mirrors the button: at a button alpha of 0.25 the gallery is at
            // 0.75, and it ends fully transparent when the button is opaque.
            gallery.setAlpha(1.0f - alpha);
        });
        return animator.setDuration(duration);
    }
}
