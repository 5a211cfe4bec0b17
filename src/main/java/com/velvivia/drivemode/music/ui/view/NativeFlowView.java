/*
 * Runs a three-step panel driven by setState and a presenter that is attached while the view is on
 * screen. State 1 only asks the presenter to show the status bar. State 2 unfolds the finish
 * panel, fades in a close button and progress bar, and counts the bar down for 2 s before moving
 * itself to state 3. State 3 grows the panel to nearly full height, slides the ball container in,
 * and then asks the presenter to exit. The close button collapses the panel and stops the
 * countdown, and a null mFinishView (after unbind) makes the delayed callbacks return early.
 */
package com.velvivia.drivemode.music.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.commons.ui.SimpleAnimatorListener;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.velvivia.drivemode.commons.ui.widget.ball.BallViewHolder;
import com.velvivia.drivemode.music.ui.screen.NativeFlowScreen;

import javax.inject.Inject;

public class NativeFlowView extends FrameLayout implements HandlesBack, BallViewHolder {


    @Inject
    NativeFlowScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    Handler handler;

    @BindView(R.id.finish_view)
    View mFinishView;

    @BindView(R.id.progressBar)
    ProgressBar mProgress;

    @BindView(R.id.close)
    View mCloseButton;

    @BindView(R.id.ball_container)
    View mBallContainer;

    @BindView(R.id.player_circle)
    PlayerBallView mCircleView;

    @BindView(R.id.ball_stroke)
    View mBallStroke;

    @BindView(R.id.text_container)
    View mTextContainer;

    private Unbinder unbinder;

    private ValueAnimator progressAnimator;

    /**
     * Holds the last value passed to setState, starting at 1. Only the values 1, 2 and 3 trigger
     * any behaviour.
     */
    private int state = 1;


    public NativeFlowView(Context context) {
        super(context);
        initView(context);
    }

