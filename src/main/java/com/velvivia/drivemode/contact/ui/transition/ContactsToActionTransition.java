/*
 * Plays the change from a contacts screen to the next screen entirely on the old view, keeping the
 * new view hidden until the end. animate builds three animators and runs them in order: fade out
 * every gallery child except the selected one; then, at the same time, move and scale the selected
 * item onto the back button, crossfade its icons, raise its projection and fade the menus; finally
 * fade the gallery out while the back button fades in. Each builder reads the views it needs from
 * the BaseContactsView. When the sequence ends, the new view is shown, the old view is removed,
 * unshared path contexts are destroyed and Flow is told the traversal is complete.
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
import com.velvivia.drivemode.contact.ui.view.BaseContactsView;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Animation from a {@link BaseContactsView} to the next screen.
 * <p>
 * The animation comprises four parts as follows.
 * <ul>
 * <li> Fade out all items except for the selected one
 * <li> Move and scale the selected item (projection also increases)
 * <li> Crossfade the white colored icon and normal colored icon
 * <li> Fade out menus and display back button
 * </ul>
 */
public class ContactsToActionTransition implements TransitionPathContainer.Transition
{

    /**
     * The class keeps no fields, so injection supplies nothing; each animate call builds its own
     * animators from the views it is handed.
     */
    @Inject
    public ContactsToActionTransition()
    {
    }

    /**
     * oldView must be a BaseContactsView or the cast below throws. The direction argument is never
     * read, so a backward traversal plays the same animation.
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
            final Flow.TraversalCallback callback)
    {
        // The new screen is already in the container but stays hidden until the whole sequence has
        // ended.
        newView.setVisibility(View.INVISIBLE);
        BaseContactsView contactsView = (BaseContactsView) oldView;
        AnimatorSet animatorSet = new AnimatorSet();
        // The steps run one after another for 200 + 300 + 100 = 600 ms in all. All three animators
        // are built here, before start, so state their builders set, such as the back button's
        // zero alpha, applies at once.
        animatorSet.playSequentially(
                createHideOthersAnimator(contactsView, 200),
                createSelectionAnimator(contactsView, 300),
                createBackButtonFadeAnimator(contactsView, 100)
        );
        // Only onAnimationEnd does work. Android's Animator also calls onAnimationEnd after a
        // cancel, so the screen swap and the traversal callback still happen if the set is
        // cancelled.
        animatorSet.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // The new view is shown before the old one is removed, so the container is never
                // left without a visible screen. Contexts of the old path that the new path does
                // not share are destroyed next, and Flow is told last, once cleanup is done.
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
    private Animator createHideOthersAnimator(BaseContactsView contactsView, int duration)
    {
        ContactsGallery gallery = contactsView.getContactsGallery();
        final View selectedView = gallery.getSelectedView();
        final List<View> others = new ArrayList<>();
        // Children are compared by identity with the selected view. If there is no selection,
        // every child is faded; for example, five children with the third selected gives four
        // views to fade out.
        for (int i = 0, count = gallery.getChildCount(); i < count; i++)
        {
            View child = gallery.getChildAt(i);
            if (child != selectedView)
            {
                others.add(child);
            }
        }

        // fadeOut takes an array, so the list is converted; the array is empty when the gallery
        // holds only the selected child.
        View[] views = others.toArray(new View[others.size()]);
        Animator animator = AnimatorUtils.Factory.fadeOut(views);
        return animator.setDuration(duration);
    }

    /**
     * Creates {@link Animator} which fades out the gallery
     * and displays the back button.
     */
    private Animator createBackButtonFadeAnimator(BaseContactsView contactsView, int duration)
    {
        // The button is made visible but fully transparent as soon as this builder runs, which is
        // before the first step starts, so it stays unseen through the first two steps and only
        // appears during this fade.
        final View closeButton = contactsView.getBackButton();
        closeButton.setAlpha(0);
        closeButton.setVisibility(View.VISIBLE);
        final ContactsGallery contactsGallery = contactsView.getContactsGallery();
        // One 0→1 value drives both views in opposite directions: at 0.25 the button's alpha is
        // 0.25 and the gallery's is 0.75, so the two always sum to 1.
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
     * Creates {@link Animator} which fades out the menus.
     */
    private Animator createMenuFadeAnimator(BaseContactsView contactsView, int duration)
    {
        // Runs from 1 down to 0 and passes each value straight to the contacts view's menu alpha.
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                contactsView.setMenuAlpha((float) animation.getAnimatedValue());
            }
        });
        return animator.setDuration(duration);
    }

    /**
     * Creates {@link Animator} which transforms and scales the selected view.
     */
    private Animator createSelectionAnimator(BaseContactsView contactsView, int duration)
    {
        ContactsGallery contactsGallery = contactsView.getContactsGallery();
        ViewGroup selectedView = contactsGallery.getSelectedView();
        // The selected view must be a ProjectionLayout or the cast throws; a null selection passes
        // the cast as null.
        final ProjectionLayout projectionLayout = (ProjectionLayout) selectedView;
        AnimatorSet animatorSet = new AnimatorSet();
        // All five animators run together. The icon crossfade and the menu fade get half the time,
        // 300 / 2 = 150 ms, so they finish midway while the move, scale and projection run the
        // full 300 ms, which sets this step's length.
        animatorSet.playTogether(
                createIconCrossfadeAnimator(contactsGallery, duration / 2),
                createProjectionAnimator(projectionLayout, duration),
                AnimatorUtils.Factory.moveTo(selectedView, contactsView.getBackButton(), duration),
                AnimatorUtils.Factory.scaleTo(selectedView, contactsView.getBackButton(), duration),
                createMenuFadeAnimator(contactsView, duration / 2)
        );
        return animatorSet;
    }

    /**
     * Creates {@link Animator} which crossfades the normal icon to the white icon.
     */
    private Animator createIconCrossfadeAnimator(ContactsGallery contactsGallery, int duration)
    {
        // The animator is returned even with no selection, so the parallel set still gets a child
        // of the requested duration; in that case it changes nothing.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        ViewGroup selectedView = contactsGallery.getSelectedView();
        if (selectedView != null)
        {
            // The white icon goes from alpha 0 to 1 while the normal icon goes from 1 to 0, so at
            // 0.5 both show at half strength.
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
        // Projection climbs from 0 to 0.9. With a null layout the animator still runs for its
        // duration but updates nothing.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 0.9f);
        if (projectionLayout != null)
        {
            animator.addUpdateListener(animation -> projectionLayout.setProjection((float) animation.getAnimatedValue()));
        }
        return animator.setDuration(duration);
    }
}
