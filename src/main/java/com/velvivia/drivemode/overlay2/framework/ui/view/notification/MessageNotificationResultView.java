/*
 * Shows the recognized reply text for confirmation, along with the sender's contact, a hint naming
 * the send and retry commands, and negative and positive buttons. The constructor injects,
 * inflates and binds. onAttachedToWindow registers with the presenter and fills in the text and
 * contact, and onDetachedFromWindow unregisters and unbinds. The positive button, a tap anywhere,
 * and the center or enter keys all call presenter.finishWithResult. Back, by key or by the
 * HandlesBack callback, calls goToReplyScreen. The negative button calls onReplyRequested.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationResultScreen;
import com.dravero.presenters.flow.view.HandlesBack;
import com.dravero.presenters.transition.view.HandlesTransition;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class MessageNotificationResultView extends RelativeLayout implements HandlesBack, HandlesTransition {

    @BindView(R.id.icon_positive) View mPositiveIcon;
    @BindView(R.id.bottom_container) View mBottomContainer;
    @BindView(R.id.icon_negative) View mNegativeIcon;
    @BindView(R.id.incoming_message_info_container) View mInfoContainer;
    @BindView(R.id.voice_recognition_confirm_text_container) TextView mVoiceRecognitionConfirmText;
    @BindView(R.id.user_image) ImageView mUserImage;
    @BindView(R.id.user_name) TextView mUserName;
    @BindView(R.id.voice_recognition_result) TextView mVoiceRecognitionResult;

    @Inject MessageNotificationViewHelper viewHelper;
    @Inject
    MessageNotificationResultScreen.Presenter presenter;
    private Unbinder unbinder;

    public MessageNotificationResultView(Context context) {
        super(context);
        initView();
    }

    public MessageNotificationResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_message_notification_result, this);
        unbinder = ButterKnife.bind(this, this);
        // The hint is built once: Phrase fills the two command placeholders with their own
        // localized strings, and the result is parsed as HTML so that markup in the template
        // renders as styled text.
        mVoiceRecognitionConfirmText.setText(
                Html.fromHtml(
                        Phrase.from(this, R.string.voice_recognition_confirm_display_text_v2)
                                .put("incoming_message_send_command", getResources().getString(
                                        R.string.incoming_message_send_command))
                                .put("incoming_message_retry_command", getResources().getString(
                                        R.string.incoming_message_retry_command))
                                .format().toString()));
        setFocusableInTouchMode(true);
    }

    /**
     * Used as the bound check: the field is null while the view is detached and unbound.
     */
    private boolean isResultTextMissing() {
        return mVoiceRecognitionResult == null;
    }

    @Override
    public boolean handleBack() {
        // Returning true reports back as consumed, so back is always routed to the reply screen
        // instead of the default behaviour.
        presenter.goToReplyScreen();
        return true;
    }

    /**
     * Asks the presenter to listen again. The call is ignored while the views are unbound.
     */
    public void cancelVoiceInput() {
        if (!isResultTextMissing()) {
            presenter.startListening();
        }
    }

    @Override
    public void transitionIn() {
        // Hides the text, info and icons at the start of a transition. onAttachedToWindow only
        // sets text and contact and does not make them visible again.
        mVoiceRecognitionConfirmText.setVisibility(GONE);
        mVoiceRecognitionResult.setVisibility(GONE);
        mInfoContainer.setVisibility(GONE);
        mPositiveIcon.setVisibility(GONE);
        mNegativeIcon.setVisibility(GONE);
    }

    @Override
    public void transitionOut() {

    }

    /**
     * Hides the result content and the bottom bar, but only while bound, so a detached view does
     * not throw here.
     */
    public void hideResultViews() {
        if (!isResultTextMissing()) {
            mInfoContainer.setVisibility(GONE);
            mBottomContainer.setVisibility(GONE);
            mVoiceRecognitionResult.setVisibility(GONE);
            mVoiceRecognitionConfirmText.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A reattach after detach binds again, so the fields used below are not null.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
        // The result text is reread from the presenter on each attach, after takeView, and placed
        // into the template's text placeholder.
        mVoiceRecognitionResult.setText(
                Phrase.from(this, R.string.message_text_input_result_text)
                        .put("text", presenter.getResultText())
                        .format());
        viewHelper.bindContact(presenter.getContact(), mUserImage, mUserName);
        // Tapping anywhere on the view acts like the positive button
        setOnClickListener(view -> onPressedPositive());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters from the presenter before the fields are cleared.
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Defaults to handled. Only the default branch clears it, so unknown keys pass on to the
        // framework.
        boolean isHandled = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key has the same effect as handleBack.
                presenter.goToReplyScreen();
                break;
            // The center key and both enter keys confirm the result, the same as the positive
            // button.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                presenter.finishWithResult();
                break;
            default:
                isHandled = false;
        }

        return isHandled;
    }

    @OnClick(R.id.negative_container)
    public void onPressedNegative() {
        // The negative button hands control to presenter.onReplyRequested, without any local
        // state.
        presenter.onReplyRequested();
    }

    @OnClick(R.id.positive_container)
    public void onPressedPositive() {
        presenter.finishWithResult();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The framework's own touch handling runs first, and the helper decides the final result
        // from it.
        return viewHelper.handleTouch(event, super.onTouchEvent(event));
    }

}
