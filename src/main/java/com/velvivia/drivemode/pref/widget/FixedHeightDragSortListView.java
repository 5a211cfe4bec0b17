/*
 * When the layout height is wrap_content, measures the drag-sort list against a huge AT_MOST
 * height instead of the parent's spec, so it can grow to its full content height.
 */
package com.velvivia.drivemode.pref.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.mobeta.android.dslv.DragSortListView;

public class FixedHeightDragSortListView extends DragSortListView
{
    public FixedHeightDragSortListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int heightSpec = heightMeasureSpec;
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            // MAX_VALUE >> 2 is 536870911, the largest size that fits in the low 30 bits a
            // MeasureSpec keeps for the size.
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
