/*
 * Shows the invite request as a LinearLayout with sure and nope buttons that go to the presenter's
 * accept and decline. It inflates its layout, then takes its presenter from the context's object
 * graph. It binds clicks through ButterKnife while attached and is registered with the presenter
 * between takeView and dropView. By returning true from handleBack it reports every back press as
 * handled.
 */
package com.velvivia.drivemode.suggestion.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.suggestion.ui.screen.InviteRequestScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class InviteRequestView extends LinearLayout implements HandlesBack {
    private Unbinder unbinder;

    @Inject InviteRequestScreen.Presenter presenter;

    public InviteRequestView(Context context) {
        super(context);
        initView(context);
    }

    public InviteRequestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InviteRequestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public InviteRequestView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflation runs before injection here, and injection is skipped in the layout editor preview,
     * so presenter is null there.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_invite_request, this);
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
    }

    // Back presses are consumed while this view is shown
    @Override
    public boolean handleBack() {
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new Unbinder is made on each attach and released on detach, so clicks reach the
        // presenter only while the view is in a window.
        unbinder = ButterKnife.bind(this, this);
        presenter.takeView(this);
    }

    @OnClick(R.id.sure) public void onClickPositive() {
        presenter.accept();
    }

    @OnClick(R.id.nope) public void onClickNegative() {
        presenter.decline();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view leaves the presenter before its click bindings are cleared; the null check
        // covers a detach with no bind.
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
