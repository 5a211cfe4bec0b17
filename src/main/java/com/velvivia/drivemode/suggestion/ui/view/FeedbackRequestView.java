/*
 * Shows the feedback request screen as a FrameLayout that gets its presenter from its context's
 * object graph and inflates its layout in every constructor. On attach, ButterKnife fills the
 * send-request button and icon fields and hooks up the send and close clicks. The view then
 * registers with the presenter, which can reveal the icon through showSendRequestIcon until
 * dropView. Clicks on send or close go straight to the presenter.
 */
package com.velvivia.drivemode.suggestion.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.suggestion.ui.screen.FeedbackRequestScreen;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class FeedbackRequestView extends FrameLayout {
    private Unbinder unbinder;

    @Inject FeedbackRequestScreen.Presenter presenter;
    @BindView(R.id.send_request_button) LinearLayout mSendRequestButton;
    @BindView(R.id.send_request_icon) ImageView mSendRequestIcon;

    public FeedbackRequestView(Context context) {
        super(context);
        initView(context);
    }

    public FeedbackRequestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedbackRequestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public FeedbackRequestView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Injection is skipped in the layout editor preview, where presenter stays null.
     */
    private void initView(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_feedback_request, this);
    }

    /**
     * mSendRequestIcon is filled only while bound, from attach to detach, so this must be called
     * while the view is attached.
     */
    public void showSendRequestIcon() {
        mSendRequestIcon.setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding comes before takeView so that a presenter acting on the view right away, for
        // example through showSendRequestIcon, finds the fields set.
        unbinder = ButterKnife.bind(this, this);
        presenter.takeView(this);
    }

    @OnClick(R.id.close_btn)
    public void onClose() {
        presenter.close();
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.send_request_button)
    public void onStartSendFeedback() {
        presenter.startSendFeedback();
    }
}
