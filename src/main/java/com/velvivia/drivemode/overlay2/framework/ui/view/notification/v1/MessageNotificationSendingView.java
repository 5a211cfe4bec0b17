/*
 * Shows a recognized voice reply using the same layout as MessageNotificationResultView. init
 * injects the presenter and view helper, inflates that layout, binds its children and fills the
 * confirmation prompt. Attaching hands the view to the presenter and shows its recognition result.
 * Touch events go through MessageNotificationViewHelper, close-button clicks go to the presenter,
 * and detaching drops the view and clears the bindings.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationSendingScreen;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;

public class MessageNotificationSendingView extends RelativeLayout {

    @BindView(R.id.voice_recognition_result)
    TextView mVoiceRecognitionResult;
    @BindView(R.id.voice_recognition_confirm_text_container)
    TextView mVoiceRecognitionConfirmText;
    @Inject
    MessageNotificationViewHelper viewHelper;
    @Inject
    MessageNotificationSendingScreen.Presenter presenter;

    private Unbinder unbinder;

    public MessageNotificationSendingView(final Context context) {
        super(context);
        init();
    }

    public MessageNotificationSendingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        // The inflated layout must contain voice_recognition_result, the confirm text container
        // and close_button, because the binding requires all three.
        inflate(getContext(), R.layout.view_v1_message_notification_result, this);
        unbinder = ButterKnife.bind(this, this);

        // Phrase throws if the template holds a key left without a value here, or lacks one of the
        // two keys put.
        mVoiceRecognitionConfirmText.setText(Phrase.from(this, R.string.voice_recognition_confirm_display_text)
                .put("incoming_message_send_command", getResources().getString(R.string.incoming_message_send_command))
                .put("incoming_message_retry_command", getResources().getString(R.string.incoming_message_retry_command))
                .format());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching nulls unbinder, so a view attached again rebinds its children here before the
        // presenter receives it.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
        // The text is read after takeView, so the presenter already holds this view when it is
        // asked for it.
        mVoiceRecognitionResult.setText(presenter.getVoiceRecognitionResult());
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
    public boolean onTouchEvent(final MotionEvent event) {
        // The default handling runs first, and the helper chooses the returned value from its
        // result.
        return viewHelper.handleTouchEvent(event, super.onTouchEvent(event));
    }

    @OnClick(R.id.close_button)
    public void onPressedCloseButton() {
        presenter.onCloseButtonPressed();
    }
}
