/*
 * Displays the recognized reply text and asks for it to be confirmed or cancelled. On attach the
 * view binds, registers with the presenter, fills the result text from presenter.getResultText()
 * and makes a tap anywhere on it act like the positive button. Keys, buttons and back presses each
 * map to a different presenter call. showProgress reveals the progress bar and passes it to the
 * helper along with presenter::onSend. Detaching drops the view from the presenter and clears the
 * bindings.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen;
import com.dravero.presenters.flow.view.HandlesBack;
import com.dravero.presenters.transition.view.HandlesTransition;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class FastMessageNotificationResultView extends RelativeLayout implements HandlesBack,
        HandlesTransition {

    @Inject FastMessageNotificationResultScreen.Presenter presenter;
    @Inject FastMessageNotificationViewHelper viewHelper;

    private Unbinder unbinder;

    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    @BindView(R.id.voice_recognition_result) TextView mVoiceRecognitionResult;
    @BindView(R.id.bottom_container) View mBottomContainer;
    @BindView(R.id.icon_positive) View mPositiveIcon;
    @BindView(R.id.icon_negative) View mNegativeIcon;

    @OnClick(R.id.negative_container)
    public void onPressedNegative() {
        presenter.onInterrupted();
    }

    @OnClick(R.id.positive_container)
    public void onPressedPositive() {
        presenter.onYes();
    }

    public FastMessageNotificationResultView(Context context) {
        super(context);
        initView();
    }

    public FastMessageNotificationResultView(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    private void initView() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_fast_message_notification_result, this);
        unbinder = ButterKnife.bind(this, this);
        // focusable so that key events reach this view
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
        // Phrase substitutes the {text} placeholder of the string resource and rejects a put key
        // missing from the pattern, so the resource must keep that placeholder.
        mVoiceRecognitionResult.setText(
                Phrase.from(this, R.string.message_text_input_result_text)
                    .put("text", presenter.getResultText())
                    .format()
        );
        // The root listener is set again on each attach and simply forwards to onPressedPositive.
        setOnClickListener(this::onRootClicked);
        requestFocus();
    }

    private void onRootClicked(View v) {
        onPressedPositive();
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back dismisses, while the centre key and both enter keys confirm; any other key returns
        // false without calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                presenter.dismiss();
                return true;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                presenter.onConfirmed();
                return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return viewHelper.onTouchEvent(event, super.onTouchEvent(event));
    }

    @Override
    public boolean onBackPressed() {
        // Unlike the back key handled in onKeyUp, a back press routed through HandlesBack returns
        // to the reply screen; returning true marks it consumed.
        presenter.showReplyScreen();
        return true;
    }

    @Override
    public void hideContent() {
        mVoiceRecognitionResult.setVisibility(GONE);
        mPositiveIcon.setVisibility(GONE);
        mNegativeIcon.setVisibility(GONE);
    }

    @Override
    public void onTransitionEnd() {

    }

    public void showProgress() {
        mProgressBar.setVisibility(VISIBLE);
        // The helper gets a null first argument, the progress bar and presenter::onSend, which is
        // bound to the presenter injected at this point.
        viewHelper.startTimeout(null, mProgressBar, presenter::onSend);
    }
}
