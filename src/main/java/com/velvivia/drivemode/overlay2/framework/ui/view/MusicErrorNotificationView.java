/*
 * Floating bubble that counts down and then lets the user switch from the music app to the
 * navigation app or tutorial. show scales the view in, then starts a 10-second count-down and
 * announces a message naming the music application. The presenter hears onCountDownFinished only
 * if the count-down is not cancelled. A first tap in MUSIC state cancels the count-down, switches
 * to NAVIGATION and posts a feedback message whose action calls presenter.onBackActionClick; a
 * second tap tells the presenter and scales the view out. isAnimating blocks touches during the
 * scale animations, and currentAnimator tracks the running count-down.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.utils.ApplicationNamePresentation;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.commons.theme.ThemeModeController;
import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen;
import com.squareup.phrase.Phrase;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class MusicErrorNotificationView extends FrameLayout implements HandlesBack
{
    /**
     * Filled by ObjectGraphService.inject in init through the generated adapter; they stay null in
     * the layout editor preview.
     */
    @Inject NotificationScreen.MusicNotificationPresenter presenter;
    @Inject FeedbackManager feedbackManager;
    @Inject ThemeModeController themeModeController;

    /**
     * Each state carries four bubble backgrounds, one per day/night and up/down combination. MUSIC
     * also shows the count-down, while NAVIGATION hides it.
     */
    public enum State {
        MUSIC(
                R.drawable.background_music_bubble_day_up,
                R.drawable.background_music_bubble_day_down,
                R.drawable.background_music_bubble_night_up,
                R.drawable.background_music_bubble_night_down
        ),
        NAVIGATION(
                R.drawable.background_navigation_bubble_day_up,
                R.drawable.background_navigation_bubble_day_down,
                R.drawable.background_navigation_bubble_night_up,
                R.drawable.background_navigation_bubble_night_down
        );

        private final int dayUpResId;
        private final int dayDownResId;
        private final int nightUpResId;
        private final int nightDownResId;

        State(int dayUpResId, int dayDownResId, int nightUpResId, int nightDownResId) {
            this.dayUpResId = dayUpResId;
            this.dayDownResId = dayDownResId;
            this.nightUpResId = nightUpResId;
            this.nightDownResId = nightDownResId;
        }

        /**
         * Night mode picks the pair and pressed picks within it; for example, pressed=true with
         * night=false returns dayDownResId.
         */
        public int pickBackground(boolean pressed, boolean night) {
            return night ?
                    (pressed ? getNightDownResId() : getNightUpResId()) :
                    (pressed ? getDayDownResId() : getDayUpResId());
        }

        public int getDayDownResId() {
            return dayDownResId;
        }

        public int getDayUpResId() {
            return dayUpResId;
        }

        public int getNightDownResId() {
            return nightDownResId;
        }

        public int getNightUpResId() {
            return nightUpResId;
        }
    }

    @BindView(R.id.music_bubble) ImageView messageBubble;
    @BindView(R.id.music_icon) ImageView actionIcon;
    @BindView(R.id.count_down) MessageCountDownView countDown;
    /**
     * Set by the count-down animator's onAnimationStart and cleared by its onAnimationEnd; it is
     * null when no count-down is running.
     */
    Animator currentAnimator;
    /**
     * True from the start to the end of a show or hide scale animation; while it is true,
     * dispatchTouchEvent swallows every touch.
     */
    boolean isAnimating;

    private State state = State.MUSIC;

    public MusicErrorNotificationView(Context context) {
        super(context);
        init(context);
    }

    public MusicErrorNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MusicErrorNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MusicErrorNotificationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // isInEditMode is true in the layout editor preview, where injection is skipped.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        // Inflates the layout as children of this view before binding, because the bound ids live
        // in that layout.
        inflate(context, R.layout.view_music_error_bubble, this);
        ButterKnife.bind(this, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds on every attach because onDetachedFromWindow unbinds and nulls the fields, so a
        // re-attached view gets its children back.
        ButterKnife.bind(this);
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the presenter first, while the bound fields are still set.
        presenter.dropView(this);
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unhandled by this view.
        return false;
    }

    @OnClick(R.id.music_bubble)
    public void onBubbleClick() {
        // A null actionIcon means the view is unbound, so the click does nothing.
        if (actionIcon != null) {
            if (state == State.MUSIC) {
                // Cancelling the count-down first sets its cancelled flag, so
                // presenter.onCountDownFinished is not called for a bubble the user already
                // tapped.
                hideCountDown();
                presenter.onMusicBubbleClick();
                setState(State.NAVIGATION);
                if (presenter.isInTutorial()) {
                    // Replaces the icon that setState just requested with the launcher icon.
                    Picasso.with(getContext()).load(R.mipmap.ic_launcher).into(actionIcon);
                    feedbackManager.showMessageWithAction(Phrase.from(getResources(), R.string.music_error_back_to_tutorial)
                            .put("app_name", ApplicationNamePresentation.getName(presenter.getMusicApplication()))
                            .format().toString(), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onTutorialClick(v);
                                }
                            });
                } else {
                    RegisteredApplication application = presenter.getNavigationApplication();
                    if (application != null) {
                        Picasso.with(getContext()).load(application.getIconUri()).into(actionIcon);
                    } else {
                        actionIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.ic_launcher));
                    }
                    feedbackManager.showMessageWithAction(Phrase.from(getResources(), R.string.music_error_back_navigation)
                            .put("app_name", ApplicationNamePresentation.getName(presenter.getMusicApplication()))
                            .format().toString(), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onNavigationClick(v);
                        }
                    });
                }
            } else {
                // The tap in NAVIGATION state ends the flow: the presenter is told, then the
                // bubble scales out.
                presenter.onNavigationBubbleClick();
                hide();
            }
        }
    }

    /**
     * Both actions share one presenter call; the clicked view is not used.
     */
    void onTutorialClick(View v) {
        presenter.onBackActionClick();
    }

    private void onNavigationClick(View v) {
        presenter.onBackActionClick();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Starts as true so that, while animating, the event counts as consumed and never reaches
        // the children.
        boolean result = true;
        // Touches are ignored while the bubble is animating
        if (!isAnimating) {
            int action = MotionEventCompat.getActionMasked(event);
            if (action == MotionEvent.ACTION_DOWN) {
                feedbackManager.onTouchDown();
            }

            // Down shows the pressed background and up or cancel restores it; other actions, such
            // as moves, leave it as it is.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    setIconPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setIconPressed(false);
                    break;
            }
            result = super.dispatchTouchEvent(event);
        }
        return result;
    }

    private void setIconPressed(boolean pressed) {
        if (messageBubble != null) {
            // Uses the current state and the night-mode flag; for example, MUSIC, unpressed, at
            // night gives the music night-up drawable.
            messageBubble.setImageResource(state.pickBackground(pressed, themeModeController.isNightMode()));
        }
    }

    public void show() {
        ThreadUtils.checkMainThread();
        // Cancels any running show or hide first; setListener then replaces the earlier listener,
        // so only this animation's callbacks apply.
        animate().cancel();
        setState(State.MUSIC);
        animate().scaleX(1.0f).scaleY(1.0f)
                .setDuration(200)
                .setInterpolator(new BounceInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isAnimating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Counts down from 0, which gives the full 10000 ms.
                        startCountDown(0.0f);
                        String text = Phrase.from(getResources(), R.string.music_error_not_responding)
                                .put("app_name", presenter.getMusicApplication().getLabel()).format().toString();
                        feedbackManager.announce(text);
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();
    }

    /**
     * Animates the progress from baseFraction to 1 over the remaining share of 10 seconds, and
     * calls presenter.onCountDownFinished only if the animation runs to its end. It does nothing
     * while unbound.
     */
    public void startCountDown(float baseFraction) {
        ThreadUtils.checkMainThread();
        if (countDown != null) {
            // Cancelling the old count-down sets that animator's own cancelled flag and its end
            // callback clears currentAnimator, so only the new count-down drives progress and
            // notifies the presenter.
            if (currentAnimator != null) {
                currentAnimator.cancel();
            }
            countDown.setVisibility(View.VISIBLE);
            final ValueAnimator animator = ValueAnimator.ofFloat(baseFraction, 1.0f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    updateCountDown(animation);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                // Per-animator flag, needed because cancel() is followed by onAnimationEnd as
                // well.
                private boolean cancelled;

                @Override
                public void onAnimationStart(Animator animation) {
                    currentAnimator = animator;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        presenter.onCountDownFinished();
                    }
                    currentAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // A linear interpolator makes the progress move at a constant rate.
            animator.setInterpolator(new LinearInterpolator());
            // Duration scales with what is left: a baseFraction of 0 gives 10000 ms, 0.4 gives
            // 6000 ms, and 1.0 gives 0 ms.
            animator.setDuration((int) (10000 * (1.0 - baseFraction))).start();
        }
    }

    private void updateCountDown(ValueAnimator animator) {
        if (countDown != null) {
            // The animated value runs from baseFraction to 1, so progress resumes where
            // baseFraction puts it.
            countDown.setProgress((float) animator.getAnimatedValue());
        }
    }

    /**
     * Cancelling before hiding keeps a hidden count-down from reporting onCountDownFinished.
     */
    public void hideCountDown() {
        if (countDown != null) {
            if (currentAnimator != null) {
                currentAnimator.cancel();
            }
            countDown.setVisibility(View.GONE);
        }
    }

    public float getCurrentFraction() {
        ThreadUtils.checkMainThread();
        // Returns the elapsed time fraction of the running count-down, not its progress value:
        // with baseFraction 0.5, a fraction of 0.5 means progress 0.75. NaN means no count-down is
        // running.
        return currentAnimator != null && currentAnimator instanceof ValueAnimator ? ((ValueAnimator) currentAnimator).getAnimatedFraction() : Float.NaN;
    }

    /**
     * Does nothing while unbound, and in that case the state is not stored either. Otherwise it
     * resets the unpressed background and, for each state, shows or hides the count-down and loads
     * that state's app icon. A null application leaves the current icon in place.
     */
    public void setState(State state) {
        if (countDown != null) {
            this.state = state;
            setIconPressed(false);
            if (state == State.MUSIC) {
                countDown.setVisibility(VISIBLE);
                if (presenter.getMusicApplication() != null) {
                    Picasso.with(getContext()).load(presenter.getMusicApplication().getIconUri()).into(actionIcon);
                }
            } else {
                countDown.setVisibility(GONE);
                if (presenter.getNavigationApplication() != null) {
                    Picasso.with(getContext()).load(presenter.getNavigationApplication().getIconUri()).into(actionIcon);
                }
            }
        }
    }

    public State getState() {
        return state;
    }

    /**
     * Scales to zero over 200 ms. Only when the animation ends does it notify the feedback manager
     * and then the presenter, before touches are re-enabled.
     */
    public void hide() {
        ThreadUtils.checkMainThread();
        animate().cancel();
        animate().scaleX(0.0f).scaleY(0.0f).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                feedbackManager.onBubbleHidden();
                presenter.onHidden();
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
    }
}
