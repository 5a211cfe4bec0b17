/*
 * Moves from the player screen to the playlist. The player's controls are hidden, its ball slides
 * to the vertical position of the dummy target's ball, and the ball then scales up until it spans
 * the player's width. After that the player view is removed and the traversal completes. animate
 * builds the move and scale animators with the two private helpers and chains them in one
 * AnimatorSet.
 */
package com.velvivia.drivemode.music2.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.velvivia.android.commons.utils.ViewUtils;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.velvivia.drivemode.music2.ui.view.PlayerBallView;
import com.velvivia.drivemode.music2.ui.view.PlayerToPlaylistDummyView;
import com.velvivia.drivemode.music2.ui.view.PlayerView;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class PlayerToPlaylistTransition implements TransitionPathContainer.Transition {

    @Inject
    public PlayerToPlaylistTransition() {
    }

    /**
     * Scales both axes from start to end together and fades alpha from its current value to 1, all
     * over duration ms. A ball at alpha 0.5 is therefore fully opaque when the scaling ends.
     */
    private Animator createScaleAnimator(View view, float start, float end, int duration) {
        AnimatorSet scaleAnimator = new AnimatorSet();
        scaleAnimator.playTogether(
                ObjectAnimator.ofFloat(view, "scaleY", start, end).setDuration(duration),
                ObjectAnimator.ofFloat(view, "scaleX", start, end).setDuration(duration),
                ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1f).setDuration(duration)
        );

        return scaleAnimator;
    }

    /**
     * Moves the view vertically only. The end value adds the gap between the two centres to the
     * current translation, so any existing offset is kept. Example: translation 10 with centres at
     * 500 and 300 gives 10 + (300 - 500) = -190.
     */
    private Animator createMoveAnimator(BallView from, BallView to, int duration) {

        float currentTranslationY = from.getTranslationY();
        float deltaY = currentTranslationY + (ViewUtils.centerY(to) - ViewUtils.centerY(from));
        Animator moveAnimator = ObjectAnimator.ofFloat(from, "translationY", currentTranslationY, deltaY).setDuration(duration);

        return moveAnimator;
    }

    @Override
    public void animate(ViewGroup containerView, View from, View to, Flow.Direction direction,
                        PathContextFactory contextFactory,
                        PathContext fromContext, PathContext toContext,
                        Flow.TraversalCallback callback) {
        to.setVisibility(View.INVISIBLE);
        // From must be a PlayerView with a PlayerBallView, and the target must be a
        // PlayerToPlaylistDummyView; otherwise a ClassCastException is thrown.
        PlayerView playerView = (PlayerView) from;
        BallView dummyBallView = ((PlayerToPlaylistDummyView) to).getBallView();

        PlayerBallView ballView = (PlayerBallView) playerView.getBallView();
        // The icon, text, container and buttons are hidden so that only the bare ball moves and
        // grows.
        ballView.getArrowIcon().setVisibility(View.INVISIBLE);
        ballView.getCircleText().setVisibility(View.INVISIBLE);
        playerView.getContainerView().setVisibility(View.INVISIBLE);
        playerView.getPlaylistButton().setVisibility(View.INVISIBLE);
        playerView.getGoToApp().setVisibility(View.INVISIBLE);

        // tan(PI/4) is about 1, so targetScaleX is roughly the player width divided by a quarter
        // of the ball height. Example: width 1080 and ball height 400 give radius 100 and scale
        // 10.8. Because the division is integer, a height below 4 gives radius 0 and an infinite
        // scale.
        double radian = Math.PI / 4;
        int ballContainerRadius = ballView.getHeight() / 4;
        float targetScaleX = playerView.getWidth() / ((float) ballContainerRadius / (float) Math.tan(radian));

        Animator scroll = createScaleAnimator(ballView, 1f, targetScaleX, 400);
        Animator move = createMoveAnimator(ballView, dummyBallView, 400);
        // Only the move overshoots, so the ball slides past the target centre before settling, and
        // the scaling starts after that.
        move.setInterpolator(new OvershootInterpolator());

        AnimatorSet transition = new AnimatorSet();
        // The move runs first and the scale second, 400 ms each, about 800 ms in total.
        transition.playSequentially(move, scroll);
        transition.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Here the old view is removed and Flow is signalled before the dummy target is
                // reset, so reset runs after the traversal is reported complete.
                containerView.removeView(from);

                fromContext.destroyNotIn(toContext, contextFactory);
                callback.onTraversalCompleted();
                ((PlayerToPlaylistDummyView) to).reset();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        transition.start();
    }
}
