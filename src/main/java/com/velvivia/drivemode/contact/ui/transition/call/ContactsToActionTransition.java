/*
 * Animates the move from the contacts screen to the action screen for the chosen contact, then
 * completes the Flow traversal. runTransition keeps the incoming view hidden and chains three
 * phases built by the private helpers. First the unselected gallery items fade out. Then the
 * selected item crossfades its icons, deepens its projection and travels and scales toward the
 * back button while the menu fades. Last, the back button fades in as the gallery fades away. Only
 * when the whole chain ends is the incoming view shown and the outgoing view and its path contexts
 * released.
 */
package com.velvivia.drivemode.contact.ui.transition.call;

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
import com.velvivia.drivemode.contact.ui.view.call.ContactsView;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ContactsToActionTransition implements TransitionPathContainer.Transition {
    @Inject
    public ContactsToActionTransition() {
    }

    /**
     * Drives projection depth from 0 to 0.9. With a null layout the animator gets no listener but
     * still runs its full duration, so the enclosing set keeps the same timing.
     */
    private Animator createProjectionAnimator(ProjectionLayout projectionLayout, int duration) {
        final ValueAnimator projectionDepthAnimator = ValueAnimator.ofFloat(0, 0.9f);
        if (projectionLayout != null) {
            projectionDepthAnimator.addUpdateListener((ValueAnimator valueAnimator)
                            -> projectionLayout.setProjection((Float) valueAnimator.getAnimatedValue())
            );
        }
        return projectionDepthAnimator.setDuration(duration);
    }

    /**
     * Fades the selected item's white icon in while its blue icon fades out, so the two alphas
     * always sum to 1; halfway through, both are 0.5. With no selected item nothing is animated,
     * but the duration still elapses.
     */
    private Animator createIconCrossfadeAnimator(ContactsGallery contactsGallery, int duration) {
        final ValueAnimator iconCrossfadeAnimator = ValueAnimator.ofFloat(0, 1.0f);
        final ViewGroup selectedContactItem = contactsGallery.getSelectedView();
        if (selectedContactItem != null) {
            ImageView whiteIconImageView = (ImageView) selectedContactItem.findViewById(R.id.contacts_white_icon);
            ImageView blueIconImageView = (ImageView) selectedContactItem.findViewById(R.id.contacts_icon);
            iconCrossfadeAnimator.addUpdateListener(valueAnimator -> {
                final float alpha = (float) valueAnimator.getAnimatedValue();
                whiteIconImageView.setAlpha(alpha);
                blueIconImageView.setAlpha(1.0f - alpha);
            });
        }
        return iconCrossfadeAnimator.setDuration(duration);
    }

    private Animator createActionSetAnimator(ContactsView contactsView, int duration) {
        final ContactsGallery contactsGallery = contactsView.getContactsGallery();
        final ViewGroup selectedContactItem = contactsGallery.getSelectedView();
        // A null selection casts to null and turns the projection animator into a no-op.
        final ProjectionLayout projectionLayout = (ProjectionLayout) selectedContactItem;
        final AnimatorSet actionSetAnimator = new AnimatorSet();
        // All five animators start together. The icon crossfade and the menu fade get half the
        // duration, so with 300 ms they end at 150 ms while projection, translation and scale run
        // the full 300 ms.
        final AnimatorSet.Builder builder = actionSetAnimator.play(createIconCrossfadeAnimator(contactsGallery, duration / 2));
        builder.with(createProjectionAnimator(projectionLayout, duration));
        builder.with(AnimatorUtils.createTranslationAnimator(selectedContactItem, contactsView.getBackButton(), duration));
        builder.with(AnimatorUtils.createScaleAnimator(selectedContactItem, contactsView.getBackButton(), duration));
        builder.with(createMenuFadeOutAnimator(contactsView, duration / 2));
        return actionSetAnimator;
    }

    private Animator createUnselectedHideAnimator(ContactsView contactsView, int duration) {
        final ContactsGallery contactsGallery = contactsView.getContactsGallery();
        final ViewGroup selectedContactItem = contactsGallery.getSelectedView();
        final List<View> unSelectedViews = new ArrayList<>();
        // The child count is read once into j. Children are compared by identity, so with no
        // selected view every child is faded.
        for (int i = 0, j = contactsGallery.getChildCount(); i < j; i++) {
            final View view = contactsGallery.getChildAt(i);
            if (view != selectedContactItem) unSelectedViews.add(view);
        }
        return AnimatorUtils.createFadeOutAnimator(unSelectedViews.toArray(new View[unSelectedViews.size()])).setDuration(duration);
    }

    private Animator createMenuFadeOutAnimator(ContactsView contactsPathView, int duration) {
        final ValueAnimator menuFadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0);
        menuFadeOutAnimator.addUpdateListener(valueAnimator
                        -> contactsPathView.setMenuAlpha((float) valueAnimator.getAnimatedValue())
        );
        return menuFadeOutAnimator.setDuration(duration);
    }

    private Animator createBackButtonFadeInAnimator(ContactsView contactsView, int duration) {
        final View backButton = contactsView.getBackButton();
        // This runs while runTransition builds the set, before any phase plays, so the back button
        // is already visible at alpha 0 through the first two phases.
        backButton.setAlpha(0);
        backButton.setVisibility(View.VISIBLE);
        final ContactsGallery contactsGallery = contactsView.getContactsGallery();
        final ValueAnimator backButtonFadeInAnimator = ValueAnimator.ofFloat(0, 1.0f);
        // Gallery alpha mirrors the button's: at a button alpha of 0.75 the gallery is at 0.25.
        // The gallery is fully transparent once the button is opaque.
        backButtonFadeInAnimator.addUpdateListener(valueAnimator -> {
            final float alpha = (float) valueAnimator.getAnimatedValue();
            backButton.setAlpha(alpha);
            contactsGallery.setAlpha(1.0f - alpha);
        });
        return backButtonFadeInAnimator.setDuration(duration);
    }

    @Override
    public void runTransition(
                    ViewGroup container,
                    View fromView, View toView,
                    Flow.Direction direction,
                    PathContextFactory pathContextFactory,
                    PathContext fromPath, PathContext toPath,
                    Flow.TraversalCallback callback) {
        toView.setVisibility(View.INVISIBLE);
        final ContactsView contactsView = (ContactsView) fromView;

        final AnimatorSet actionScreenAnimation = new AnimatorSet();
        // The phases run one after another: 200 ms hide, 300 ms action set and 100 ms back button,
        // 600 ms in all.
        actionScreenAnimation.playSequentially(
                        createUnselectedHideAnimator(contactsView, 200),
                        createActionSetAnimator(contactsView, 300),
                        createBackButtonFadeInAnimator(contactsView, 100));

        actionScreenAnimation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }


            @Override
            public void onAnimationEnd(Animator animation) {
                // Teardown order: show the new screen, detach the old view, destroy path contexts
                // that toPath does not reuse, and only then tell Flow the traversal is done.
                toView.setVisibility(View.VISIBLE);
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
        actionScreenAnimation.start();
    }
}
