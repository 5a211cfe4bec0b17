/*
 * Plays a one-shot animation each time the view is attached: the tutorial ball drifts 80 dp to the
 * right while falling half the window height. The injected Handler and the ball are passed to
 * AnimatorUtils.wrap. The Animator it returns is what this view starts, and it is ended on detach
 * before the views are unbound.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.android.commons.utils.PixelUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.drivemode.R;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class ShortcutTutorialView extends RelativeLayout {

    @Inject
    Handler handler;

    @BindView(R.id.tutorial_ball)
    View mBall;


    private Animator animator;
    private Unbinder unbinder;


    public ShortcutTutorialView(Context context) {
        this(context, null);
    }

    public ShortcutTutorialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortcutTutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Skipped when drawing in the layout editor; otherwise handler is set before the layout
        // exists.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }

        inflate(context, R.layout.view_shortcut_tutorial, this);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        unbinder = ButterKnife.bind(this, this);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(1500);


        // Sideways drift on a decelerating curve, so the ball moves quickly at first. At a density
        // of 2, 80 dp is 160 pixels.
        ObjectAnimator dismiss = ObjectAnimator
                .ofFloat(mBall, "translationX", 0, PixelUtils.dpToPx(getContext(), 80))
                .setDuration(500);
        dismiss.setInterpolator(new DecelerateInterpolator());


        // Falls from 0 to half the window height, for example 960 pixels on a 1920-pixel window,
        // speeding up as it goes. Paired with the slowing sideways motion, this traces a curve.
        ObjectAnimator translationY = ObjectAnimator
                .ofFloat(mBall, "translationY", 0, WindowUtils.getWindowHeight(getContext()) / 2)
                .setDuration(1500);
        translationY.setInterpolator(new AccelerateInterpolator());

        // Both children start at the same moment.
        set.playTogether(dismiss, translationY);

        // Only the wrapped animator is kept, and it is the one ended on detach.
        animator = AnimatorUtils.INSTANCE.wrap(handler, mBall, set);

        animator.start();

    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // end settles the animation at its final values before the views are unbound; removing
            // the listeners afterwards drops the references they hold.
            animator.end();
            animator.removeAllListeners();
            animator = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
