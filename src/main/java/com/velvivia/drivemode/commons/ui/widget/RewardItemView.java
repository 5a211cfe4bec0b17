package com.velvivia.drivemode.commons.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

/**
 * A reward item's row: its text view is bound once the layout's children are inflated.
 */
public class RewardItemView extends LinearLayout {

    TypefaceTextView mText;

    public RewardItemView(Context context) {
        super(context);
    }

    public RewardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }
}
