/*
 * Animates from the voice search result view to the action screen in three phases played one after
 * another. First the gallery children other than the selected one fade out (200 ms). Next, the
 * selected item gets translate and scale animators built against the back button while its icons
 * crossfade and its projection rises (300 ms). Last, the back button fades in over the fading
 * gallery (100 ms). There is no menu fade in this sequence. The incoming view stays invisible
 * until the full sequence ends; then the old view is removed and Flow notified.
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
import com.velvivia.drivemode.contact.ui.view.message.VoiceSearchResultView;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VoiceSearchResultToActionTransition implements TransitionPathContainer.Transition {

    @Inject
    public VoiceSearchResultToActionTransition() {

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
        // Kept hidden until onAnimationEnd, so only the result view's animation is seen.
        newView.setVisibility(View.INVISIBLE);

        // Assumes the outgoing view is a VoiceSearchResultView; anything else fails with
        // ClassCastException before any animation starts.
        VoiceSearchResultView voiceSearchResultView = (VoiceSearchResultView) oldView;

        AnimatorSet fullAnimatorSet = new AnimatorSet();
        // The helpers are called in argument order, so the back button is made transparent and
        // visible as soon as the set is built; the phases total 200 + 300 + 100 = 600 ms.
        fullAnimatorSet.playSequentially(
                createOtherChildrenAnimator(voiceSearchResultView, 200),
                createEnterAnimator(voiceSearchResultView, 300),
                createBackButtonFadeInAnimator(voiceSearchResultView, 100)
        );
        fullAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Completion steps in order: show the new view, remove the old one, destroy
                // contexts not carried into the incoming path, then complete the traversal.
                newView.setVisibility(View.VISIBLE);
                container.removeView(oldView);
                outgoingContext.destroyNotIn(incomingContext, contextFactory);
                callback.onTraversalCompleted();
            }

            // Cancel is a no-op here; cancel() on an Android animator also fires onAnimationEnd,
            // which does the cleanup.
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
     * Four parallel animators on the selected item; the icon crossfade uses duration / 2, which is
     * 150 ms of the 300 ms phase.
     */
    private Animator createEnterAnimator(VoiceSearchResultView voiceSearchResultView, int duration) {
        ContactsGallery gallery = voiceSearchResultView.getContactsGallery();
        ViewGroup selectedView = (ViewGroup) gallery.getSelectedView();
        // This is the same view cast to ProjectionLayout; a null selection is tolerated by both
        // the projection and the icon crossfade helpers.
        ProjectionLayout selectedProjectionLayout = (ProjectionLayout) selectedView;

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                createIconCrossfadeAnimator(gallery, duration / 2),
                createProjectionAnimator(selectedProjectionLayout, duration),
                AnimatorUtils.translateTo(selectedView, voiceSearchResultView.getBackButton(), duration),
                AnimatorUtils.scaleTo(selectedView, voiceSearchResultView.getBackButton(), duration)
        );
        return set;
    }

    private Animator createOtherChildrenAnimator(VoiceSearchResultView voiceSearchResultView,
                                                 int duration) {
        ContactsGallery gallery = voiceSearchResultView.getContactsGallery();
        ViewGroup selectedView = (ViewGroup) gallery.getSelectedView();

        List<View> otherChildren = new ArrayList<>();
        // The child count is read once, and children are compared by identity, so the selected
        // view is the one skipped.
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
        // Stops at 0.9 rather than full projection; a null layout leaves an animator with no
        // listener that still fills the duration.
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
            final ImageView contactsWhiteImageView = (ImageView) selectedView.findViewById(R.id.contacts_white_icon);
            final ImageView contactsImageView = (ImageView) selectedView.findViewById(R.id.contacts_icon);
            // The white icon fades in as the plain one fades out, and their alphas sum to 1 (at
            // 0.3 the white icon is at 0.3 and the plain one at 0.7).
            animator.addUpdateListener((valueAnimator) -> {
                float alpha = (float) valueAnimator.getAnimatedValue();
                contactsWhiteImageView.setAlpha(alpha);
                contactsImageView.setAlpha(1.0f - alpha);
            });
        }

        return animator.setDuration(duration);
    }

    private Animator createBackButtonFadeInAnimator(VoiceSearchResultView voiceSearchResultView,
                                                    int duration) {
        final View backButton = voiceSearchResultView.getBackButton();
        // This runs at build time inside runTransition, so the button is present but fully
        // transparent throughout the earlier phases.
        backButton.setAlpha(0.0f);
        backButton.setVisibility(View.VISIBLE);

        final ContactsGallery gallery = voiceSearchResultView.getContactsGallery();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener((animation) -> {
            final float alpha = (float) animation.getAnimatedValue();
            backButton.setAlpha(alpha);
            // The gallery fades by the complement, reaching 0 as the button reaches full opacity.
            gallery.setAlpha(1.0f - alpha);
        });
        return animator.setDuration(duration);
    }
}
