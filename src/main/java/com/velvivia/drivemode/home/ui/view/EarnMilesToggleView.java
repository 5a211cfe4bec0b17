/*
 * A pill-shaped toggle that animates between a collapsed 100 dp "off" look and a wider "on" look
 * that ends by showing the earned-miles text. Each constructor injects through the Mortar object
 * graph (skipped in edit mode), inflates the layout and binds the three child views.
 * setInitialState and setState both store an ON/OFF State and call animateToState, which cancels
 * every running animator before it builds fresh ones. ON runs three animators in order: expand the
 * width, fade out the state label, then fade in earnedMilesText. OFF runs a single collapse back
 * to 100 dp. Width targets come from getContainerWidth, so they depend on the current
 * earnedMilesText.
 */
package com.velvivia.drivemode.home.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.PixelUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;

import javax.inject.Inject;

import me.grantland.widget.AutofitHelper;

import mortar.dagger1support.ObjectGraphService;

public class EarnMilesToggleView extends RelativeLayout
{
    @Inject
    FeedbackManager feedbackManager;

    /**
     * Null until setInitialState or setState runs. animateToState sends every value other than ON,
     * including null, down the off path.
     */
    private State state = null;
    /**
     * Feeds both the label that the ON sequence finally shows and the expanded width chosen by
     * getContainerWidth.
     */
    private String earnedMilesText;
    /**
     * Set when textShowAnimator starts and cleared when animateToOn begins. setEarnedMilesText reads it to decide
     * whether to write the label at once.
     */
    private boolean textVisible;

    @BindView(R.id.toggle_background)
    View mToggleBackground;

    @BindView(R.id.toggle_text)
    TextView mTextView;

    @BindView(R.id.toggle_circle)
    ImageView mToggleCircle;

    /**
     * Each field holds the latest instance only so that cancelAnimators can stop it. Every
     * transition replaces these instances instead of reusing them.
     */
    private ValueAnimator expandAnimator;
    private ValueAnimator textHideAnimator;
    private ValueAnimator textShowAnimator;
    private ValueAnimator collapseAnimator;
    private AnimatorSet onAnimatorSet;

    private Unbinder unbinder;
    private AutofitHelper autofitHelper;

    public EarnMilesToggleView(Context context) {
        super(context);
        initView(context);
    }

    public EarnMilesToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EarnMilesToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EarnMilesToggleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Animated transition: immediate is false, so expand or collapse takes 500 ms.
     */
    private void refreshState() {
        animateToState(false);
    }

    private void initView(Context context) {
        // In edit mode injection is skipped and feedbackManager stays null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_earn_miles_toggle, this);
        // Fills mToggleBackground, mTextView and mToggleCircle. onAttachedToWindow binds again and
        // replaces this unbinder.
        unbinder = ButterKnife.bind(this, this);
    }

    private void animateToState(boolean immediate) {
        // A null state is treated as OFF.
        if (state == State.ON) {
            animateToOn(immediate);
        } else {
            animateToOff(immediate);
        }
    }

    /**
     * On a running animator, Android's cancel also delivers onAnimationEnd to its listeners. The
     * end-state layout of an interrupted animation can therefore be applied before the new
     * animation's start callback resets it.
     */
    private void cancelAnimators() {
        if (onAnimatorSet != null) {
            onAnimatorSet.cancel();
        }
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
        if (textHideAnimator != null) {
            textHideAnimator.cancel();
        }
        if (textShowAnimator != null) {
            textShowAnimator.cancel();
        }
        if (collapseAnimator != null) {
            collapseAnimator.cancel();
        }
    }

