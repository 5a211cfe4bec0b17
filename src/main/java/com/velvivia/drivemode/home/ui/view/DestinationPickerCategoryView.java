package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Header row of one destination category in the picker list: shows the category's title.
 */
public class DestinationPickerCategoryView extends TextView {

    public DestinationPickerCategoryView(Context context) {
        super(context);
    }

    public DestinationPickerCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCategory(DestinationPickerView.Category category) {
        setText(category.getTitleRes());
    }
}
