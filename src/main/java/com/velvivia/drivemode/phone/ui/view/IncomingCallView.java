/*
 * Shows a ringing or answered call and forwards taps to IncomingCallScreen.Presenter. init injects
 * the presenter from the context's object graph, inflates the layout and wires the buttons.
 * Calling takeView on attach and dropView on detach brackets the time the presenter holds the
 * view. The answered field, set only by setAnswered, decides which controls show and whether a
 * ball tap opens the phone app.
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
import com.velvivia.drivemode.phone.ui.screen.IncomingCallScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * The ringing call: the caller's ball and name with answer and decline. Once answered only the
 * end call button stays, and tapping the ball opens the phone app's in-call screen.
 */
public class IncomingCallView extends FrameLayout implements BallViewHolder, HandlesBack {

    @Inject
    IncomingCallScreen.Presenter presenter;

    private PhoneBallView ballView;
    private TextView nameView;
    private TextView statusView;
    private View answerButton;
    private View declineButton;
    /**
     * Starts false, so ball taps do nothing until setAnswered(true) runs.
     */
    private boolean answered;

    public IncomingCallView(Context context) {
        super(context);
        init();
    }

    public IncomingCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Edit mode has no object graph, so injection is skipped and presenter stays null; the
        // click listeners read it only when tapped.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        // The layout must be inflated before the lookups. If any of these ids is missing from
        // view_incoming_call, setting the listeners throws a NullPointerException.
        inflate(getContext(), R.layout.view_incoming_call, this);
        ballView = (PhoneBallView) findViewById(R.id.ball);
        nameView = (TextView) findViewById(R.id.name);
        statusView = (TextView) findViewById(R.id.status);
        answerButton = findViewById(R.id.accept_button);
        declineButton = findViewById(R.id.decline_btn);
        answerButton.setOnClickListener(v -> presenter.answerCall());
        declineButton.setOnClickListener(v -> presenter.endCall());
        // Taps on a ringing call are ignored. After answering, a tap hands control to the phone
        // app's in-call screen.
        ballView.setOnClickListener(v -> {
            if (answered) {
                presenter.openNativePhoneApp();
            }
        });
    }

    public void showContact() {
        ThreadUtils.assertMainThread();
        ContactUser contactUser = presenter.getContactUser();
        // With no contact user, the name shows the unknown-number string instead of a description.
        nameView.setText(contactUser == null
                ? getContext().getString(R.string.phone_number_presentation_unknown)
                : contactUser.getDescription(getContext()));
    }

    /**
     * Ringing shows answer and decline; an answered call shows the end call button only.
     */
    public void setAnswered(boolean answered) {
        ThreadUtils.assertMainThread();
        this.answered = answered;
        answerButton.setVisibility(answered ? View.GONE : View.VISIBLE);
        // When answered, the status shows the contact's presentation number, or an empty string if
        // there is no contact. When ringing, it shows the incoming-call text.
        statusView.setText(answered
                ? presenter.getContactUser() == null ? "" : presenter.getContactUser().getNumberForPresentation(getContext())
                : getContext().getString(R.string.phone_call_incoming));
        // The decline button is relabelled only if the layout makes it a TextView; otherwise it
        // keeps its layout label, and a tap still ends the call.
        if (declineButton instanceof TextView) {
            ((TextView) declineButton).setText(answered ? R.string.phone_call_end : R.string.phone_call_decline);
        }
    }

    @Override
    public BallView getBallView() {
        return ballView;
    }

    /**
     * Back cannot leave a ringing call.
     */
    @Override
    public boolean handleBack() {
        // Returning true consumes the back press without calling the presenter, so the screen
        // stays.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // dropView runs before super, so the presenter lets go of the view before the detach
        // finishes.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }
}
