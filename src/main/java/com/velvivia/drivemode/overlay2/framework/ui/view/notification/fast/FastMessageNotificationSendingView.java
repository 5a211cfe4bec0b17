/*
 * Shows the sending status of a fast message reply: a contact icon and a status line. On attach
 * the view binds, registers with the presenter and asks the helper to load the presenter's contact
 * user into the icon. The presenter then drives showSending, showError and showComplete, each of
 * which returns early once a detach has cleared the bindings. Touch events pass through the shared
 * helper, and detaching drops the view and unbinds.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast;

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
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationSendingScreen;
import com.dravero.presenters.transition.view.HandlesTransition;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class FastMessageNotificationSendingView extends RelativeLayout implements
        HandlesTransition {

    @Inject FastMessageNotificationSendingScreen.Presenter presenter;
    @Inject FastMessageNotificationViewHelper viewHelper;

    private Unbinder unbinder;

    @BindView(R.id.icon) ImageView mIcon;
    @BindView(R.id.status) TextView mStatus;

    public FastMessageNotificationSendingView(Context context) {
        super(context);
        initView();
    }

    public FastMessageNotificationSendingView(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    private void initView() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_fast_message_notification_sending, this);
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
        // The contact is read after takeView; the two trailing arguments to the helper are passed
        // as null.
        viewHelper.showContactPhoto(presenter.getContactUser(), mIcon, null, null);
        requestFocus();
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
        // The RelativeLayout default is computed first and the helper returns the final result.
        return viewHelper.onTouchEvent(event, super.onTouchEvent(event));
    }

    public void showSending() {
        if (isUnbound()) {
            return;
        }
        mStatus.setText(R.string.incoming_message_status_sending);
    }

    /**
     * Error and complete replace the contact photo in mIcon with a status drawable, while sending
     * only changes the text.
     */
    public void showError() {
        if (isUnbound()) {
            return;
        }
        mStatus.setText(R.string.incoming_message_status_error);
        mIcon.setImageResource(R.drawable.ic_status_message_failed);
    }

    public void showComplete() {
        if (isUnbound()) {
            return;
        }
        mStatus.setText(R.string.incoming_message_status_complete);
        mIcon.setImageResource(R.drawable.ic_status_message_sent);
    }

    @Override
    public void hideContent() {
        mIcon.setVisibility(GONE);
        mStatus.setVisibility(GONE);
    }

    @Override
    public void onTransitionEnd() {

    }

    /**
     * Unbind nulls mIcon and mStatus together, so checking mStatus is enough for both.
     */
    private boolean isUnbound() {
        return mStatus == null;
    }
}
