/*
 * Hosts the churn feedback prompt as a LinearLayout that takes its presenter from its context's
 * object graph and inflates its own layout. ButterKnife binds the accept and decline buttons only
 * while the view is attached to a window. The presenter holds the view from takeView to dropView.
 * Each button first reports the click to the presenter and then runs the matching accept or
 * decline action.
 */
package com.velvivia.drivemode.suggestion.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.suggestion.ui.screen.ChurnPredictionFeedbackScreen;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class ChurnPredictionFeedbackView extends LinearLayout {
    private Unbinder unbinder;

    @Inject
    ChurnPredictionFeedbackScreen.Presenter presenter;

    public ChurnPredictionFeedbackView(Context context) {
        super(context);
        initView(context);
    }

    public ChurnPredictionFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChurnPredictionFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ChurnPredictionFeedbackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor calls this, so presenter is set before any attach; in the layout editor
     * preview injection is skipped, which leaves presenter null there.
     */
    private void initView(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_churn_prediction_feedback, this);
    }

    @OnClick(R.id.accept_button)
    public void OnClickAcceptButton() {
        presenter.onAcceptClicked();
        presenter.accept();
    }

    @OnClick(R.id.decline_btn)
    public void OnClickDeclineButton() {
        presenter.onDeclineClicked();
        presenter.decline();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding here rather than in initView makes a new Unbinder on each attach, which
        // onDetachedFromWindow then releases; onShown follows takeView so the presenter already
        // holds the view when told it is shown.
        unbinder = ButterKnife.bind(this, this);
        presenter.takeView(this);
        presenter.onShown();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view leaves the presenter before its click bindings are cleared; the null check
        // covers a detach with no earlier bind.
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