    private void animateToOn(boolean immediate) {
        cancelAnimators();
        // Cleared here so setEarnedMilesText stops writing straight into the label while the ON
        // label is being shown and faded.
        textVisible = false;
        // Kept in onAnimatorSet so that a later cancelAnimators stops the whole sequence and not
        // just the animator that is currently running.
        AnimatorSet set = onAnimatorSet = new AnimatorSet();

        // immediate zeroes only this expand step. textHideAnimator and textShowAnimator keep their
        // delay and durations, so even setInitialState(true) fades the label out and the miles
        // text in over the following 500 + 800 + 500 = 1800 ms.
        expandAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(immediate ? 0 : 500);
        expandAnimator.addUpdateListener(valueAnimator -> {
            float curValue = (float) valueAnimator.getAnimatedValue();
            if (mToggleCircle != null) {
                ViewGroup.LayoutParams params = getLayoutParams();
                // Linear interpolation from 100 dp to the container width. For example, with a
                // 5-character text (130 dp) at curValue 0.5 this gives 100 + 30 * 0.5 = 115 dp.
                // The int cast truncates, so intermediate widths round down.
                params.width = PixelUtils.dpToPx(getContext(), (int) (100 + (getContainerWidth() - 100) * curValue));
                params.height = PixelUtils.dpToPx(getContext(), 40);
                setLayoutParams(params);

                LayoutParams imageParams = (LayoutParams) mToggleCircle.getLayoutParams();
                // The circle's right margin shrinks from 60 dp to 0, which slides it to the right
                // edge as the pill widens.
                imageParams.rightMargin = PixelUtils.dpToPx(getContext(), (int) ((1 - curValue) * 60));
                mToggleCircle.setLayoutParams(imageParams);
            }
        });
        expandAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Resets to the collapsed geometry: 100x40 dp, circle margin 60 dp, text hidden
                // with no padding. This makes every expand start from the off layout, whatever
                // state a cancelled animation left behind.
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = PixelUtils.dpToPx(getContext(), 100);
                params.height = PixelUtils.dpToPx(getContext(), 40);
                setLayoutParams(params);
                if (mToggleCircle != null) {
                    LayoutParams circleLayoutParams = (LayoutParams)mToggleCircle.getLayoutParams();
                    circleLayoutParams.rightMargin = PixelUtils.dpToPx(getContext(), 60);
                    mToggleCircle.setLayoutParams(circleLayoutParams);
                    if (mTextView != null) {
                        mTextView.setVisibility(INVISIBLE);
                        mTextView.setPadding(0, 0, 0, 0);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ViewGroup.LayoutParams params = getLayoutParams();
                // Snaps to the exact container width, because per-frame values were truncated and
                // the final frame may fall short.
                params.width = PixelUtils.dpToPx(getContext(), getContainerWidth());
                params.height = PixelUtils.dpToPx(getContext(), 40);
                setLayoutParams(params);

                if (mToggleBackground != null) {
                    mToggleBackground.setBackgroundResource(state.getBackgroundResId());
                    if (mTextView != null) {
                        // Shows the ON state's label at full opacity. textHideAnimator fades this
                        // label out after its start delay.
                        mTextView.setText(state.getTextResId());

                        LayoutParams layoutParams = (LayoutParams)mTextView.getLayoutParams();
                        // Passing 0 to addRule removes ALIGN_PARENT_RIGHT, which the collapse end
                        // adds, so the text anchors left. Of the two rightMargin assignments, the
                        // later one (40 dp) is the one that takes effect.
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                        layoutParams.rightMargin = PixelUtils.dpToPx(getContext(), 0);
                        layoutParams.width = LayoutParams.WRAP_CONTENT;
                        layoutParams.leftMargin = PixelUtils.dpToPx(getContext(), 20);
                        layoutParams.rightMargin = PixelUtils.dpToPx(getContext(), 40);
                        mTextView.setLayoutParams(layoutParams);

                        mTextView.setVisibility(View.VISIBLE);
                        mTextView.setAlpha(1f);
                        if (mToggleCircle != null) {
                            LayoutParams imageParams = (LayoutParams) mToggleCircle.getLayoutParams();
                            imageParams.rightMargin = 0;
                            mToggleCircle.setLayoutParams(imageParams);
                            mToggleCircle.setImageResource(State.ON.getIconResId());
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        textHideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(800);
        // Keeps the ON label fully visible for 500 ms after the expand ends, then fades it out
        // over 800 ms.
        textHideAnimator.setStartDelay(500);
        textHideAnimator.addUpdateListener(valueAnimator -> {
            float curValue = (float) valueAnimator.getAnimatedValue();
            if (mTextView != null) {
                mTextView.setAlpha(curValue);
            }
        });
        textHideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (mTextView != null) {
                    mTextView.setVisibility(View.VISIBLE);
                    mTextView.setAlpha(1f);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mTextView != null) {
                    mTextView.setAlpha(0f);
                    // Swaps in the text while it is invisible at alpha 0. It reads earnedMilesText
                    // at this moment, so the latest value set before the swap is the one shown.
                    mTextView.setText(earnedMilesText);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        textShowAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(500);
        textShowAnimator.addUpdateListener(valueAnimator -> {
            float curValue = (float) valueAnimator.getAnimatedValue();
            if (mTextView != null) {
                mTextView.setAlpha(curValue);
            }
        });
        textShowAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (mTextView != null) {
                    // Only set when the text view is still bound. From here on, setEarnedMilesText
                    // updates the label directly.
                    textVisible = true;
                    mTextView.setVisibility(View.VISIBLE);
                    mTextView.setAlpha(0f);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mTextView != null) {
                    mTextView.setAlpha(1f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // Order matters: expand, then hide the label, then show the miles text. Without immediate,
        // the sequence runs for about 500 + 500 + 800 + 500 = 2300 ms.
        set.playSequentially(expandAnimator, textHideAnimator, textShowAnimator);
        set.start();
    }

    private void animateToOff(boolean immediate) {
        cancelAnimators();
        // Unlike animateToOn, this path leaves textVisible alone. setEarnedMilesText still writes
        // directly only when state is ON.
        collapseAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(immediate ? 0 : 500);
        collapseAnimator.addUpdateListener(valueAnimator -> {
            float curValue = (float) valueAnimator.getAnimatedValue();
            if (mToggleCircle != null) {
                LayoutParams circleLayoutParams = (LayoutParams)mToggleCircle.getLayoutParams();
                // The circle margin grows from 0 to 60 dp while the width shrinks. For example, at
                // a container width of 150 and curValue 0.5, the width is 150 - 0.5 * 50 = 125 dp
                // and the margin is 30 dp.
                circleLayoutParams.rightMargin = PixelUtils.dpToPx(getContext(), (int) (60 * curValue));
                mToggleCircle.setLayoutParams(circleLayoutParams);

                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = PixelUtils.dpToPx(getContext(), (int) (getContainerWidth() - curValue * (getContainerWidth() - 100)));
                params.height = PixelUtils.dpToPx(getContext(), 40);
                setLayoutParams(params);
            }
        });

        collapseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                ViewGroup.LayoutParams params = getLayoutParams();
                // Starts from the full expanded width with the label hidden and the circle at the
                // right edge, regardless of where an interrupted ON sequence stopped.
                params.width = PixelUtils.dpToPx(getContext(), getContainerWidth());
                params.height = PixelUtils.dpToPx(getContext(), 40);
                setLayoutParams(params);

                if (mTextView != null) {
                    mTextView.setVisibility(INVISIBLE);
                    if (mToggleCircle != null) {
                        LayoutParams circleLayoutParams = (LayoutParams) mToggleCircle.getLayoutParams();
                        circleLayoutParams.rightMargin = 0;
                        mToggleCircle.setLayoutParams(circleLayoutParams);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mToggleBackground != null) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Final off layout: 100x40 dp and the circle at 60 dp. The OFF label is
                    // right-aligned in a 100 dp wide box at 16 sp, replacing the left-aligned ON
                    // layout.
                    params.width = PixelUtils.dpToPx(getContext(), 100);
                    params.height = PixelUtils.dpToPx(getContext(), 40);
                    setLayoutParams(params);

                    mToggleBackground.setBackgroundResource(state.getBackgroundResId());
                    if (mToggleCircle != null) {
                        LayoutParams circleLayoutParams = (LayoutParams)mToggleCircle.getLayoutParams();
                        circleLayoutParams.rightMargin = PixelUtils.dpToPx(getContext(), 60);
                        mToggleCircle.setLayoutParams(circleLayoutParams);
                        mToggleCircle.setImageResource(State.OFF.getIconResId());

                        if (mTextView != null) {
                            mTextView.setText(state.getTextResId());
                            mTextView.setTextSize(16);
                            LayoutParams layoutParams = (LayoutParams) mTextView.getLayoutParams();
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                            layoutParams.rightMargin = PixelUtils.dpToPx(getContext(), 20);
                            layoutParams.leftMargin = PixelUtils.dpToPx(getContext(), 40);
                            layoutParams.width = PixelUtils.dpToPx(getContext(), 100);
                            mTextView.setLayoutParams(layoutParams);
                            mTextView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        collapseAnimator.start();
    }

    // Expanded width in dp, growing with the length of the earned miles text
    private int getContainerWidth() {
        int width = 100;
        if (!TextUtils.isEmpty(earnedMilesText)) {
            // Lengths 1 and 2 keep 100 dp, each extra character up to 6 adds 10 dp, and 7 or more
            // caps at 150 dp. For example, "1,234" has 5 characters and gives 130 dp. Null or
            // empty text also gives 100 dp.
            switch (earnedMilesText.length()) {
                case 1:
                case 2:
                    break;
                case 3:
                    width = 110;
                    break;
                case 4:
                    width = 120;
                    break;
                case 5:
                    width = 130;
                    break;
                case 6:
                    width = 140;
                    break;
                default:
                    width = 150;
            }
        }
        return width;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds again on every attach, paired with the unbind in onDetachedFromWindow. The
        // AutofitHelper is created only once, for whichever TextView is bound at the first attach.
        unbinder = ButterKnife.bind((View)this);
        if (autofitHelper == null) {
            autofitHelper = AutofitHelper.create(mTextView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (unbinder != null) {
            // Unbinding sets the child view fields to null. Animator callbacks that fire after
            // detach then skip their work through their null checks.
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    public void setEarnedMilesText(String earnedMilesText) {
        this.earnedMilesText = earnedMilesText;
        // The label is written at once only after the miles-text fade has begun and the state is
        // ON. In any other case the stored value appears when textHideAnimator ends.
        // getContainerWidth reads it on the next animation frame, so a change during an animation
        // also changes the target width.
        if (textVisible && state == State.ON) {
            mTextView.setText(this.earnedMilesText);
        }
    }

    public void setInitialState(boolean value) {
        if (value) {
            state = State.ON;
        } else {
            state = State.OFF;
        }
        // Applies the state with a zero-length expand or collapse. setState does the same through
        // refreshState with the 500 ms animation.
        animateToState(true);
    }

    public void setState(boolean value) {
        if (value) {
            state = State.ON;
        } else {
            state = State.OFF;
        }
        refreshState();
    }

    /**
     * Bundles each state's background drawable, label string and circle icon. The on and off
     * animations look them up at their end callbacks.
     */
    static public enum State {
        ON(R.drawable.background_view_toggle_on, R.string.toggle_button_on_text, R.drawable.ic_miles_coin_gold),
        OFF(R.drawable.background_view_toggle_off, R.string.toggle_button_off_text, R.drawable.ic_miles_coin_grey);

        public int backgroundResId;
        public int textResId;
        public int iconResId;
        private State(int backgroundResId, int textResId, int iconResId) {
            this.backgroundResId = backgroundResId;
            this.textResId = textResId;
            this.iconResId = iconResId;
        }

        public int getBackgroundResId() {
            return backgroundResId;
        }

        public int getTextResId() {
            return textResId;
        }

        public int getIconResId() {
            return iconResId;
        }
    }
}
