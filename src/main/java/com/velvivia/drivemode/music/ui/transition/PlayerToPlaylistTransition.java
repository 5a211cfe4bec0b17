/*
 * Animates the player's ball into the playlist screen. The incoming view, the ball's arrow and
 * text, and the player's container and menus are hidden first. An AnimatorSet then slides the
 * source ball to the destination ball's vertical position with overshoot, and afterwards scales it
 * up while raising its alpha to 1. Only when the set ends are the player view and its contexts
 * removed, the traversal completed and the dummy view notified.
 */
package com.velvivia.drivemode.music.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.velvivia.android.commons.utils.ViewUtils;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.velvivia.drivemode.music.ui.view.PlayerBallView;
import com.velvivia.drivemode.music.ui.view.PlayerToPlaylistDummyView;
import com.velvivia.drivemode.music.ui.view.PlayerView;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class PlayerToPlaylistTransition implements TransitionPathContainer.Transition {

    @Inject
    public PlayerToPlaylistTransition() {
    }

    @Override
    public void runTransition(ViewGroup container, View from, View to, Flow.Direction direction, PathContextFactory contextFactory, PathContext fromContext, PathContext toContext, Flow.TraversalCallback callback) {
        to.setVisibility(View.INVISIBLE);

        // The casts require from to be a PlayerView whose ball is a PlayerBallView, and to to be a
        // PlayerToPlaylistDummyView; anything else throws ClassCastException.
        PlayerView playerView = (PlayerView) from;
        BallView destinationBall = ((PlayerToPlaylistDummyView) to).getBallView();
        PlayerBallView sourceBall = (PlayerBallView) playerView.getBallView();
        sourceBall.getArrowIcon().setVisibility(View.INVISIBLE);
        sourceBall.getCircleText().setVisibility(View.INVISIBLE);
        playerView.getContainerView().setVisibility(View.INVISIBLE);
        playerView.getMenuView().setVisibility(View.INVISIBLE);
        playerView.getPlaylistMenuView().setVisibility(View.INVISIBLE);

        // Here we calculate the scale that makes the ball grow to the screen width at the
        // end of the animation.
        int ballRadius = sourceBall.getHeight() / 4;
        float floatRadius = ballRadius;
        float distanceToLeftOfScreen = playerView.getWidth();
        double angle = Math.PI / 4;
        // tan(PI/4) is about 1, so the scale is roughly width divided by radius. A ball 202 px
        // high gives radius 50, because integer division drops the remainder, and on a 1000 px
        // wide view the ball ends at about 20 times its size.
        float expectedRadius = distanceToLeftOfScreen / (floatRadius / (float) Math.tan(angle));

        Animator scaleAnimator = createScaleAndAlphaAnimator(sourceBall, 1, expectedRadius, 400);
        Animator slideAnimator = createSlideAnimator(sourceBall, destinationBall, 400);
        slideAnimator.setInterpolator(new OvershootInterpolator());

        AnimatorSet set = new AnimatorSet();
        // Sequential play makes the slide and the growth take 400 ms each, 800 ms in all.
        set.playSequentially(slideAnimator, scaleAnimator);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Done in onAnimationEnd, so the old view stays in the container for the whole
                // animation.
                container.removeView(from);
                fromContext.destroyNotIn(toContext, contextFactory);
                callback.onTraversalCompleted();
                ((PlayerToPlaylistDummyView) to).onTransitionFinished();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    private Animator createScaleAndAlphaAnimator(View view, float fromScale, float toScale, int duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale).setDuration(duration),
                ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale).setDuration(duration),
                ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1.0F).setDuration(duration));

        return animatorSet;
    }

    private Animator createSlideAnimator(BallView source, BallView destination, int duration) {
        float translationY = source.getTranslationY();
        // Adds the gap between the two ViewUtils.getScreenY values to the current translation.
        // With translation 0, source at 300 and destination at 800, the ball ends at translation
        // 500.
        float destinationY = translationY + (ViewUtils.getScreenY(destination) - ViewUtils.getScreenY(source));
        return ObjectAnimator.ofFloat(source, "translationY", translationY, destinationY).setDuration(duration);
    }
}
