/*
 * Plays the show and hide animations of the ball overlay, scaling either the small BallView or the
 * GlobalMenuBallView depending on the configured tab size. setBallViews must run before either
 * animate method, because both dereference the two view fields. animateShow drives a 0→1 value
 * that grows the chosen view from scale 1 to the factor computed by BallViewHelper while fading
 * the status icon out. animateHide plays that factor back down to 1 with an overshoot, then slides
 * the status icon in. Both methods forward every lifecycle event to the caller's listener, start
 * the animation, and return it so the caller can cancel it.
 */
package com.velvivia.drivemode.overlay2.framework.ui.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.velvivia.android.commons.utils.ViewUtils;
import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.velvivia.drivemode.overlay2.framework.ui.screen.BallViewHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuBallView;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuBallView.Size;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import javax.inject.Inject;

public final class BallAnimator {

    private final Context context;

    private final BallViewHelper ballViewHelper;

    private final DrivemodeConfig drivemodeConfig;

    /**
     * Set only through setBallViews; null until then.
     */
    private GlobalMenuBallView menuBallView;

    private BallView ballView;

    @Inject
    public BallAnimator(@ForService Context context, BallViewHelper ballViewHelper, DrivemodeConfig drivemodeConfig) {
        this.context = context;
        this.ballViewHelper = ballViewHelper;
        this.drivemodeConfig = drivemodeConfig;
    }

