/*
 * Shows an outgoing call and forwards user actions to OutgoingCallScreen.Presenter. init injects
 * the presenter, inflates view_outgoing_call and wires the end-call button and the ball. The other
 * methods fill the name and status fields, and they assert they run on the main thread.
 * onCallIdle, handleBack and the end-call button all act through the presenter. The presenter
 * holds the view from attach until detach.
 */
package com.velvivia.drivemode.phone.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.velvivia.drivemode.commons.ui.widget.ball.BallViewHolder;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.phone.ui.screen.OutgoingCallScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * The call being placed: the contact's ball, name and number, and the end call button. Tapping
 * the ball opens the phone app's own in-call screen. The screen leaves when the call is over.
 */
public class OutgoingCallView extends FrameLayout implements BallViewHolder, HandlesBack {

    @Inject
    OutgoingCallScreen.Presenter presenter;

    private PhoneBallView ballView;
    private TextView nameView;
    private TextView statusView;
    private View endCallButton;

    public OutgoingCallView(Context context) {
        super(context);
        init();
    }

    public OutgoingCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Injection is skipped in edit mode, so presenter is null there; only the listeners use
        // it.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_outgoing_call, this);
        ballView = (PhoneBallView) findViewById(R.id.ball);
        nameView = (TextView) findViewById(R.id.name);
        statusView = (TextView) findViewById(R.id.status);
        // If circle_hangup or ball is missing from the layout, the setOnClickListener calls below
        // throw a NullPointerException.
        endCallButton = findViewById(R.id.circle_hangup);
        endCallButton.setOnClickListener(v -> presenter.endCall());
        // Unlike IncomingCallView, the ball opens the phone app at any time, because there is no
        // ringing state.
        ballView.setOnClickListener(v -> presenter.openNativePhoneApp());
    }

    /**
     * The call ended: back to where the call was placed from.
     */
    public void onCallIdle() {
        ThreadUtils.assertMainThread();
        // Both call end and back go through presenter.goBack, so leaving the screen takes the same
        // path either way.
        presenter.goBack();
    }

    public void showContact() {
        ThreadUtils.assertMainThread();
        ContactUser contactUser = presenter.getContactUser();
        // With no contact there is no number to show, so the status falls back to the
        // outgoing-call text.
        if (contactUser == null) {
            nameView.setText(R.string.phone_number_presentation_unknown);
            statusView.setText(R.string.phone_call_outgoing);
            return;
        }
        nameView.setText(contactUser.getDescription(getContext()));
        // The number comes from the contact's presentation form, not a raw string held here.
        statusView.setText(contactUser.getNumberForPresentation(getContext()));
    }

    /**
     * The tutorial's test contact: the call is only simulated, so no number is shown.
     */
    public void showTutorialContact() {
        ThreadUtils.assertMainThread();
        nameView.setText(R.string.tutorial_test_contact_menu_item);
        statusView.setText(R.string.phone_call_test_call);
    }

    @Override
    public BallView getBallView() {
        return ballView;
    }

    @Override
    public boolean handleBack() {
        // The presenter is asked to leave first, then true is returned so the back press goes no
        // further.
        presenter.goBack();
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // dropView runs before super, as in the other call views.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }
}
