/*
 * A status-bar view whose text background pulses between two colours, and which turns confirm/back
 * key releases and two external menu-toggle actions into clicks. The constructor injects, inflates
 * and binds. startAnimation builds the single animator. Attach rebinds if needed, restarts an
 * animator that exists but was cancelled, and subscribes to the actions. Detach clears the
 * subscriptions, cancels the animator but keeps it for the next attach, and unbinds.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class NativePhoneAppStatusBarView extends FrameLayout {
    @Inject
    FeedbackManager feedbackManager;
    @Inject
    ApiActionsManager apiActionsManager;
    @Inject
    Payments payments;

    @BindView(R.id.status_bar_text)
    TextView mTextView;
    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Not nulled on detach, so onAttachedToWindow can restart the same pulse when the view comes
     * back.
     */
    private ValueAnimator animator;

    public NativePhoneAppStatusBarView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_native_phone_app_status_bar, this);
        unbinder = ButterKnife.bind(this, this);
    }

    public void startAnimation() {
        // Cancels the previous pulse before replacing it, so only one animator writes to the
        // drawable.
        if (animator != null) {
            animator.cancel();
        }
        // Both ends share the same alpha byte, so opacity stays fixed while the colour swings over
        // each 1000 ms pass.
        animator = ValueAnimator.ofObject(new ArgbEvaluator(), 0xd938a843, 0xd9d64747);
        // The text view's background must be a GradientDrawable. mutate() keeps the colour changes
        // off any shared drawable state.
        GradientDrawable drawable = (GradientDrawable) mTextView.getBackground().mutate();
        animator.addUpdateListener(animation -> drawable.setColor((Integer) animation.getAnimatedValue()));
        animator.setDuration(1000);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        // A cancelled animator reports isStarted() false, so it restarts here. Its listener still
        // writes to the drawable captured when startAnimation ran.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
        // Either action becomes a click, the same as a tap or a confirm key release.
        disposables.add(apiActionsManager.observeActions("com.dravero.action.MENU_TOGGLE", "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                .subscribe((Consumer<Intent>) intent -> performClick()));
    }

    @Override
    protected void onDetachedFromWindow() {
        disposables.clear();
        if (animator != null) {
            animator.cancel();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The five confirm/back keys are consumed on down, so the click fires once, on release in
        // onKeyUp.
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
                performClick();
                return true;
            default:
                return false;
        }
    }
}
