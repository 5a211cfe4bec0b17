/*
 * A single flip-card digit as a layout: it inflates the default spinner layout and hands its four
 * segments to a FlipView, to which flipTo delegates.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvivia.drivemode.R;

public class FlipSpinner extends RelativeLayout {

    public FlipSpinner(Context context) {
        super(context);

        initView();
    }

    public FlipSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public FlipSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private FlipView flipView = null;

    private void initView() {
        View layout = inflate(getContext(), R.layout.view_flip_spinner_default, this);

        // Uses this view's id as the FlipView's id and gives it no completion listener, so no one
        // is told when a flip ends.
        flipView = new FlipView(getContext(), getId(), layout, null);
    }

    public void flipTo(String value, boolean animate, boolean forward) {
        flipView.flipTo(value, animate, forward);
    }
}