    public Animator animateShow(final View decorView, final ValueAnimator.AnimatorUpdateListener updateListener, Animator.AnimatorListener listener, long duration) {
        // The tab size is read once per call; the callbacks below reuse this captured value.
        Size size = Size.fromValue(drivemodeConfig.getLaunchingAndExitConfig().getTabSize());
        // Stored as factor minus one so that scale = startScale * alpha + 1 goes from 1 at alpha 0
        // to the full factor at alpha 1. For example, a factor of 3 gives startScale 2, so alpha
        // 0.5 yields scale 2.
        float startScale = ballViewHelper.computeBallOffset(decorView, menuBallView) - 1;
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.addUpdateListener((valueAnimator) -> {
            float alpha = (Float) valueAnimator.getAnimatedValue();
            float scale = startScale * alpha + 1f;
            // The MINIMUM size animates the small ball; every other size animates the menu ball
            // itself.
            if (size == Size.MINIMUM) {
                ViewUtils.setScale(ballView, scale);
            } else {
                ViewUtils.setScale(menuBallView, scale);
            }
            // Dividing by the menu ball's current scaleX counters its scale, so the icon keeps its
            // on-screen size. For example, scaleX 2 gives icon scale 0.5. The icon fades out as
            // alpha rises.
            menuBallView.setStatusIconScale(1 / menuBallView.getScaleX());
            menuBallView.setStatusIconAlpha(1f - alpha);
            // The caller's update listener runs after this animator's own view changes for the
            // same frame.
            updateListener.onAnimationUpdate(valueAnimator);
        });

        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                listener.onAnimationStart(animator);
                // Scales are reset to 1 at start to match the scale the update listener computes
                // at alpha 0, whatever state an earlier hide left behind.
                menuBallView.setVisibility(View.VISIBLE);
                if (size == Size.MINIMUM) {
                    ballView.setVisibility(View.VISIBLE);
                    ballView.setScaleX(1);
                    ballView.setScaleY(1);
                } else {
                    menuBallView.setScaleX(1);
                    menuBallView.setScaleY(1);
                }
                menuBallView.setAlpha(1);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                listener.onAnimationEnd(animator);
                if (size == Size.MINIMUM) {
                    ballView.setVisibility(View.INVISIBLE);
                }
                // INVISIBLE hides both views at the end but keeps their layout space.
                menuBallView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                listener.onAnimationCancel(animator);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                listener.onAnimationRepeat(animator);
            }
        });

        va.setDuration(duration).start();
        return va;
    }

    public Animator animateHide(View decorView, ValueAnimator.AnimatorUpdateListener updateListener, Animator.AnimatorListener listener, Animator extraAnimator, GlobalMenuScreen.BallConfig config, long overlayDuration, boolean showOverlay) {
        ValueAnimator va = ValueAnimator.ofFloat(1f, 0f);
        // This 1→0 value only feeds the caller's update listener; the ball scaling runs as a
        // separate animator.
        va.addUpdateListener(updateListener::onAnimationUpdate);
        va.setDuration(overlayDuration);

        AnimatorSet scaleAnim = new AnimatorSet();
        Size size = Size.fromValue(drivemodeConfig.getLaunchingAndExitConfig().getTabSize());
        ObjectAnimator scaleX;
        ObjectAnimator scaleY;
        if (size == Size.MINIMUM) {
            // The scale runs from the helper's factor back to 1, the reverse of the growth in
            // animateShow.
            scaleX = ObjectAnimator.ofFloat(ballView, "scaleX", ballViewHelper.computeBallOffset(decorView, menuBallView), 1.0f);
            scaleY = ObjectAnimator.ofFloat(ballView, "scaleY", ballViewHelper.computeBallOffset(decorView, menuBallView), 1.0f);
        } else {
            scaleX = ObjectAnimator.ofFloat(menuBallView, "scaleX", ballViewHelper.computeBallOffset(decorView, menuBallView), 1.0f);
            scaleY = ObjectAnimator.ofFloat(menuBallView, "scaleY", ballViewHelper.computeBallOffset(decorView, menuBallView), 1.0f);
        }
        scaleAnim.playTogether(scaleX, scaleY);
        scaleAnim.setDuration(overlayDuration);

        AnimatorSet animatorSet = new AnimatorSet();
        // The icon enters from twice the visible part of the ball (width plus the negative left
        // margin). For example, width 100 and left margin -60 give -80.
        Animator animator = menuBallView.animateStatusIconIn(-(config.width + config.leftMargin) * 2);
        // With showOverlay, the caller's extraAnimator joins the value and scale animators. In
        // both branches the icon slide-in plays only after that group finishes.
        if (showOverlay) {
            animatorSet.play(va).with(scaleAnim).with(extraAnimator).before(animator);
        } else {
            animatorSet.play(va).with(scaleAnim).before(animator);
        }
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                listener.onAnimationCancel(animator);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                listener.onAnimationRepeat(animator);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                listener.onAnimationStart(animator);
                // The tab size is read again when the set starts, while onAnimationEnd uses the
                // value captured when animateHide was called.
                Size nextSize = Size.fromValue(drivemodeConfig.getLaunchingAndExitConfig().getTabSize());
                if (nextSize == Size.MINIMUM) {
                    float scale = ballViewHelper.computeBallOffset(decorView, ballView);
                    ballView.setScaleX(scale);
                    ballView.setScaleY(scale);
                    ballView.setVisibility(View.VISIBLE);
                    menuBallView.setScaleX(1f);
                    menuBallView.setScaleY(1f);
                    // In the MINIMUM case, the menu ball is shifted left by the minimum tab width
                    // while the small ball carries the scale.
                    menuBallView.setTranslationX(-context.getResources().getDimensionPixelSize(R.dimen.tab_width_minimum));
                    menuBallView.setVisibility(View.VISIBLE);
                } else {
                    float scale = ballViewHelper.computeBallOffset(decorView, menuBallView);
                    menuBallView.setScaleX(scale);
                    menuBallView.setScaleY(scale);
                    menuBallView.setVisibility(View.VISIBLE);
                }
                // The status icon stays hidden until its slide-in animator runs after the scale
                // group.
                menuBallView.setStatusIconVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                listener.onAnimationEnd(animator);
                if (size == Size.MINIMUM) {
                    ballView.setVisibility(View.GONE);
                }
            }
        });
        // The set's interpolator is applied to each child animator, so the value, scale and icon
        // animations all overshoot with tension 1.
        animatorSet.setInterpolator(new OvershootInterpolator(1));
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Must be called before animateShow or animateHide; both dereference these fields without a
     * null check.
     */
    public void setBallViews(GlobalMenuBallView menuBallView, BallView ballView) {
        this.menuBallView = menuBallView;
        this.ballView = ballView;
    }
}
