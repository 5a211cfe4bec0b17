/*
 * A status-bar view that shows a message over a tinted background, pulses the background and text
 * colours on request, and turns confirm/back key releases and an external shortcut action into
 * clicks. The constructor injects dependencies through ObjectGraphService, inflates the layout and
 * binds the views. onAttachedToWindow rebinds the views if an earlier detach unbound them, then
 * subscribes to the shortcut action. onDetachedFromWindow drops that subscription, cancels the
 * colour pulse and unbinds. The pulse lives in animatorSet, which startColorAnimation replaces and
 * stopAnimation clears.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class MusicErrorStatusBarView extends RelativeLayout {
    @Inject
    FeedbackManager feedbackManager;
    @Inject
    ApiActionsManager apiActionsManager;
    @Inject
    Payments payments;

    @BindView(R.id.text)
    TextView mTextView;
    @BindView(R.id.background)
    View mContainer;

    /**
     * Non-null while the views are bound. Detach sets it to null, which is how onAttachedToWindow
     * knows it has to bind again.
     */
    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The running colour pulse, or null when none is running. Only startColorAnimation and
     * stopAnimation write it.
     */
    private AnimatorSet animatorSet;

    public MusicErrorStatusBarView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // In the layout editor preview there is no object graph, so injection is skipped there and
        // the injected fields stay null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_music_error_status_bar, this);
        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * Resets the text to fully transparent and fades it to opaque over 200 ms. Does nothing while
     * the views are unbound.
     */
    public void fadeInText() {
        if (mTextView != null) {
            mTextView.setAlpha(0f);
            mTextView.animate()
                    .alpha(1.0f)
                    .setDuration(200)
                    .start();
        }
    }

    public void startColorAnimation() {
        // Cancels any earlier set first, so two endless animations never write to the same
        // drawable at once. On the first call animatorSet is still null.
        stopAnimation();
        // ArgbEvaluator interpolates each packed ARGB channel separately. The background moves
        // from a mostly transparent black to an opaque colour, and the text moves from faint white
        // to solid white.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), 0x1a000000, 0xff7846a3);
        ValueAnimator textAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), 0x1affffff, Color.WHITE);

        // mutate() keeps the colour changes off the drawable state that other views inflated from
        // the same resource share. The cast requires the background to be a GradientDrawable, or
        // it throws ClassCastException.
        GradientDrawable drawable = (GradientDrawable) mContainer.getBackground().mutate();
        animator.addUpdateListener(animation -> drawable.setColor((Integer) animation.getAnimatedValue()));
        animator.setDuration(1000);
        // With REVERSE and INFINITE, each 1000 ms pass runs forward and then backward, so the
        // colour swings back and forth until cancelled.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);

        textAnimator.addUpdateListener(animation -> mTextView.setTextColor((Integer) animation.getAnimatedValue()));
        textAnimator.setDuration(1000);
        textAnimator.setRepeatMode(ValueAnimator.REVERSE);
        textAnimator.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet = new AnimatorSet();
        // Both animators have the same duration and repeat settings, so the text and the
        // background stay in step.
        animatorSet.playTogether(animator, textAnimator);
        animatorSet.start();
    }

    public void stopAnimation() {
        AnimatorUtils.INSTANCE.cancel(animatorSet);
        animatorSet = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach unbinds the views and nulls them, so a view attached again needs a fresh bind
        // before its fields can be used.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        // Each matching action becomes a click, so the click listener reacts as it would to a tap.
        // Every attach adds one subscription and every detach clears it.
        disposables.add(apiActionsManager.observeActions("com.dravero.action.MENU_TOGGLE_SHORTCUT")
                .subscribe((Consumer<Intent>) intent -> performClick()));
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear() disposes the subscriptions but keeps the container usable for the next attach.
        disposables.clear();
        stopAnimation();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The down event for the five confirm/back keys is consumed without acting, so the action
        // happens once, on release, and the back key is not passed on.
        switch (keyCode) {
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_ESCAPE:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_ESCAPE:
                // One click per key release. Returning true stops other handlers, including back
                // navigation, from seeing it.
                performClick();
                return true;
            default:
                return false;
        }
    }

    /**
     * Takes a string resource id. Ignored while the views are unbound.
     */
    public void setText(int textResId) {
        if (mTextView != null) {
            mTextView.setText(textResId);
        }
    }
}
