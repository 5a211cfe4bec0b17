/*
 * Overlay that shows feedback for music controls: an icon for play, pause, next, previous and
 * volume changes, a volume level view, and a tinted background whose opacity is animated. Callers
 * drive it from the main thread through the show, fade and volume methods. Each kind of animation
 * has its own animator field and is cancelled before it restarts. Callbacks that touch child views
 * first check isDetached, which turns true once onDetachedFromWindow unbinds and the bound fields
 * go null. While the music tutorial is unfinished, the background alpha has a floor of 179 out of
 * 255.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class PlayerFeedbackView extends RelativeLayout {

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    Handler handler;

    @Inject
    TutorialFlowHistory tutorialFlowHistory;

    @BindView(R.id.simple_feedback_view)
    ImageView mFeedbackView;

    @BindView(R.id.player_volume_feedback_view)
    VolumeView mVolumeFeedbackView;

    /**
     * There is one animator per effect, so a restart cancels only its own kind. alphaAnimator
     * fades in, fadeOutAnimator fades the background out, volumeAnimator fades the volume display
     * out, and slideAnimator moves the icon sideways.
     */
    private ValueAnimator alphaAnimator;
    private ValueAnimator fadeOutAnimator;
    private ValueAnimator volumeAnimator;
    private ValueAnimator slideAnimator;

    private Unbinder unbinder;
    private GradientDrawable background;

    private Drawable playDrawable;
    private Drawable pauseDrawable;
    private Drawable nextDrawable;
    private Drawable prevDrawable;
    private Drawable volumeUpDrawable;
    private Drawable volumeDownDrawable;
    /**
     * The last volume shown; it starts at 0 and setVolume compares each new value against it.
     */
    private int volume;

    /**
     * Starts as a no-op, so removeCallbacks does no harm before fadeOutVolume has scheduled a real
     * hide.
     */
    private Runnable hideRunnable = () -> {
    };

    public PlayerFeedbackView(Context context) {
        super(context);
        initViews();
    }

    public PlayerFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Animates over duration ms and applies each value to the background and to every view passed;
     * with no views, only the background changes. A running alpha animation is cancelled first so
     * that two animations never fight over the same alpha.
     */
    private void animateAlpha(float from, float to, int duration,
                              Animator.AnimatorListener listener, View... views) {
        ThreadUtils.assertMainThread();
        cancelAlphaAnimator();
        alphaAnimator = ValueAnimator.ofFloat(from, to);
        alphaAnimator.addUpdateListener(animation -> {
            if (!isDetached()) {
                float value = (float) animation.getAnimatedValue();
                // During the tutorial, 179 is added and the sum is capped at 255: value 0 gives
                // 179, value 0.2 gives 51 + 179 = 230, and from about 0.3 up the background is
                // fully opaque. Once the tutorial is completed, value 0.5 gives a plain 127.
                if (!tutorialFlowHistory.getMusicFlow().isCompleted()) {
                    background.setAlpha(Math.min(255, (int) (255 * value + 179)));
                } else {
                    background.setAlpha((int) (255 * value));
                }
                for (View view : views) {
                    view.setAlpha(value);
                }
            }
        });
        if (listener != null) {
            alphaAnimator.addListener(listener);
        }
        alphaAnimator.setDuration(duration).start();
    }

    /**
     * Slides the icon sideways by the view's full width over 500 ms, to the right for sign 1 and
     * to the left for -1, then hides it and resets the offset. A pending delayed hide is removed
     * first so it cannot fade the icon mid-slide.
     */
    private void slideFeedback(int sign) {
        // Cancelling also delivers onAnimationEnd, which hides the icon, so alpha and visibility
        // are set again after this call.
        cancelSlideAnimator();
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
        mFeedbackView.setAlpha(1.f);
        mFeedbackView.setVisibility(VISIBLE);
        slideAnimator = ValueAnimator.ofFloat(0f, 1f);
        slideAnimator.addUpdateListener(animation -> {
            if (!isDetached()) {
                float value = (float) animation.getAnimatedValue();
                mFeedbackView.setTranslationX(value * getWidth() * sign);
            }
        });
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isDetached()) {
                    mFeedbackView.setVisibility(GONE);
                    mFeedbackView.setTranslationX(0.f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        slideAnimator.setDuration(500).start();
    }

    /**
     * Order matters: injection must come before the tutorial check, and binding must come before
     * mFeedbackView is used. In the layout editor injection is skipped and tutorialFlowHistory
     * stays null, so the && short-circuits into the transparent branch.
     */
    private void initViews() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_player_feedback_2, this);
        unbinder = ButterKnife.bind(this, this);
        mFeedbackView.setVisibility(GONE);
        // mutate gives this view its own drawable state, so its alpha and colour changes don't
        // reach other users of the resource. The cast requires the resource to be a gradient
        // shape.
        background = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.background_view_player_feedback).mutate();
        if (!isInEditMode() && !tutorialFlowHistory.getMusicFlow().isCompleted()) {
            background.setAlpha(179);
        } else {
            background.setAlpha(0);
        }
        setBackgroundDrawable(background);
        setVolumeChangingFeedbackEnabled(false);
        playDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_player_play);
        pauseDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_player_pause);
        nextDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_player_next);
        prevDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_player_prev);
        volumeUpDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_player_volume_up);
        volumeDownDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_player_volume_down);
    }

    private void cancelAlphaAnimator() {
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
        }
    }

    private void cancelFadeOutAnimator() {
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.cancel();
        }
    }

    private void cancelVolumeAnimator() {
        if (volumeAnimator != null && volumeAnimator.isRunning()) {
            volumeAnimator.cancel();
        }
    }

    /**
     * Used for play and pause. Cancelling a slide hides the icon through the slide's end callback,
     * so the icon is made visible again at full opacity afterwards, without animation.
     */
    private void showFeedbackImmediately() {
        cancelSlideAnimator();
        mFeedbackView.setAlpha(1.f);
        mFeedbackView.setVisibility(VISIBLE);
    }

    private void cancelSlideAnimator() {
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
        }
    }

    /**
     * Binding happens only in initViews, and unbind nulls mFeedbackView, so after the first detach
     * this stays true and every guarded method does nothing.
     */
    private boolean isDetached() {
        return mFeedbackView == null;
    }

    public void showPlayIcon() {
        ThreadUtils.assertMainThread();
        if (!isDetached()) {
            mFeedbackView.setImageDrawable(playDrawable);
            feedbackManager.playMusicPlay();
            showFeedbackImmediately();
        }
    }

    public void fadeInWithListener(Animator.AnimatorListener listener) {
        // Fades the background, the volume view and the icon together with a zero duration; the
        // listener, if given, is added to that animation.
        animateAlpha(0f, 1f, 0, listener, mVolumeFeedbackView, mFeedbackView);
    }

    public void showPauseIcon() {
        ThreadUtils.assertMainThread();
        if (!isDetached()) {
            mFeedbackView.setImageDrawable(pauseDrawable);
            feedbackManager.playMusicPause();
            showFeedbackImmediately();
        }
    }

    public void showNextIcon() {
        ThreadUtils.assertMainThread();
        if (!isDetached()) {
            mFeedbackView.setImageDrawable(nextDrawable);
            feedbackManager.playMusicForward();
            slideFeedback(1);
        }
    }

    public void showPrevIcon() {
        ThreadUtils.assertMainThread();
        if (!isDetached()) {
            mFeedbackView.setImageDrawable(prevDrawable);
            feedbackManager.playMusicBack();
            slideFeedback(-1);
        }
    }

    /**
     * Makes the background opaque black. The alpha animation is cancelled first so that its next
     * frame cannot lower the alpha again.
     */
    public void resetBackground() {
        if (!isDetached()) {
            cancelAlphaAnimator();
            mFeedbackView.setAlpha(1.f);
            background.setAlpha(255);
            background.setColor(Color.BLACK);
        }
    }

    public void fadeIn() {
        animateAlpha(0.f, 1.f, getResources().getInteger(R.integer.feedback_duration_fade_in_ms), null);
    }

    public void showFeedback() {
        fadeInWithListener(null);
    }

    public void hideFeedback() {
        mFeedbackView.setVisibility(GONE);
        mFeedbackView.setAlpha(0.f);
    }

    /**
     * Fades the background from 1 to 0 over duration_fade_out_ms, with the same tutorial floor as
     * animateAlpha, and hides the volume view when the fade finishes.
     */
    public void fadeOutBackground() {
        ThreadUtils.assertMainThread();
        cancelFadeOutAnimator();
        fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f);
        fadeOutAnimator.addUpdateListener(animation -> {
            if (!isDetached()) {
                float value = (float) animation.getAnimatedValue();
                if (!tutorialFlowHistory.getMusicFlow().isCompleted()) {
                    background.setAlpha(Math.min(255, (int) (255 * value + 179)));
                } else {
                    background.setAlpha((int) (255 * value));
                }
            }
        });
        fadeOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isDetached()) {
                    setVolumeChangingFeedbackEnabled(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        fadeOutAnimator.setDuration(getResources().getInteger(R.integer.duration_fade_out_ms)).start();
    }

    /**
     * Schedules a hide one second later that fades the volume view and the icon from 1 to 0 over
     * 500 ms. A repeated call removes the earlier pending hide first, so only the latest timer
     * counts.
     */
    public void fadeOutVolume() {
        ThreadUtils.assertMainThread();
        cancelVolumeAnimator();
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
        hideRunnable = () -> {
            volumeAnimator = ValueAnimator.ofFloat(1f, 0f);
            volumeAnimator.addUpdateListener(animation -> {
                if (!isDetached()) {
                    float value = (float) animation.getAnimatedValue();
                    mVolumeFeedbackView.setAlpha(value);
                    mFeedbackView.setAlpha(value);
                }
            });
            volumeAnimator.setDuration(500).start();
        };
        handler.postDelayed(hideRunnable, 1000L);
    }

    /**
     * Stops both the pending hide and any fade already running, leaving the views at whatever
     * alpha they had reached.
     */
    public void cancelPendingHide() {
        cancelVolumeAnimator();
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Animators are cancelled while the views are still bound, so the slide's end callback can
        // still reset the icon before unbind clears the fields.
        cancelAlphaAnimator();
        cancelSlideAnimator();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    public void setMaxVolumeLevel(int maxVolumeLevel) {
        if (!isDetached()) {
            mVolumeFeedbackView.setMaxVolumeLevel(maxVolumeLevel);
        }
    }

    public void setVolume(int value) {
        ThreadUtils.assertMainThread();
        if (!isDetached()) {
            // Picks the up or down icon from the direction of change; an equal value returns early
            // so the icon is not shown again. With volume at 3, setVolume(5) shows the up icon and
            // stores 5.
            if (volume < value) {
                mFeedbackView.setImageDrawable(volumeUpDrawable);
            } else if (volume > value) {
                mFeedbackView.setImageDrawable(volumeDownDrawable);
            } else {
                return;
            }
            mFeedbackView.setAlpha(1.f);
            mFeedbackView.setVisibility(VISIBLE);
            volume = value;
            mVolumeFeedbackView.setVolume(volume);
        }
    }

    /**
     * Showing resets the volume view to full alpha, since a finished fadeOutVolume leaves it at 0;
     * hiding only sets GONE.
     */
    public void setVolumeChangingFeedbackEnabled(boolean shown) {
        ThreadUtils.assertMainThread();
        if (!isDetached()) {
            if (shown) {
                mVolumeFeedbackView.setAlpha(1.f);
                mVolumeFeedbackView.setVisibility(VISIBLE);
            } else {
                mVolumeFeedbackView.setVisibility(GONE);
            }
        }
    }
}
