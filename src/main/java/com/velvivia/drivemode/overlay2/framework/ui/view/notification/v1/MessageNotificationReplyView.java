/*
 * Shows the voice reply step of a message notification. Construction injects the presenter and
 * view helper, inflates the layout and binds the child views, and the view is handed to the
 * presenter while it is attached to a window. Key-up and touch events go through
 * MessageNotificationViewHelper, and close clicks and voice-input resets are reported to the
 * presenter. Detaching stops voice input, drops the view from the presenter and clears the
 * bindings.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputWithAnimationOnDialogView;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationReplyScreen;

import javax.inject.Inject;

public class MessageNotificationReplyView extends RelativeLayout {
    @BindView(R.id.voice_recognition_icon)
    VoiceInputWithAnimationOnDialogView mVoiceInputWithAnimationOnDialogView;
    @BindView(R.id.close_button)
    ImageView mCloseButton;
    @Inject
    MessageNotificationViewHelper viewHelper;
    @Inject
    MessageNotificationReplyScreen.Presenter presenter;

    private Unbinder unbinder;

    public MessageNotificationReplyView(final Context context) {
        super(context);
        init();
    }

    public MessageNotificationReplyView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Injection is skipped in the layout editor preview, so presenter and viewHelper stay null
        // there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_v1_message_notification_reply, this);
        // Binding must follow inflate, because it looks up the inflated children by id and throws
        // if a required one is missing.
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching unbinds and sets unbinder to null, so a view attached again rebinds its
        // children here before the presenter receives it.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Voice input is stopped first, while the field is still bound; the unbind below sets it
        // to null.
        mVoiceInputWithAnimationOnDialogView.stopVoiceInput();
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return viewHelper.handleKeyUp(this, keyCode, event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The default handling runs first, and its result goes to the helper, which chooses the
        // returned value.
        return viewHelper.handleTouchEvent(event, super.onTouchEvent(event));
    }

    @OnClick(R.id.close_button)
    public void onPressedCloseButton() {
        presenter.onCloseButtonPressed();
    }

    public void resetVoiceInput() {
        // The bound field is null after detach, so a reset requested while detached does nothing
        // and the presenter is not told.
        if (!isVoiceInputNull()) {
            mVoiceInputWithAnimationOnDialogView.stopVoiceInput();
            mVoiceInputWithAnimationOnDialogView.startVoiceInput();
            presenter.onVoiceInputReset();
        }
    }

    private boolean isVoiceInputNull() {
        return mVoiceInputWithAnimationOnDialogView == null;
    }
}
