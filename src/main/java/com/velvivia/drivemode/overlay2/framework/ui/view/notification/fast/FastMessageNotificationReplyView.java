/*
 * Displays the reply step of a fast message notification: a voice input animation and a negative
 * button that closes the reply. Construction injects the presenter and helper from the Mortar
 * object graph, inflates the layout, binds child views with ButterKnife and picks the button
 * background for the current orientation. While attached, the view is registered with the
 * presenter. Detaching stops the animation, drops the view and clears the bindings, and
 * reattaching binds again. Key-up and touch events are delegated to
 * FastMessageNotificationViewHelper.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ConfigurationUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputWithAnimationOnDialogView;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationReplyScreen;
import com.dravero.presenters.transition.view.HandlesTransition;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class FastMessageNotificationReplyView extends RelativeLayout implements HandlesTransition {

    @Inject FastMessageNotificationReplyScreen.Presenter presenter;
    @Inject FastMessageNotificationViewHelper viewHelper;

    private Unbinder unbinder;

    @BindView(R.id.voice_recognition_icon) VoiceInputWithAnimationOnDialogView mVoiceInputWithAnimationOnDialogView;
    @BindView(R.id.negative_container) View mNegativeContainer;
    @BindView(R.id.icon_negative) View mNegativeIcon;

    @OnClick(R.id.negative_container)
    public void onPressedNegative() {
        presenter.closeReply();
    }

    public FastMessageNotificationReplyView(Context context) {
        super(context);
        initView();
    }

    public FastMessageNotificationReplyView(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    private void initView() {
        // The layout editor has no object graph, so injection is skipped there and presenter and
        // viewHelper stay null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_fast_message_notification_reply, this);
        // Binding must follow inflate, since it looks up the child ids inside the freshly inflated
        // layout.
        unbinder = ButterKnife.bind(this, this);
        // focusable so that key events reach this view
        setFocusableInTouchMode(true);
        if (ConfigurationUtils.isLandscape(getContext())) {
            mNegativeContainer.setBackgroundResource(R.drawable.background_view_incoming_message_negative_whole_land);
        } else {
            mNegativeContainer.setBackgroundResource(R.drawable.background_view_incoming_message_negative_whole);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach the unbinder is null and every bound field is null, so a reattached view
        // binds again before the presenter can use it.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
        requestFocus();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The voice view is stopped first, while unbind has not yet nulled its field.
        mVoiceInputWithAnimationOnDialogView.stop();
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return viewHelper.onKeyPressed(this, keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The RelativeLayout default runs first and its result is handed to the helper, which
        // decides the value returned.
        return viewHelper.onTouchEvent(event, super.onTouchEvent(event));
    }

    public void cancelVoiceInput() {
        // A call arriving after detach finds the fields cleared and returns without touching the
        // presenter.
        if (isUnbound()) {
            return;
        }
        mVoiceInputWithAnimationOnDialogView.stop();
        mVoiceInputWithAnimationOnDialogView.reset();
        presenter.startRecognition();
    }

    /**
     * Unbind clears all three bound fields together, so this one field stands for the bound state.
     */
    private boolean isUnbound() {
        return mVoiceInputWithAnimationOnDialogView == null;
    }

    @Override
    public void hideContent() {
        mVoiceInputWithAnimationOnDialogView.setVisibility(GONE);
        mNegativeIcon.setVisibility(GONE);
    }

    @Override
    public void onTransitionEnd() {

    }
}
