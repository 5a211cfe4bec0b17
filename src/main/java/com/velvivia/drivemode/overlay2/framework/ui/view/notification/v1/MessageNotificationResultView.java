/*
 * Shows a recognized voice reply and asks for it to be confirmed. init injects the presenter and
 * view helper, inflates the result layout, binds the children and fills the confirmation prompt.
 * Attaching hands the view to the presenter, shows the presenter's recognition result and sends
 * clicks on the whole view to the presenter. Back, confirm and close input go to the presenter,
 * touch events go through MessageNotificationViewHelper, and detaching drops the view and clears
 * the bindings.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationResultScreen;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;

public class MessageNotificationResultView extends RelativeLayout implements HandlesBack {

    @BindView(R.id.voice_recognition_result)
    TextView mVoiceRecognitionResult;
    @BindView(R.id.voice_recognition_confirm_text_container)
    TextView mVoiceRecognitionConfirmText;
    @BindView(R.id.close_button)
    ImageView mCloseButton;
    @Inject
    MessageNotificationViewHelper viewHelper;
    @Inject
    MessageNotificationResultScreen.Presenter presenter;

    private Unbinder unbinder;

    public MessageNotificationResultView(final Context context) {
        super(context);
        init();
    }

    public MessageNotificationResultView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_v1_message_notification_result, this);
        unbinder = ButterKnife.bind(this, this);

        // The prompt template is filled with the send and retry command strings. Phrase rejects a
        // put for a key that is not in the template and refuses to format while a template key has
        // no value, so the template must name exactly these two keys.
        mVoiceRecognitionConfirmText.setText(Phrase.from(this, R.string.voice_recognition_confirm_display_text)
                .put("incoming_message_send_command", getResources().getString(R.string.incoming_message_send_command))
                .put("incoming_message_retry_command", getResources().getString(R.string.incoming_message_retry_command))
                .format());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
        // The text is read after takeView, so the presenter already holds this view when it is
        // asked for the result.
        mVoiceRecognitionResult.setText(presenter.getVoiceRecognitionResult());
        // Each attach sets a new listener, which replaces the one from an earlier attach.
        setOnClickListener(v -> presenter.onViewClicked());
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
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // Back goes to onBackKeyUp, and the center, enter and numpad-enter keys go to
        // onConfirmKeyUp; any other key returns false and stays unhandled here.
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                presenter.onBackKeyUp();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                presenter.onConfirmKeyUp();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // super.onTouchEvent runs first, which lets the whole-view click listener fire, and its
        // result goes to the helper for the returned value.
        return viewHelper.handleTouchEvent(event, super.onTouchEvent(event));
    }

    @Override
    public boolean onBackPressed() {
        // Returns true in every case, so each back press is consumed here after it is reported to
        // the presenter.
        presenter.onBackPressed();
        return true;
    }

    @OnClick(R.id.close_button)
    public void onPressedCloseButton() {
        presenter.onCloseButtonPressed();
    }

    public void restartVoiceRecognition() {
        // The result field is null after detach, so a restart requested while detached is ignored.
        if (!isResultViewNull())  {
            presenter.restartVoiceRecognition();
        }
    }

    private boolean isResultViewNull() {
        return mVoiceRecognitionResult == null;
    }
}
