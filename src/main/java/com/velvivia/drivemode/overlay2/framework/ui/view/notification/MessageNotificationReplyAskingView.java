/*
 * View asking whether to reply to a message. It injects its presenter and helper, inflates its
 * layout, binds the child views and, on attach, shows a command hint built from two command
 * strings plus the contact. startListening hands the visuals to the helper and recognition to the
 * presenter. showRecognitionFailed runs a countdown animation that carries
 * presenter::onRecognitionError as its callback. Both of these, and transitionIn, check whether
 * the views are still bound before doing anything. stopListening cancels the circle animation and
 * countdown before a detach, before a new countdown and before a positive choice.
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
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationReplyAskingScreen;
import com.dravero.presenters.flow.view.HandlesBack;
import com.dravero.presenters.transition.view.HandlesTransition;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;

public class MessageNotificationReplyAskingView extends RelativeLayout implements HandlesBack, HandlesTransition {

    @Inject MessageNotificationReplyAskingScreen.Presenter presenter;
    @Inject MessageNotificationViewHelper viewHelper;

    @BindView(R.id.incoming_message_info_container) View mInfoContainer;
    @BindView(R.id.count_down) MessageCountDownView mCountDown;
    @BindView(R.id.user_image) ImageView mUserImage;
    @BindView(R.id.voice_input_background_animation) VoiceInputAnimationCircleView mVoiceInputAnimationCircleView;
    @BindView(R.id.voice_command_text_1) TextView mVoiceCommandText1;
    @BindView(R.id.message_action) ImageView mActionIcon;
    @BindView(R.id.user_name) TextView mUserName;
    @BindView(R.id.icon_negative) View mNegativeIcon;
    @BindView(R.id.icon_positive) View mPositiveIcon;

    /**
     * The countdown from showRecognitionFailed, held so stopListening can cancel it; null when
     * none is running.
     */
    private Animator animator;
    private Unbinder unbinder;

    public MessageNotificationReplyAskingView(Context context) {
        super(context);
        initView();
    }

    public MessageNotificationReplyAskingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (!isInEditMode()) {
            mortar.dagger1support.ObjectGraphService.inject(getContext(), this);
        }

        inflate(getContext(), R.layout.view_message_notification_reply_asking, this);
        unbinder = ButterKnife.bind(this, this);
        setFocusableInTouchMode(true);
    }

    /**
     * Touches mVoiceInputAnimationCircleView, so callers must run it while the views are still
     * bound, as onDetachedFromWindow does by calling it before unbind.
     */
    private void stopListening() {
        mVoiceInputAnimationCircleView.stopAnimation();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    // true once the bound views have been released by the unbinder
    private boolean isActionIconCleared() {
        // One field stands for all bound views because unbind nulls them together.
        return mActionIcon == null;
    }

    @Override
    public boolean handleBack() {
        // Back always opens the playback screen and returns true, so the back press counts as
        // handled and goes no further.
        presenter.openPlaybackScreen();
        return true;
    }

    public void startListening() {
        // The presenter may call this after a detach has unbound the views; the guard then skips
        // both the visuals and the recognition start.
        if (!isActionIconCleared()) {
            viewHelper.showListening(mActionIcon, mVoiceInputAnimationCircleView, mCountDown);
            presenter.startListening();
        }
    }

    @Override
    public void transitionIn() {
        if (!isActionIconCleared()) {
            // Hides the icon, countdown, circle, hint, info block and both choice icons as the
            // transition starts; this class never makes them visible again itself.
            mActionIcon.setVisibility(GONE);
            mCountDown.setVisibility(GONE);
            mVoiceInputAnimationCircleView.setVisibility(GONE);
            mVoiceCommandText1.setVisibility(GONE);
            mInfoContainer.setVisibility(GONE);
            mPositiveIcon.setVisibility(GONE);
            mNegativeIcon.setVisibility(GONE);
        }
    }

    @Override
    public void transitionOut() {

    }

    public void showRecognitionFailed() {
        if (!isActionIconCleared()) {
            // Cancels any earlier countdown and listening animation first, so two countdowns never
            // run at once and the older one's animator is not lost.
            stopListening();
            mActionIcon.setImageResource(R.drawable.ic_failed_recognition);
            // The returned Animator is stored so stopListening can cancel it; null fills one of
            // the helper's view slots, and the method reference binds the current presenter for
            // the callback.
            animator = viewHelper.startCountDownAnimation(
                    mCountDown,
                    mActionIcon,
                    mVoiceCommandText1,
                    null,
                    mVoiceInputAnimationCircleView,
                    presenter::onRecognitionError);
            // The hint switches to the tap-to-listen text once the failure countdown has started.
            mVoiceCommandText1.setText(
                    Html.fromHtml(getContext().getString(R.string.incoming_message_tap_to_listen_v2)));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unbinder is null only after a detach, so binding again here restores the fields and
        // container listeners.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);

        // Phrase fills the command_reply and command_listen_again placeholders in the pattern, and
        // throws if a put key is not in the pattern or a placeholder is left without a value.
        Phrase phrase = Phrase.from(getContext(), R.string.incoming_message_reply_voice_command_1_land_v2)
                .put("command_reply", getContext().getString(R.string.incoming_message_reply_command))
                .put("command_listen_again", getContext().getString(R.string.incoming_message_listen_again_command));
        // Formatting happens before fromHtml, so markup in the substituted command strings is
        // parsed along with the pattern.
        mVoiceCommandText1.setText(Html.fromHtml(phrase.format().toString()));

        // The countdown is reset to full on every attach.
        mCountDown.setProgress(1f);
        viewHelper.bindContact(presenter.getContact(), mUserImage, mUserName);
        // A click on the view that no child consumes is handled like the positive container.
        setOnClickListener((v) -> onPressedPositive());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animations while the views are still bound; unbind below nulls them.
        stopListening();
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return viewHelper.handleKey(this, keyCode, event);
    }

    @OnClick(R.id.negative_container)
    public void onPressedNegatibe() {
        // The negative container reports a speech error to the presenter.
        presenter.onSpeechError();
    }

    @OnClick(R.id.positive_container)
    public void onPressedPositive() {
        // Cancels listening and any countdown first, so the countdown does not keep running after
        // the user has chosen the fallback.
        stopListening();
        presenter.onReplyFallback();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent runs first and performs click handling, including the whole-view
        // click; the helper then decides what is returned.
        return viewHelper.handleTouch(event, super.onTouchEvent(event));
    }

}
