/*
 * Shows an incoming-message prompt that asks, by voice or by tap, whether to play the message
 * back. The constructors inject the presenter and helper and bind the views. onAttachedToWindow
 * rebinds when needed, attaches the presenter, fills the voice-command hint and contact, fills the
 * countdown, and makes a tap anywhere act as positive. transitionIn hides the content, and
 * transitionOut reveals it and asks the presenter to read messages. startListening and showPrompt
 * switch between voice recognition and a countdown. Detaching stops the animations, drops the
 * presenter and unbinds.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.animation.Animator;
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
import com.velvivia.drivemode.commons.ui.widget.VoiceInputAnimationCircleView;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationPlaybackAskingScreen;
import com.dravero.presenters.transition.view.HandlesTransition;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class MessageNotificationPlaybackAskingView extends RelativeLayout implements HandlesTransition {

    @Inject
    MessageNotificationPlaybackAskingScreen.Presenter presenter;

    @Inject
    MessageNotificationViewHelper viewHelper;

    @BindView(R.id.icon_negative)
    View mNegativeIcon;

    @BindView(R.id.icon_positive)
    View mPositiveIcon;

    @BindView(R.id.message_action)
    ImageView mActionIcon;

    @BindView(R.id.count_down)
    MessageCountDownView mCountDown;

    @BindView(R.id.user_name)
    TextView mUserName;

    @BindView(R.id.user_image)
    ImageView mUserImage;

    @BindView(R.id.voice_input_background_animation)
    VoiceInputAnimationCircleView mVoiceInputAnimationCircleView;

    @BindView(R.id.voice_command_text_1)
    TextView mVoiceCommandText1;

    @BindView(R.id.incoming_message_info_container)
    View mIncomingMessageInfoContainer;


    private Unbinder unbinder;
    /**
     * Holds the countdown animator returned by the helper so stopListening can cancel it.
     */
    private Animator animator;

    public MessageNotificationPlaybackAskingView(Context context) {
        super(context);
        initView();
    }

    public MessageNotificationPlaybackAskingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_message_notification_playback_asking, this);
        // After the unbind in onDetachedFromWindow the fields stay null until onAttachedToWindow
        // binds them again, which the isViewUnbound checks account for.
        unbinder = ButterKnife.bind(this, this);
        // Being focusable in touch mode lets the view keep focus and receive onKeyUp while the
        // user is touching the screen.
        setFocusableInTouchMode(true);
    }

    /**
     * Safe to repeat: the animator is cancelled once and cleared, and later calls only stop the
     * circle animation.
     */
    private void stopListening() {
        mVoiceInputAnimationCircleView.stopAnimation();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private boolean isViewUnbound() {
        // the bound views are null once the bindings have been cleared
        return mUserImage == null;
    }

    public void startListening() {
        if (isViewUnbound()) {
            return;
        }
        // The helper switches the icons to the listening state before the presenter starts
        // recognition.
        viewHelper.showListening(mActionIcon, mVoiceInputAnimationCircleView, mCountDown);
        presenter.startRecognition();
    }

    public void showPrompt() {
        if (isViewUnbound()) {
            return;
        }
        // Existing animations are stopped first so the new countdown never runs alongside an older
        // animator.
        stopListening();
        animator = viewHelper.startCountDownAnimation(mCountDown, mActionIcon, mVoiceCommandText1, null, mVoiceInputAnimationCircleView,
                presenter::logDismiss);
        mActionIcon.setImageResource(R.drawable.ic_failed_recognition);
        mVoiceCommandText1.setText(Html.fromHtml(getContext().getString(R.string.incoming_message_tap_to_listen_v2)));
    }

    /**
     * Hides all content, including the voice circle, which transitionOut does not make visible
     * again.
     */
    @Override
    public void transitionIn() {
        mActionIcon.setVisibility(GONE);
        mCountDown.setVisibility(GONE);
        mVoiceInputAnimationCircleView.setVisibility(GONE);
        mIncomingMessageInfoContainer.setVisibility(GONE);
        mVoiceCommandText1.setVisibility(GONE);
        mPositiveIcon.setVisibility(GONE);
        mNegativeIcon.setVisibility(GONE);
    }

    @Override
    public void transitionOut() {
        if (isViewUnbound()) {
            return;
        }
        mActionIcon.setVisibility(VISIBLE);
        mCountDown.setVisibility(VISIBLE);
        mIncomingMessageInfoContainer.setVisibility(VISIBLE);
        mVoiceCommandText1.setVisibility(VISIBLE);
        mPositiveIcon.setVisibility(VISIBLE);
        mNegativeIcon.setVisibility(VISIBLE);
        // Content is revealed before the presenter starts reading messages.
        presenter.readMessages();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Null only after onDetachedFromWindow has unbound; the first attach reuses the binding
        // made in initView.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
        // Phrase fills the listen and cancel command placeholders, and Html renders the markup in
        // the result.
        mVoiceCommandText1.setText(Html.fromHtml(Phrase.from(getContext(), R.string.incoming_message_listen_voice_command_1_land_v2)
                .put("command_listen", getContext().getString(R.string.incoming_message_listen_command))
                .put("command_cancel", getContext().getString(R.string.incoming_message_cancel_command))
                .format().toString()));
        viewHelper.bindContact(presenter.getContact(), mUserImage, mUserName);
        // The countdown ring starts full.
        mCountDown.setProgress(1.0f);
        // A tap anywhere on the view acts like the positive button.
        setOnClickListener(view -> onPressedPositive());
    }

    @Override
    protected void onDetachedFromWindow() {
        // stopListening uses bound views, so it runs before unbind clears them.
        stopListening();
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing the reference makes the next attach bind again and prevents a second
            // unbind, which would throw.
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The helper decides how key-up events are handled and whether they are consumed.
        return viewHelper.handleKey(this, keyCode, event);
    }

    @OnClick(R.id.negative_container)
    public void onPressedNegative() {
        presenter.logCancel();
    }

    @OnClick(R.id.positive_container)
    public void onPressedPositive() {
        // Animations stop before the presenter is told through onRecognitionFailed.
        stopListening();
        presenter.onRecognitionFailed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The default touch handling runs first, and its result is passed to the helper, which
        // decides the return value.
        return viewHelper.handleTouch(event, super.onTouchEvent(event));
    }
}
