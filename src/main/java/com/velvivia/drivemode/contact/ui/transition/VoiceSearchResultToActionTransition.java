/*
 * Animates leaving a voice search result view for the next screen, working only on the old view
 * while the new one stays hidden. animate chains three animators: fade out the unselected gallery
 * children; move and scale the selected item onto the back button while its icons crossfade and
 * its projection rises; then fade the gallery out as the back button fades in. Each builder pulls
 * its views from the ContactVoiceSearchResultView. When the chain ends, the new view is revealed,
 * the old view is removed, path contexts absent from the target are destroyed and Flow is
 * notified.
 */
package com.velvivia.drivemode.contact.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.projection.ProjectionLayout;
import com.velvivia.drivemode.contact.ui.view.ContactVoiceSearchResultView;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Animation from {@link com.velvivia.drivemode.contact.ui.view.ContactVoiceSearchResultView}
 * to the next screen.
 * <p>
 * The animation comprises four parts as follows.
 * <ul>
 * <li> Fade out all items except for the selected one
 * <li> Move and scale the selected item (projection also increases)
 * <li> Crossfade the white colored icon and normal colored icon
 * <li> Fade out the gallery and display back button
 * </ul>
 */
public class VoiceSearchResultToActionTransition implements TransitionPathContainer.Transition
{

    /**
     * Holds no fields; every animate call creates its own animators.
     */
    @Inject
    public VoiceSearchResultToActionTransition()
    {
    }

    /**
     * oldView must be a ContactVoiceSearchResultView or the cast throws. direction is unused, so
     * every traversal plays this same animation.
     */
    @Override
    public void animate(final ViewGroup container,
                        final View oldView,
                        final View newView,
                        Flow.Direction direction,
                        final PathContextFactory contextFactory,
                        final PathContext from,
                        final PathContext to,
                        final Flow.TraversalCallback callback)
    {
        // The incoming view is already in the container but is kept invisible until the set
        // finishes.
        newView.setVisibility(View.INVISIBLE);
        ContactVoiceSearchResultView contactVoiceSearchResultView = (ContactVoiceSearchResultView) oldView;
        AnimatorSet animatorSet = new AnimatorSet();
        // Total run time is 200 + 300 + 100 = 600 ms. All three builders execute before start, so
        // the back button is already made transparent and visible at this point.
        animatorSet.playSequentially(
                createHideOthersAnimator(contactVoiceSearchResultView, 200),
                createSelectionAnimator(contactVoiceSearchResultView, 300),
                createBackButtonFadeAnimator(contactVoiceSearchResultView, 100)
        );
        // Only the end callback acts. Android also fires it after cancel, so the new view is still
        // revealed and Flow still completes if the set is cancelled.
        animatorSet.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Showing the new view before removing the old avoids an empty container, and the
                // Flow callback comes only after contexts are cleaned up.
                newView.setVisibility(View.VISIBLE);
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
     * Creates {@link Animator} which fades out all children except for the selected one.
     */
    private Animator createHideOthersAnimator(ContactVoiceSearchResultView contactVoiceSearchResultView, int duration)
    {
        ContactsGallery gallery = contactVoiceSearchResultView.getContactsGallery();
        final List<View> others = new ArrayList<>();
        final View selectedView = gallery.getSelectedView();
        // Identity comparison against the selection; with no selected view, every child goes into
        // the list. For example, a gallery of four with one selected fades three.
        for (int i = 0, count = gallery.getChildCount(); i < count; i++)
        {
            View child = gallery.getChildAt(i);
            if (child != selectedView)
            {
                others.add(child);
            }
        }

        // Converted because fadeOut accepts an array; the array may be empty.
        View[] views = others.toArray(new View[others.size()]);
        Animator animator = AnimatorUtils.Factory.fadeOut(views);
        return animator.setDuration(duration);
    }

    /**
     * Creates {@link Animator} which fades out the gallery
     * and displays the back button.
     */
    private Animator createBackButtonFadeAnimator(ContactVoiceSearchResultView contactVoiceSearchResultView, int duration)
    {
        // These settings apply when the builder runs, before the first step, leaving the button
        // unseen until this final fade.
        final View closeButton = contactVoiceSearchResultView.getBackButton();
        closeButton.setAlpha(0);
        closeButton.setVisibility(View.VISIBLE);
        final ContactsGallery contactsGallery = contactVoiceSearchResultView.getContactsGallery();
        // The button's alpha follows the value and the gallery gets its complement: at 0.6, button
        // 0.6 and gallery 0.4.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float fraction = (float) animation.getAnimatedValue();
                closeButton.setAlpha(fraction);
                contactsGallery.setAlpha(1f - fraction);
            }
        });
        return animator.setDuration(duration);
    }

    /**
     * Creates {@link Animator} which transforms and scales the selected view.
     */
    private Animator createSelectionAnimator(ContactVoiceSearchResultView contactVoiceSearchResultView, int duration)
    {
        ContactsGallery contactsGallery = contactVoiceSearchResultView.getContactsGallery();
        ViewGroup selectedView = contactsGallery.getSelectedView();
        // The cast requires the selected view to be a ProjectionLayout; a null selection stays
        // null.
        final ProjectionLayout projectionLayout = (ProjectionLayout) selectedView;
        AnimatorSet animatorSet = new AnimatorSet();
        // Four animators play together. The crossfade runs 300 / 2 = 150 ms while move, scale and
        // projection take the full 300 ms; unlike the contacts variant, there is no menu fade
        // here.
        animatorSet.playTogether(
                createIconCrossfadeAnimator(contactsGallery, duration / 2),
                createProjectionAnimator(projectionLayout, duration),
                AnimatorUtils.Factory.moveTo(selectedView, contactVoiceSearchResultView.getBackButton(), duration),
                AnimatorUtils.Factory.scaleTo(selectedView, contactVoiceSearchResultView.getBackButton(), duration)
        );
        return animatorSet;
    }

    /**
     * Creates {@link Animator} which crossfades the normal icon to the white icon.
     */
    private Animator createIconCrossfadeAnimator(ContactsGallery contactsGallery, int duration)
    {
        // Returned even when nothing is selected, so the parallel set keeps a 150 ms child that
        // simply updates nothing.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        ViewGroup selectedView = contactsGallery.getSelectedView();
        if (selectedView != null)
        {
            // The white icon's alpha follows the value and the normal icon gets 1 minus it, so the
            // two swap smoothly.
            final ImageView whiteIcon = (ImageView) selectedView.findViewById(R.id.contacts_white_icon);
            final ImageView icon = (ImageView) selectedView.findViewById(R.id.contacts_icon);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    float alpha = (float) animation.getAnimatedValue();
                    whiteIcon.setAlpha(alpha);
                    icon.setAlpha(1f - alpha);
                }
            });
        }
        return animator.setDuration(duration);
    }

    /**
     * Creates {@link Animator} which scales up the projection of the selected view.
     */
    private Animator createProjectionAnimator(final ProjectionLayout projectionLayout, int duration)
    {
        // The projection is raised from 0 to 0.9; a null layout gets no listener, but the animator
        // still takes its time slot.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 0.9f);
        if (projectionLayout != null)
        {
            animator.addUpdateListener(animation -> projectionLayout.setProjection((float) animation.getAnimatedValue()));
        }
        return animator.setDuration(duration);
    }

}