    public NativeFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NativeFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NativeFlowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        // Inflation and binding happen in every constructor, so the bound fields are set before
        // the view is attached.
        inflate(context, R.layout.view_music_error_handle, this);
        unbinder = ButterKnife.bind(this, this);
    }

    private void cancelProgressAnimator() {
        if (progressAnimator != null) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would otherwise call setState(3).
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    private boolean isFinishViewGone() {
        // Unbinding nulls mFinishView, so this check tells an animation callback that arrives late
        // that the views are gone.
        return mFinishView == null;
    }

    void updateFinishViewHeight(ValueAnimator animator) {
        if (isFinishViewGone()) {
            return;
        }
        int height = (Integer) animator.getAnimatedValue();
        // The cast needs the finish view's parent to be a FrameLayout, since its params are
        // otherwise of another type.
        LayoutParams params = (LayoutParams) mFinishView.getLayoutParams();
        params.height = height;
        mFinishView.setLayoutParams(params);
    }

    @Override
    public boolean onBackPressed() {
        // The back press is never consumed here.
        return false;
    }

    @Override
    public BallView getBallView() {
        return mCircleView;
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with dropView in onDetachedFromWindow, so the presenter holds this view only
        // while it is attached.
        presenter.takeView(this);
        mCircleView.setBallDrawable(ContextCompat.getDrawable(getContext(), R.drawable.background_music_ball_pressed));
    }

    /**
     * Collapses the panel toward its top edge over 300 ms and fades out the text at the same time.
     * When the collapse ends it stops the countdown, so state 3 is not reached from it, and asks
     * the presenter to suppress the bar.
     */
    @OnClick(R.id.close)
    public void onCloseClick() {
        mFinishView.setPivotY(0);
        mFinishView.animate()
                .scaleY(0)
                .setDuration(300)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view can be detached during the 300 ms collapse, and this check
                        // skips the presenter call in that case.
                        if (!isFinishViewGone()) {
                            cancelProgressAnimator();
                            presenter.suppressBar();
                        }
                    }
                })
                .start();
        mTextContainer.animate()
                .alpha(0f)
                .setDuration(300)
                .start();
        mProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is dropped before unbinding, while the bound fields are still set.
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    public void setState(int newState) {
        // Must be called on the main thread. The countdown's own call to setState(3) meets this
        // because that animator is started from a main-thread callback.
        ThreadUtils.assertMainThread();

        if (isFinishViewGone()) {
            return;
        }

        // The state is stored before the switch, so getState returns even a value the switch
        // ignores.
        state = newState;
        switch (state) {
            case 1: {
                presenter.showStatusBar();
                break;
            }
            case 2: {
                // Counts down on the progress bar, then moves on to state 3
                presenter.restoreView();
                mFinishView.setVisibility(VISIBLE);
                // Stops a countdown left over from an earlier entry into state 2, which would
                // otherwise jump to state 3 early.
                cancelProgressAnimator();
                mFinishView.setPivotY(0);
                mFinishView.setScaleY(0);
                // setListener(null) clears the collapse listener that onCloseClick may have left
                // on this view's shared animator, which would otherwise fire again at the end of
                // this expansion.
                mFinishView.animate()
                        .scaleY(1)
                        .setDuration(300)
                        .setListener(null)
                        .start();
                mCloseButton.setAlpha(0);
                // Timeline: the panel expands over 0–300 ms, the close button and bar fade in over
                // 300–400 ms, and the countdown runs 400–2400 ms. State 3 therefore follows about
                // 2.4 s after setState(2).
                mCloseButton.animate()
                        .alpha(1)
                        .setDuration(100)
                        .setStartDelay(300)
                        .start();
                mProgress.setAlpha(0f);
                mProgress.animate()
                        .alpha(1f)
                        .setDuration(100)
                        .setStartDelay(300)
                        .setListener(new SimpleAnimatorListener() {

                            void updateProgress(ValueAnimator animator) {
                                if (isFinishViewGone()) {
                                    return;
                                }
                                int progress = (Integer) animator.getAnimatedValue();
                                mProgress.setProgress(progress);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (isFinishViewGone()) {
                                    return;
                                }
                                // The value goes from 100 to 0 over 2000 ms at a linear rate, so
                                // the bar is at 50 after 1 s.
                                progressAnimator = ValueAnimator.ofInt(100, 0).setDuration(2000L);
                                progressAnimator.setInterpolator(new LinearInterpolator());
                                progressAnimator.addUpdateListener(this::updateProgress);
                                progressAnimator.addListener(new SimpleAnimatorListener() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        setState(3);
                                    }
                                });
                                progressAnimator.start();
                            }
                        })
                        .start();
                break;
            }
            case 3: {
                mCloseButton.setVisibility(GONE);
                mProgress.setVisibility(GONE);

                // Resetting the scale undoes any collapse left by onCloseClick before the height
                // animation begins.
                mFinishView.setPivotY(0);
                mFinishView.setScaleY(1);
                // Example: with a 1920 px window and a 200 px bottom margin, the panel grows to
                // 1720 px.
                int maxHeight = WindowUtils.getWindowHeight(getContext())
                        - getResources().getDimensionPixelSize(R.dimen.player_bottom_margin);
                int minHeight;
                // When the presenter reports it was dismissed, the panel grows from zero with the
                // text hidden. Otherwise it starts at the detected height and the text fades out
                // as it grows.
                if (presenter.isDismissed()) {
                    minHeight = 0;
                    mTextContainer.setVisibility(GONE);
                } else {
                    minHeight = getResources().getDimensionPixelSize(R.dimen.native_flow_detected_height);
                    mTextContainer.setVisibility(VISIBLE);
                    mTextContainer.animate()
                            .alpha(0f)
                            .setDuration(300)
                            .start();
                }

                // This animator is not stored, so cancelProgressAnimator leaves it running, and
                // updateFinishViewHeight guards against unbound views instead.
                ValueAnimator animator = ValueAnimator.ofInt(minHeight, maxHeight);
                animator.addUpdateListener(this::updateFinishViewHeight);
                animator.setDuration(400).start();

                // The background turned black on the next line must be a GradientDrawable, or the
                // cast throws.
                mFinishView.setVisibility(VISIBLE);

                ((GradientDrawable) mFinishView.getBackground()).setColor(Color.BLACK);

                // The ball container starts one ball margin above its place and slides down over
                // 200 ms after a 300 ms delay. exitScreen runs only when that slide ends, if the
                // view is still bound.
                mBallContainer.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.ball_margin));
                mBallContainer.setVisibility(VISIBLE);
                mBallContainer.animate()
                        .translationY(0)
                        .setDuration(200)
                        .setStartDelay(300)
                        .setListener(new SimpleAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (!isFinishViewGone()) {
                                    presenter.exitScreen();
                                }
                            }
                        })
                        .start();
                break;
            }
        }
    }


}
