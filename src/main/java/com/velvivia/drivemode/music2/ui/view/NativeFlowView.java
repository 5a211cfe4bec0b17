/*
 * Overlay that steps through numbered states after attach hands it to the presenter. State 1 only
 * asks the presenter to show the status bar. State 2 grows the finish panel, fades in the close
 * button and progress bar, then counts the bar from 100 to 0 over 2 s and moves itself into state
 * 3. State 3 expands the panel to window height, slides the ball container into place and then
 * asks the presenter to dismiss. Tapping close collapses the panel and reports suppression
 * instead. Deferred callbacks check mFinishView so they stop once detach has unbound the views.
 */
package com.velvivia.drivemode.music2.ui.view;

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

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.SimpleAnimatorListener;
import com.velvivia.drivemode.music2.ui.screen.NativeFlowScreen;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class NativeFlowView extends FrameLayout {

    @Inject
    NativeFlowScreen.Presenter presenter;
    @Inject
    FeedbackManager feedbackManager;
    @Inject
    Handler handler;
    @BindView(R.id.finish_view)
    View mFinishView;
    @BindView(R.id.player_circle)
    PlayerBallView mCircleView;
    @BindView(R.id.ball_container)
    View mBallContainer;
    @BindView(R.id.close)
    View mCloseButton;
    @BindView(R.id.text_container)
    View mTextContainer;
    @BindView(R.id.progressBar)
    ProgressBar mProgress;

    private Unbinder unbinder;
    /**
     * Holds the last value given to setState, starting at 1. It is not updated after unbind, and
     * values other than 1 to 3 are stored but change nothing on screen.
     */
    private int state = 1;
    /**
     * Holds the state-2 countdown animator. cancelAnimator hands it to AnimatorUtils and drops the
     * reference.
     */
    private ValueAnimator stateAnimator;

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

    private void cancelAnimator() {
        AnimatorUtils.INSTANCE.cancelAnimator(stateAnimator);
        stateAnimator = null;
    }

    private void initView(Context context) {
        // In edit mode injection is skipped, leaving the three injected fields null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }

        inflate(context, R.layout.view_music_error_handle_2, this);

        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * Unbind nulls mFinishView on detach, so a null here means the views are gone and deferred
     * animation work must stop.
     */
    private boolean isFinishViewMissing() {
        return mFinishView == null;
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // takeView here pairs with dropView in onDetachedFromWindow, so the presenter holds the
        // view only while it is attached.
        presenter.takeView(this);

        mCircleView.setBallDrawable(ContextCompat.getDrawable(getContext(), R.drawable.background_music_ball_pressed));
    }

    /**
     * Pivot 0 makes the panel shrink toward its top edge over 300 ms, while the text fades out and
     * the progress bar disappears at once. The countdown is cancelled and markSuppressed is called
     * only when the collapse finishes. If the view is detached mid-animation, both steps are
     * skipped.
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
                   if (isFinishViewMissing()) {
                       return;
                   }

                   cancelAnimator();
                   presenter.markSuppressed();
               }
           })
           .start();
        mTextContainer.animate()
           .alpha(0)
           .setDuration(300)
           .start();
        mProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unbinding nulls every bound field, and the isFinishViewMissing guards in pending
        // animation callbacks rely on that.
        presenter.dropView(this);

        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDetachedFromWindow();
    }

    /**
     * ThreadUtils.checkMainThread enforces the main thread. After unbind the method returns
     * without recording the state.
     */
    public void setState(int state) {
        ThreadUtils.checkMainThread();

        if (isFinishViewMissing()) {
            return;
        }

        this.state = state;

        switch (state) {
            case 1: {
                presenter.showStatusBar();
            }
            break;

            // shows the finish view and a 2 second countdown, then moves on to state 3
            case 2: {
               presenter.restoreContent();

                mFinishView.setVisibility(View.VISIBLE);

                // Any countdown left from an earlier state-2 entry is stopped before the panel
                // animation starts again.
                cancelAnimator();
                // With the pivot at the top and the scale at 0, the panel grows downward from its
                // top edge over 300 ms.
                mFinishView.setPivotY(0);
                mFinishView.setScaleY(0);
                mFinishView.animate()
                        .scaleY(1)
                        .setDuration(300)
                        .setListener(null)
                        .start();

                // The close button and progress bar start invisible. They fade in over 100 ms
                // after a 300 ms delay, which is when the panel has finished growing.
                mCloseButton.setAlpha(0);
                mCloseButton.animate()
                        .alpha(1)
                        .setDuration(100)
                        .setStartDelay(300)
                        .start();

                mProgress.setAlpha(0);
                mProgress.animate()
                        .alpha(1)
                        .setDuration(100)
                        .setStartDelay(300)
                        .setListener(new SimpleAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (isFinishViewMissing()) {
                                    return;
                                }

                                // The countdown starts only after the progress fade-in ends.
                                // ofInt(100, 0) over 2000 ms with a linear interpolator lowers the
                                // bar about 5 points every 100 ms, and the animator's end moves
                                // the view into state 3.
                                stateAnimator = ValueAnimator.ofInt(100, 0)
                                        .setDuration(2000);
                                stateAnimator.setInterpolator(new LinearInterpolator());
                                stateAnimator.addUpdateListener(animator -> {
                                    if (isFinishViewMissing()) {
                                        return;
                                    }

                                    int value = (int) animator.getAnimatedValue();

                                    mProgress.setProgress(value);
                                });
                                stateAnimator.addListener(new SimpleAnimatorListener() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // This calls setState(3) directly. setState's own guard
                                        // stops it if the view was unbound in the meantime.
                                        setState(3);
                                    }
                                });
                                stateAnimator.start();
                            }
                        })
                        .start();
            }
            break;

            case 3: {
                // The close button and progress bar are removed because the panel is about to fill
                // the window.
                mCloseButton.setVisibility(View.GONE);
                mProgress.setVisibility(View.GONE);

                mFinishView.setPivotY(0);
                mFinishView.setScaleY(1);

                int targetHeight = WindowUtils.getWindowHeight(getContext());

                int startHeight;
                // The start height depends on the presenter. When maximized, the panel grows from
                // 0 and the text is hidden. Otherwise it grows from native_flow_detected_height
                // and the text fades out. Example: with a 1920 px window and a 200 px start, the
                // height runs from 200 to 1920 over 400 ms.
                if (presenter.isMaximized()) {
                    startHeight = 0;
                    mTextContainer.setVisibility(View.GONE);
                }
                else {
                    startHeight = getResources().getDimensionPixelSize(R.dimen.native_flow_detected_height);
                    mTextContainer.setVisibility(View.VISIBLE);
                    mTextContainer.animate()
                            .alpha(0)
                            .setDuration(300)
                            .start();
                }
                ValueAnimator animator = ValueAnimator.ofInt(startHeight, targetHeight);
                animator.addUpdateListener(anim -> {
                    if (isFinishViewMissing()) {
                        return;
                    }
                    int value = (int) anim.getAnimatedValue();
                    // LayoutParams resolves to FrameLayout's nested type, because this class
                    // extends FrameLayout. The new height is written back on each frame.
                    LayoutParams params = (LayoutParams) mFinishView.getLayoutParams();
                    params.height = value;
                    mFinishView.setLayoutParams(params);
                });
                animator.setDuration(400);
                animator.start();

                mFinishView.setVisibility(View.VISIBLE);
                // The panel background is cast to GradientDrawable and turned black as the panel
                // fills the window.
                GradientDrawable drawable = (GradientDrawable) mFinishView.getBackground();
                drawable.setColor(Color.BLACK);

                // The ball container starts lifted by ball_margin and slides down over 200 ms
                // after a 300 ms delay. When the slide ends the presenter dismisses the overlay,
                // unless the view has been unbound first.
                mBallContainer.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.ball_margin));
                mBallContainer.setVisibility(View.VISIBLE);
                mBallContainer.animate().translationY(0)
                   .setDuration(200)
                   .setStartDelay(300)
                   .setListener(new SimpleAnimatorListener() {
                       @Override
                       public void onAnimationEnd(Animator animation) {
                           if (isFinishViewMissing()) {
                               return;
                           }

                           presenter.dismiss();
                       }

                   })
                   .start();

            }
            break;
        }


    }

}
