/*
 * Empty home-screen view that passes its lifecycle and back presses to EmptyScreen.Presenter. Each
 * of the four constructors runs the same init. init injects the presenter outside edit mode and
 * inflates view_empty into this view. The view registers with the presenter on attach and
 * deregisters on detach.
 */
package com.velvivia.drivemode.home.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.home.ui.screen.EmptyScreen;

import javax.inject.Inject;

public class EmptyView extends FrameLayout implements HandlesBack {

    @Inject
    EmptyScreen.Presenter presenter;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // In edit mode nothing is injected, so presenter stays null there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_empty, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bound on each attach because detach unbinds.
        ButterKnife.bind(this, this);
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter releases the view before Butter Knife unbinds, the reverse of the attach
        // order.
        presenter.dropView(this);
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean handleBack() {
        presenter.onBackPressed();
        return true;
    }
}
