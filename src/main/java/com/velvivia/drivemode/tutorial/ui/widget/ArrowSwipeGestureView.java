/*
 * A swipe-gesture hint with up and down arrows around a central label. Its children are bound
 * after inflation, and the label's text size is set to adapt to its space.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.drivemode.R;

import me.grantland.widget.AutofitHelper;

public class ArrowSwipeGestureView extends RelativeLayout {

    @BindView(R.id.down_arrow)
    View mDownArrow;

    @BindView(R.id.center_text)
    TextView mText;

    @BindView(R.id.up_arrow)
    View mUpArrow;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Bound here rather than in a constructor because views inflated from XML only have their
        // children once inflation finishes.
        ButterKnife.bind(this, this);
        // Attaches autofit behaviour to the label so its text size shrinks to fit the space it
        // has.
        AutofitHelper.create(mText);
    }

    protected ArrowSwipeGestureView() {
        super(null);
    }

    public ArrowSwipeGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
