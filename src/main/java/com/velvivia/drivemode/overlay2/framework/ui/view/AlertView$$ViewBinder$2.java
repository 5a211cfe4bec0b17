package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Negative button listener that forwards each click it accepts to the target's onClickNegative.
 */
class AlertView$$ViewBinder$2 extends DebouncingOnClickListener {

    final AlertView$$ViewBinder binder;
    final AlertView target;

    AlertView$$ViewBinder$2(AlertView$$ViewBinder binder, AlertView target) {
        super();
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClickNegative();
    }
}
