/*
 * Overlay that shows music player feedback through an icon view, a volume level view and a
 * background whose alpha is animated. Each show or set call picks a preloaded icon, asks
 * FeedbackManager for the matching feedback, then either shows the icon in place or slides it off
 * to one side. The fade methods drive separate ValueAnimators, and each is cancelled before it is
 * replaced, so only one of each kind runs at a time. A null mFeedbackView, set once the bindings
 * are unbound on detach, marks the view as detached, and the view-touching methods and animator
 * callbacks check it first.
 */
package com.velvivia.drivemode.music.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;

import javax.inject.Inject;

public class PlayerFeedbackView extends RelativeLayout {

    @Inject
    FeedbackManager feedbackManager;
    @Inject
    TutorialFlowHistory tutorialFlowHistory;

    @BindView(R.id.simple_feedback_view)
    ImageView mFeedbackView;

    @BindView(R.id.player_volume_feedback_view)
    VolumeView mVolumeFeedbackView;

    private Unbinder unbinder;
    private Drawable playDrawable;
    private Drawable pauseDrawable;
    private Drawable nextDrawable;
    private Drawable previousDrawable;
    private Drawable volumeUpDrawable;
    private Drawable volumeDownDrawable;
    /**
     * Mutated copy of the background resource, so alpha and color changes here do not alter other
     * drawables loaded from the same resource.
     */
    private GradientDrawable backgroundDrawable;
    /**
     * Shared by every alpha fade-in that goes through animateAlpha, so starting one cancels any
     * fade-in still running.
     */
    private ValueAnimator fadeInAnimator;
    private ValueAnimator fadeOutVolumeAnimator;
    private ValueAnimator fadeOutFeedbackAnimator;
    private ValueAnimator feedbackAnimator;

    /**
     * Last level passed to setVolume; it starts at 0 and is compared with the next level to choose
     * the up or down icon.
     */
    private int volumeLevel;

    public PlayerFeedbackView(Context context) {
        super(context);
        initView();
    }

    public PlayerFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Animates from startValue to endValue and applies each frame to the background and to the
     * given views; when no views are passed, only the background fades.
     */
    private void animateAlpha(float startValue, float endValue, int duration, Animator.AnimatorListener listener, View... views) {
        ThreadUtils.checkMainThread();
        cancelFadeIn();

        fadeInAnimator = ValueAnimator.ofFloat(startValue, endValue);
        fadeInAnimator.addUpdateListener((ValueAnimator animator) -> updateBackgroundAndViews(views, animator));

        if (listener != null) {
            fadeInAnimator.addListener(listener);
        }
        fadeInAnimator.setDuration(duration).start();
    }

    /**
     * direction is 1 for right and -1 for left; over 500 ms the icon moves by up to the view's
     * width, then it is hidden again.
     */
    private void slideFeedback(int direction) {
        // Cancelling first runs the old animator's end callback, which hides the icon and clears
        // its translation, before this call makes the icon visible again.
        cancelFeedbackAnimator();
        mFeedbackView.setAlpha(1);
        mFeedbackView.setVisibility(View.VISIBLE);
        feedbackAnimator = ValueAnimator.ofFloat(0, 1);
        feedbackAnimator.addUpdateListener((ValueAnimator animator) -> updateTranslation(direction, animator));
        feedbackAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Also reached when the slide is cancelled, because cancelling a ValueAnimator
                // ends it.
                if (!isDetached()) {
                    mFeedbackView.setVisibility(View.GONE);
                    mFeedbackView.setTranslationX(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        feedbackAnimator.setDuration(500).start();
    }

    private void initView() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }

        inflate(getContext(), R.layout.view_player_feedback, this);
        unbinder = ButterKnife.bind(this, this);
        mFeedbackView.setVisibility(View.GONE);
        Resources resources = getContext().getResources();

        backgroundDrawable = (GradientDrawable) resources.getDrawable(R.drawable.background_view_player_feedback).mutate();

        // This reads the injected tutorialFlowHistory, so injection above must come first; while
        // the player tutorial is unfinished the background starts partly opaque, otherwise fully
        // transparent.
        if (!tutorialFlowHistory.getPlayerTutorialStatus().isDone()) {
            backgroundDrawable.setAlpha(179);// 70%
        } else {
            backgroundDrawable.setAlpha(0);
        }
        setBackgroundDrawable(backgroundDrawable);

        // The volume level view starts hidden until setVolumeChangingFeedbackEnabled(true) is
        // called.
        setVolumeChangingFeedbackEnabled(false);
        playDrawable = resources.getDrawable(R.drawable.ic_player_play);
        pauseDrawable = resources.getDrawable(R.drawable.ic_player_pause);
        nextDrawable = resources.getDrawable(R.drawable.ic_player_next);
        previousDrawable = resources.getDrawable(R.drawable.ic_player_prev);
        volumeUpDrawable = resources.getDrawable(R.drawable.ic_player_volume_up);
        volumeDownDrawable = resources.getDrawable(R.drawable.ic_player_volume_down);
    }

