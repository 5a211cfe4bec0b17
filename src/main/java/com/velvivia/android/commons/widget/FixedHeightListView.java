/*
 * Only measurement changes here: with a wrap_content height the parent's limit is replaced by a
 * near-unbounded AT_MOST spec, so ListView adds up every row's height instead of stopping at the
 * space offered, while any other height passes the parent's spec through unchanged.
 */
package com.velvivia.android.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * When its height is wrap_content, this list measures itself tall enough to show all of its items.
 */
public class FixedHeightListView extends ListView {

    public FixedHeightListView(Context context) {
        super(context);
    }

    public FixedHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // fit the remaining 30 bits while staying far above any real screen height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
