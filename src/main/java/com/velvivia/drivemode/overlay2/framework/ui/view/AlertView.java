/*
 * Shows an OverlayAlert as a title, a message and up to two buttons, with its child views bound
 * through ButterKnife when the view is attached to a window and unbound when it is detached.
 * setContent copies the alert into those views, so it only works while the view is attached:
 * before the first attach and after detach the view fields are null.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.overlay2.framework.alert.OverlayAlert;

public class AlertView extends RelativeLayout implements HandlesBack {

    TextView titleView;
    TextView messageView;
    Button positiveButton;
    Button negativeButton;
    View buttonSpacer;

    protected AlertView() {
        super(null);
    }

    public AlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ButterKnife.bind(this, this);
    }

    @Override protected void onDetachedFromWindow() {
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
    }

    public void setContent(OverlayAlert alert) {
        messageView.setText(alert.getMessage());
        titleView.setVisibility(alert.hasTitle() ? VISIBLE : GONE);
        titleView.setText(alert.getTitle());
        positiveButton.setVisibility(alert.hasPositive() ? VISIBLE : GONE);
        positiveButton.setText(alert.getPositive());
        negativeButton.setVisibility(alert.hasNegative() ? VISIBLE : GONE);
        negativeButton.setText(alert.getNegative());
        // The spacer sits between the two buttons, so it shows only when both are visible; with a
        // positive but no negative button, for example, it is GONE.
        buttonSpacer.setVisibility(alert.hasNegative() && alert.hasPositive() ? VISIBLE : GONE);
    }

    @Override
    public boolean handleBack() {
        // Returns false, reporting the back press as not consumed by this view.
        return false;
    }

    public void onClickPositive() {

    }

    public void onClickNegative() {

    }
}
