/*
 * Asks whether to reply to a notified message. It shows the sender, the voice-command hints for
 * the current orientation and a full countdown, and routes user input to the presenter. The
 * lifecycle matches the playback view: inject, inflate and bind in the constructor, takeView on
 * attach, then reset, dropView and unbind on detach. The presenter moves the view between states
 * with startVoiceInput, which shows the microphone and listens, and showReplyPrompt, which shows
 * the reply icon and a countdown whose callback reports success. A tap on the body declines, the
 * close button reports an error, and Back returns to playback.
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ConfigurationUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputAnimationCircleView;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationReplyAskingScreen;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageCountDownView;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;

/**
 * 返信問い合わせ前ビュー
 * .
 */
public class MessageNotificationReplyAskingView extends RelativeLayout implements HandlesBack {
    @Inject
    MessageNotificationReplyAskingScreen.Presenter presenter;
    @Inject
    MessageNotificationViewHelper viewHelper;

    @BindView(R.id.message_action)
    ImageView mActionIcon;
    @BindView(R.id.voice_input_background_animation)
    VoiceInputAnimationCircleView mVoiceInputAnimationCircleView;
    @BindView(R.id.count_down)
    MessageCountDownView mCountDown;
    @BindView(R.id.voice_command_text_1)
    TextView mVoiceCommandText1;
    @BindView(R.id.voice_command_text_2)
    TextView mVoiceCommandText2;
    @BindView(R.id.divider_between_command1_and_command2)
    View mDividerBetweenVoiceCommand1AndVoiceCommand2;
    @BindView(R.id.user_image)
    ImageView mUserImage;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.close_button)
    ImageView mCloseButton;

    private Animator animator;
    private Unbinder unbinder;

    public MessageNotificationReplyAskingView(final Context context) {
        super(context);
        initView();
    }

    public MessageNotificationReplyAskingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // When running in the layout editor, nothing is injected and presenter and viewHelper stay
        // null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }

        inflate(getContext(), R.layout.view_v1_message_notification_reply_asking, this);
        unbinder = butterknife.ButterKnife.bind(this, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detached view has been unbound, so attaching it again binds its children again.
        if (unbinder == null) {
            unbinder = butterknife.ButterKnife.bind(this, this);
        }
        presenter.takeView(this);

        // In portrait the hints are split over two text views. In landscape all three commands go
        // into the first view, and the second is not set here.
        if (ConfigurationUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            // Phrase fills the named placeholders with the command words, and the result is then
            // parsed as HTML. Phrase requires each key passed to put to appear in the pattern, and
            // each placeholder to be filled before format.
            mVoiceCommandText1.setText(Html.fromHtml(Phrase.from(getContext(), R.string.incoming_message_reply_voice_command_1_port)
                    .put("command_reply", getContext().getString(R.string.incoming_message_reply_command))
                    .format()
                    .toString()));
            mVoiceCommandText2.setText(Html.fromHtml(Phrase.from(getContext(), R.string.incoming_message_reply_voice_command_2_port)
                    .put("command_cancel", getContext().getString(R.string.incoming_message_cancel_command))
                    .put("command_listen_again", getContext().getString(R.string.incoming_message_listen_again_command))
                    .format()
                    .toString()));
        } else {
            mVoiceCommandText1.setText(Html.fromHtml(Phrase.from(getContext(), R.string.incoming_message_reply_voice_command_1_land)
                    .put("command_reply", getContext().getString(R.string.incoming_message_reply_command))
                    .put("command_cancel", getContext().getString(R.string.incoming_message_cancel_command))
                    .put("command_listen_again", getContext().getString(R.string.incoming_message_listen_again_command))
                    .format()
                    .toString()));
        }

        // The countdown starts full (1.0) before any reply prompt runs.
        mCountDown.setProgress(1.0f);

        viewHelper.bindContact(presenter.getContact(), mUserImage, mUserName);

        // A tap anywhere on the view declines the reply.
        setOnClickListener(this::onReplyClicked);
    }

    void onReplyClicked(View view) {
        // The countdown and circle animation are stopped before the presenter is told, so they do
        // not keep running.
        resetAnimation();
        presenter.onReplyDeclined();
    }

    @Override
    protected void onDetachedFromWindow() {
        // resetAnimation uses mVoiceInputAnimationCircleView, so it has to run before unbind sets
        // that field to null.
        resetAnimation();
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return viewHelper.handleKeyEvent(this, keyCode, event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return viewHelper.handleTouchEvent(event, super.onTouchEvent(event));
    }

    // 音声認識を開始させるメソッド.
    public void startVoiceInput() {
        // After unbind the bound fields are null, so a presenter call that arrives late does
        // nothing.
        if (!isActionIconCleared()) {
            // The microphone state is shown before presenter.listen starts recognition.
            viewHelper.showMicrophoneIcon(mActionIcon, mVoiceInputAnimationCircleView, mCountDown);
            presenter.listen();
        }
    }

    private void resetAnimation() {
        // This needs the views to still be bound; stopAnimation is called whether or not an
        // animation is running.
        mVoiceInputAnimationCircleView.stopAnimation();

        // Only showReplyPrompt sets animator, so it is null in every other state.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    // 返信プロンプトを表示するメソッド.
    public void showReplyPrompt() {
        if (!isActionIconCleared()) {
            // Resetting first cancels any earlier countdown, so calling showReplyPrompt again does
            // not leave two running.
            resetAnimation();
            mActionIcon.setImageResource(R.drawable.reply);
            // The helper starts the countdown and gets presenter::reportSuccess as its callback.
            // The returned animator is stored so resetAnimation can cancel it.
            animator = viewHelper.startCountDown(mCountDown, mActionIcon, mVoiceCommandText1, mDividerBetweenVoiceCommand1AndVoiceCommand2,
                    mVoiceInputAnimationCircleView, presenter::reportSuccess);

            mVoiceCommandText1.setText(getContext().getString(R.string.incoming_message_tap_to_reply));
            // The second hint line is emptied, leaving only the tap-to-reply text.
            mVoiceCommandText2.setText("");
        }
    }

    @OnClick(R.id.close_button)
    public void onPressedCloseButton() {
        // Closing is reported to the presenter as an error.
        presenter.reportError();
    }

    private boolean isActionIconCleared() {
        return mActionIcon == null;
    }

    @Override
    public boolean onBackPressed() {
        presenter.goToPlayback();
        return true;
    }
}