    private void cancelFadeIn() {
        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            fadeInAnimator.cancel();
        }
    }

    private void cancelFadeOut() {
        if (fadeOutVolumeAnimator != null && fadeOutVolumeAnimator.isRunning()) {
            fadeOutVolumeAnimator.cancel();
        }
    }

    private void cancelFadeOutFeedback() {
        if (fadeOutFeedbackAnimator != null && fadeOutFeedbackAnimator.isRunning()) {
            fadeOutFeedbackAnimator.cancel();
        }
    }

    /**
     * Cancelling a slide fires its end callback, which hides the icon, so visibility is set after
     * the cancel.
     */
    private void showFeedbackView() {
        cancelFeedbackAnimator();
        mFeedbackView.setAlpha(1);
        mFeedbackView.setVisibility(View.VISIBLE);
    }

    private void cancelFeedbackAnimator() {
        if (feedbackAnimator != null && feedbackAnimator.isRunning()) {
            feedbackAnimator.cancel();
        }
    }


    /**
     * True once unbind has cleared the bound fields, which onDetachedFromWindow does.
     */
    private boolean isDetached() {
        return mFeedbackView == null;
    }


    public void showPlay() {
        ThreadUtils.checkMainThread();
        if (!isDetached()) {
            mFeedbackView.setImageDrawable(playDrawable);
            feedbackManager.playPlayFeedback();
            showFeedbackView();
        }
    }

    /**
     * Translation is value times width times direction: at value 0.5 on a 400 px wide view sliding
     * left, the icon sits at -200 px.
     */
    void updateTranslation(int direction, ValueAnimator animator) {
        if (!isDetached()) {
            float value = (float) animator.getAnimatedValue();
            float translation = value * getWidth();
            mFeedbackView.setTranslationX(translation * direction);
        }
    }

    public void fadeInVolumeFeedback(Animator.AnimatorListener listener) {
        animateAlpha(0, 1, 0, listener, mVolumeFeedbackView, mFeedbackView);
    }

    /**
     * Frame callback of fadeOutFeedback: it fades both the icon and the volume view but leaves the
     * background alone.
     */
    void updateAlpha(ValueAnimator animator) {
        if (!isDetached()) {
            float value = (float) animator.getAnimatedValue();
            mVolumeFeedbackView.setAlpha(value);
            mFeedbackView.setAlpha(value);
        }

    }

    /**
     * Before the tutorial is done, background alpha starts from 179 and saturates: value 0.2 gives
     * 179 + 51 = 230, and value 0.5 gives 306, which is clamped to 255. After the tutorial, alpha
     * is value times 255, so 0.5 gives 127.
     */
    void updateBackgroundAndViews(View[] views, ValueAnimator animator) {
        if (!isDetached()) {
            float value = (float) animator.getAnimatedValue();
            if (!tutorialFlowHistory.getPlayerTutorialStatus().isDone()) {
                backgroundDrawable.setAlpha(Math.min(255, (int) (179 + (value * 255))));
            } else {
                backgroundDrawable.setAlpha((int) (value * 255));
            }
            for (View view : views) {
                view.setAlpha(value);
            }
        }
    }

    public void showPause() {
        ThreadUtils.checkMainThread();
        if (!isDetached()) {
            mFeedbackView.setImageDrawable(pauseDrawable);
            feedbackManager.playPauseFeedback();
            showFeedbackView();
        }
    }

    /**
     * Same background formula as updateBackgroundAndViews without touching any child view;
     * fadeOutVolumeFeedback uses it.
     */
    void updateBackgroundAlpha(ValueAnimator animator) {
        if (!isDetached()) {
            float value = (float) animator.getAnimatedValue();
            if (!tutorialFlowHistory.getPlayerTutorialStatus().isDone()) {
                backgroundDrawable.setAlpha(Math.min(255, (int) (179 + (value * 255))));
            } else {
                backgroundDrawable.setAlpha((int) (value * 255));
            }
        }
    }

    public void showNext() {
        ThreadUtils.checkMainThread();
        if (!isDetached()) {
            mFeedbackView.setImageDrawable(nextDrawable);
            feedbackManager.playNextFeedback();
            slideFeedback(1);
        }
    }

    public void showPrevious() {
        ThreadUtils.checkMainThread();
        if (!isDetached()) {
            mFeedbackView.setImageDrawable(previousDrawable);
            feedbackManager.playPreviousFeedback();
            slideFeedback(-1);
        }
    }

    /**
     * Cancels any fade-in so it cannot overwrite the full-alpha values set here.
     */
    public void reset() {
        if (!isDetached()) {
            cancelFadeIn();
            mFeedbackView.setAlpha(1);
            backgroundDrawable.setAlpha(255);
            backgroundDrawable.setColor(0xFF000000);
        }
    }

    public void fadeInFeedback() {
        // No views are passed, so only the background fades in.
        animateAlpha(0, 1, getResources().getInteger(R.integer.feedback_duration_fade_in_ms), null);
    }

    /**
     * Goes through fadeInVolumeFeedback, which uses a zero duration, so the icon, volume view and
     * background jump straight to their end values.
     */
    public void fadeInFeedbackDefault() {
        fadeInVolumeFeedback((Animator.AnimatorListener) null);
    }

    public void fadeOutVolumeFeedback() {
        ThreadUtils.checkMainThread();
        // A fade-out replaced midway is cancelled, which ends it, so its end callback below still
        // hides the volume view.
        cancelFadeOut();
        fadeOutVolumeAnimator = ValueAnimator.ofFloat(1, 0);
        fadeOutVolumeAnimator.addUpdateListener((ValueAnimator animator) -> updateBackgroundAlpha(animator));
        fadeOutVolumeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!isDetached()) {
                    setVolumeChangingFeedbackEnabled(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        fadeOutVolumeAnimator.setDuration(getResources().getInteger(R.integer.duration_fade_out_ms)).start();
    }

    public void fadeOutFeedback() {
        ThreadUtils.checkMainThread();
        cancelFadeOutFeedback();
        fadeOutFeedbackAnimator = ValueAnimator.ofFloat(1, 0);
        fadeOutFeedbackAnimator.addUpdateListener((ValueAnimator animator) -> updateAlpha(animator));
        fadeOutFeedbackAnimator.setDuration(getResources().getInteger(R.integer.duration_fade_out_ms)).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Animators are cancelled before unbinding so the slide's end callback still finds the
        // icon bound; frame callbacks that run later see isDetached and do nothing.
        cancelFadeIn();
        cancelFeedbackAnimator();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    public void setMaxVolumeLevel(int maxLevel) {
        if (!isDetached()) {
            mVolumeFeedbackView.setMaxVolumeLevel(maxLevel);
        }
    }


    /**
     * Equal levels return early and change nothing. For example, from level 5, setVolume(7) shows
     * the up icon and stores 7, and a second setVolume(7) does nothing.
     */
    public void setVolume(int level) {
        ThreadUtils.checkMainThread();
        if (!isDetached()) {
            if (volumeLevel < level) {
                mFeedbackView.setImageDrawable(volumeUpDrawable);
            } else if (volumeLevel > level) {
                mFeedbackView.setImageDrawable(volumeDownDrawable);
            } else {
                return;
            }

            mFeedbackView.setAlpha(1);
            mFeedbackView.setVisibility(VISIBLE);

            volumeLevel = level;

            mVolumeFeedbackView.setVolume(volumeLevel);
        }
    }

    public void setVolumeChangingFeedbackEnabled(boolean isEnabled) {
        ThreadUtils.checkMainThread();
        if (!isDetached()) {
            if (isEnabled) {
                // Alpha is reset because earlier fades may have left it at 0.
                mVolumeFeedbackView.setAlpha(1);
                mVolumeFeedbackView.setVisibility(View.VISIBLE);
            } else {
                mVolumeFeedbackView.setVisibility(View.GONE);
            }
        }

    }
}
