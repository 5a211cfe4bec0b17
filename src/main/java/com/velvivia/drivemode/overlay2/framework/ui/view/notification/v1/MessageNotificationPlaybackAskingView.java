/*
 * Overlay view that asks whether an incoming message should be played back. It shows the sender,
 * voice-command hints, a countdown and a close button. Construction injects the presenter and
 * helper, inflates the layout and binds its children. Attaching registers the view with the
 * presenter and fills in the text and contact. The presenter then drives showPrompt,
 * startCountDown and onTransitionEnd. Detaching stops animations, drops the view and unbinds,
 * which nulls every bound field. For that reason, the callbacks that can arrive later check
 * isUnbound before they touch any child.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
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

import com.velvivia.android.commons.utils.ConfigurationUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.transition.view.HandlesTransition;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputAnimationCircleView;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackAskingScreen;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageCountDownView;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;

public class MessageNotificationPlaybackAskingView extends RelativeLayout implements HandlesTransition {

    @Inject
    MessageNotificationPlaybackAskingScreen.Presenter presenter;

    @Inject
    MessageNotificationViewHelper viewHelper;

    @BindView(R.id.message_action)
    ImageView mActionIcon;

    @BindView(R.id.count_down)
    MessageCountDownView mCountDown;

    @BindView(R.id.voice_input_background_animation)
    VoiceInputAnimationCircleView mVoiceInputAnimationCircleView;

    @BindView(R.id.incoming_message_info_container)
    View mIncomingMessageInfoContainer;

    @BindView(R.id.voice_command_text_1)
    TextView mVoiceCommandText1;

    @BindView(R.id.divider_between_command1_and_command2)
    View mDividerBetweenVoiceCommand1AndVoiceCommand2;

    @BindView(R.id.voice_command_text_2)
    TextView mVoiceCommandText2;

    @BindView(R.id.user_image)
    ImageView mUserImage;

    @BindView(R.id.user_name)
    TextView mUserName;

    @BindView(R.id.close_button)
    ImageView mCloseButton;

    private Animator animator;

    private Unbinder unbinder;

    public MessageNotificationPlaybackAskingView(Context context) {
        super(context);
        init();
    }

    public MessageNotificationPlaybackAskingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The order matters: ButterKnife.bind looks up children by id, so the layout must be inflated
     * into this view first.
     */
    private void init() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_v1_message_notification_playback_asking, this);
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach unbinds and nulls unbinder, so a later reattach binds the children again. They
        // are still inflated, because only the field references were cleared.
        if (null == unbinder) {
            unbinder = ButterKnife.bind(this, this);
        }
        // Registers with the presenter only once the views are bound, so presenter callbacks can
        // reach them.
        presenter.takeView(this);

        int orientation = ConfigurationUtils.getOrientation(getContext());
        // Portrait splits the listen and cancel hints across two text views. Landscape fills both
        // placeholders in one string and leaves the second text view as inflated. Phrase
        // substitutes the named keys into the pattern, and Html.fromHtml renders any markup in the
        // result.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVoiceCommandText1.setText(Html.fromHtml(Phrase
                    .from(getContext(), R.string.incoming_message_listen_voice_command_1_port)
                    .put("command_listen", getContext().getString(R.string.incoming_message_listen_command))
                    .format()
                    .toString()));
            mVoiceCommandText2.setText(Html.fromHtml(Phrase
                    .from(getContext(), R.string.incoming_message_listen_voice_command_2_port)
                    .put("command_cancel", getContext().getString(R.string.incoming_message_cancel_command))
                    .format()
                    .toString()));
        } else {
            mVoiceCommandText1.setText(Html.fromHtml(Phrase
                    .from(getContext(), R.string.incoming_message_listen_voice_command_1_land)
                    .put("command_listen", getContext().getString(R.string.incoming_message_listen_command))
                    .put("command_cancel", getContext().getString(R.string.incoming_message_cancel_command))
                    .format()
                    .toString()));
        }

        viewHelper.bindContact(presenter.getNotification(), mUserImage, mUserName);
        // Starts the countdown indicator full, at 1.0.
        mCountDown.setProgress(1.0f);
        // The whole view acts as the tap target that asks for playback.
        this.setOnClickListener(this::onIconClicked);
    }

    void onIconClicked(View v) {
        // Running animations are stopped before the presenter reacts to the tap.
        stopAnimations();
        presenter.onViewClicked();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Must run before unbind, because stopAnimations dereferences
        // mVoiceInputAnimationCircleView and unbind sets it to null.
        stopAnimations();
        presenter.dropView(this);
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key and touch handling are delegated to the shared helper.
        return viewHelper.handleKeyEvent(this, keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The default touch result is computed first and passed to the helper as the fallback.
        return viewHelper.handleTouchEvent(event, super.onTouchEvent(event));
    }

    public void showPrompt() {
        // The presenter may call this after a detach has cleared the bound views, so in that case
        // it does nothing.
        if (isUnbound()) {
            return;
        }
        viewHelper.showMicrophoneIcon(mActionIcon, mVoiceInputAnimationCircleView, mCountDown);
        presenter.onPromptShown();
    }

    /**
     * Dereferences the circle view without a null check, so it must only run while the view is
     * bound. The animator is nulled after cancel so a second call does nothing with it.
     */
    private void stopAnimations() {
        mVoiceInputAnimationCircleView.stopAnimation();

        if (null != animator) {
            animator.cancel();
            animator = null;
        }
    }

    public void startCountDown() {
        if (isUnbound()) {
            return;
        }
        // Cancels any earlier animator so only one countdown runs. The new animator is kept so
        // stopAnimations can cancel it, and it reports completion through
        // presenter::onCountDownFinished.
        stopAnimations();
        this.animator = viewHelper.startCountDown(mCountDown, mActionIcon, mVoiceCommandText1,
                mDividerBetweenVoiceCommand1AndVoiceCommand2, mVoiceInputAnimationCircleView,
                presenter::onCountDownFinished);
        // Switches to the tap-to-listen state: a play icon, a single hint line, and an empty
        // second line.
        this.mActionIcon.setImageResource(R.drawable.play);
        this.mVoiceCommandText1.setText(getContext().getString(R.string.incoming_message_tap_to_listen));
        this.mVoiceCommandText2.setText("");
    }

    @OnClick(R.id.close_button)
    public void onPressedCloseButton() {
        presenter.onCloseButtonPressed();
    }

    @Override
    public void onTransitionStart() {
    }

    @Override
    public void onTransitionEnd() {
        // Transitions can end after a detach, so the presenter is only told while the views are
        // still bound.
        if (isUnbound()) {
            return;
        }
        presenter.onTransitionEnd();
    }

    // Bound views are cleared when the view is detached.
    private boolean isUnbound() {
        // mUserImage works as a sentinel because unbind nulls all bound fields together.
        return mUserImage == null;
    }
}
