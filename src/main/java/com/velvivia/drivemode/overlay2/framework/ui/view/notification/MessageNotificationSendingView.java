/*
 * Shows the sending status of a reply: the contact's image and a status line that moves through
 * sending, error or complete. The constructor injects, inflates and binds. onAttachedToWindow
 * registers with the presenter and loads the contact image, and onDetachedFromWindow unregisters
 * and unbinds. The presenter is expected to call showSending, showError or showComplete; each does
 * nothing while the views are unbound.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationSendingScreen;
import com.dravero.presenters.transition.view.HandlesTransition;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class MessageNotificationSendingView extends RelativeLayout implements HandlesTransition{

    @BindView(R.id.icon) ImageView mIcon;
    @BindView(R.id.status) TextView mStatus;
    @Inject
    MessageNotificationViewHelper viewHelper;

    @Inject
    MessageNotificationSendingScreen.Presenter presenter;
    private Unbinder unbinder;

    public MessageNotificationSendingView(Context context) {
        super(context);
        initView();
    }

    public MessageNotificationSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (!isInEditMode()) {
            // Skipped in a layout editor, where no object graph exists.
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_message_notification_sending, this);
        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * mStatus is null between unbind on detach and the rebind on attach. The show methods check it
     * so that calls made while detached do nothing.
     */
    private boolean isStatusMissing() {
        return mStatus == null;
    }

    /**
     * Only the text changes here, so the icon keeps the contact image from attach.
     */
    public void showSending() {
        if (!isStatusMissing()) {
            mStatus.setText(R.string.incoming_message_status_sending);
        }
    }

    public void showError() {
        if (!isStatusMissing()) {
            mStatus.setText(R.string.incoming_message_status_error);
            // Replaces the contact image set on attach with a failure icon.
            mIcon.setImageResource(R.drawable.ic_status_message_failed);
        }
    }

    @Override
    public void transitionIn() {
        // Both views are hidden for the transition, and nothing in this class makes them visible
        // again.
        mIcon.setVisibility(GONE);
        mStatus.setVisibility(GONE);
    }

    @Override
    public void transitionOut() {

    }

    public void showComplete() {
        if (!isStatusMissing()) {
            mStatus.setText(R.string.incoming_message_status_complete);
            // Replaces the contact image with a sent icon.
            mIcon.setImageResource(R.drawable.ic_status_message_sent);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A reattach after unbind binds again before the presenter can call the show methods.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
        // Passing null for the name view binds only the image, into mIcon; showError and
        // showComplete later overwrite it.
        viewHelper.bindContact(presenter.getContact(), mIcon, null);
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
    public boolean onTouchEvent(MotionEvent event) {
        // The base touch handling runs first, and its result is passed to the helper.
        return viewHelper.handleTouch(event, super.onTouchEvent(event));
    }

}
