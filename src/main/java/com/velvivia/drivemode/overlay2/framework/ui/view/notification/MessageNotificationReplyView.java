/*
 * Shows the reply step for an incoming message: the sender's contact, a voice-recognition icon, a
 * negative button and an optional location-share button. The constructor injects the presenter and
 * view helper, inflates the layout and binds the child views. onAttachedToWindow registers with
 * the presenter and fills in the contact. onDetachedFromWindow stops the animation, unregisters
 * and unbinds, and the view binds again on the next attach. Clicks go to the presenter, while
 * key-ups and touches go to MessageNotificationViewHelper. The public methods stopVoiceInput and
 * setGoogleLogoVisibility let outside code drive the view.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.content.Context;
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
import com.velvivia.drivemode.commons.ui.widget.VoiceInputWithAnimationOnDialogView;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationReplyScreen;
import com.dravero.presenters.transition.view.HandlesTransition;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class MessageNotificationReplyView extends RelativeLayout implements HandlesTransition{

    @BindView(R.id.user_name) TextView mUserName;
    @BindView(R.id.positive_button) View mPositiveIcon;
    @BindView(R.id.google_logo) View mGoogleLogo;
    @BindView(R.id.icon_negative) View mNegativeIcon;
    @BindView(R.id.voice_recognition_container) View mVoiceRecognitionContainer;
    @BindView(R.id.user_image) ImageView mUserImage;
    @BindView(R.id.button_separator) View mButtonSeparator;
    @BindView(R.id.negative_container) View mNegativeContainer;
    @BindView(R.id.incoming_message_info_container) View mInfoContainer;
    @BindView(R.id.voice_recognition_icon) VoiceInputWithAnimationOnDialogView mVoiceInputWithAnimationOnDialogView;
    @BindView(R.id.positive_container) View mPositiveContainer;

    /**
     * Set after the first location send. Once it is true, further positive taps are ignored and
     * negative taps stop logging a recognition error. It is never reset, so it lasts as long as
     * this view instance.
     */
    private boolean locationShared;
    @Inject MessageNotificationViewHelper viewHelper;
    @Inject
    MessageNotificationReplyScreen.Presenter presenter;
    private Unbinder unbinder;

    public MessageNotificationReplyView(Context context) {
        super(context);
        initView();
    }

    public MessageNotificationReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // A layout editor has no object graph, so injection is skipped and presenter stays null;
        // the null check on presenter below relies on this.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_message_notification_reply, this);
        // Binding right after inflate fills the @BindView fields used just below. The Unbinder is
        // kept so that onDetachedFromWindow can clear them.
        unbinder = ButterKnife.bind(this, this);
        setFocusableInTouchMode(true);

        // Without the positive button the negative button takes the whole width
        if (presenter != null && presenter.isLocationSharingActive()) {
            mPositiveContainer.setVisibility(GONE);
            mButtonSeparator.setVisibility(GONE);
            if (ConfigurationUtils.isLandscape(getContext())) {
                mNegativeContainer.setBackgroundResource(R.drawable.background_view_incoming_message_negative_whole_land);
            } else {
                mNegativeContainer.setBackgroundResource(R.drawable.background_view_incoming_message_negative_whole);
            }
        } else {
            mPositiveContainer.setVisibility(VISIBLE);
            mButtonSeparator.setVisibility(VISIBLE);
            if (ConfigurationUtils.isLandscape(getContext())) {
                mNegativeContainer.setBackgroundResource(R.drawable.background_view_incoming_message_negative_land);
            } else {
                mNegativeContainer.setBackgroundResource(R.drawable.background_view_incoming_message_negative);
            }
        }
    }

    /**
     * View fields are null between unbind on detach and the rebind on attach. Public entry points
     * check this so that calls arriving while detached do nothing instead of throwing.
     */
    private boolean isVoiceInputMissing() {
        return mVoiceInputWithAnimationOnDialogView == null;
    }

    /**
     * Swaps the running animation for a pulse and asks the presenter to start recognition. The
     * whole step is skipped while the views are unbound.
     */
    public void stopVoiceInput() {
        if (!isVoiceInputMissing()) {
            mVoiceInputWithAnimationOnDialogView.stopAnimation();
            mVoiceInputWithAnimationOnDialogView.startPulseAnimation();
            presenter.startRecognition();

        }
    }

    @Override
    public void transitionIn() {
        // Hides the content and the button icons at the start of a transition. Nothing in this
        // class makes them visible again.
        mVoiceRecognitionContainer.setVisibility(GONE);
        mInfoContainer.setVisibility(GONE);
        mPositiveIcon.setVisibility(GONE);
        mNegativeIcon.setVisibility(GONE);
    }

    @Override
    public void transitionOut() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach the Unbinder is null and the fields are cleared, so a reattached view
        // binds again before the presenter can call into it.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
        // The contact is read from the presenter only after takeView has registered this view.
        viewHelper.bindContact(presenter.getContactUser(), mUserImage, mUserName);
    }

    @Override
    protected void onDetachedFromWindow() {
        // This must run before unbind, because unbind nulls the animation view field.
        mVoiceInputWithAnimationOnDialogView.stopAnimation();
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // All key handling is delegated to the helper. Its return value tells the framework
        // whether the key was consumed.
        return viewHelper.handleKey(this, keyCode, event);
    }

    @OnClick(R.id.positive_container)
    public void onPressedLocationShare() {
        // The guard limits the send to once per view, even if the click fires again later.
        if (!locationShared) {
            presenter.sendLocation();
            locationShared = true;
        }
    }

    @OnClick(R.id.negative_container)
    public void onPressedNegative() {
        // Once a location has been sent, a negative tap does nothing.
        if (!locationShared) {
            presenter.logRecognitionError();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent runs first, and its result is passed to the helper, which decides the
        // value returned.
        return viewHelper.handleTouch(event, super.onTouchEvent(event));
    }

    public void setGoogleLogoVisibility(boolean visible) {
        // INVISIBLE rather than GONE keeps the logo's space, so hiding it does not shift the
        // layout.
        mGoogleLogo.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
