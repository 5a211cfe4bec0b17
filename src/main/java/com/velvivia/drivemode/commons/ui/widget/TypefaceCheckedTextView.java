/*
 * Checked text view that extends CustomCheckedTextView and takes its typeface path from its own
 * typeface attribute. Each of the three constructors calls the superclass constructor and then
 * initTypeface, passing null attributes when none are given. The lookup is skipped in the layout
 * editor preview. The typed array is handed to TypedArrayUtils.recycleSafely in a finally block,
 * so it is recycled on both success and failure of the typeface call.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.velvivia.android.commons.utils.TypedArrayUtils;
import com.velvivia.drivemode.R;
import com.dravero.android.typeface.TypefaceHelper;

import lanvatix.products.customview.CustomCheckedTextView;

public class TypefaceCheckedTextView extends CustomCheckedTextView {

    public TypefaceCheckedTextView(Context context) {
        super(context);
        initTypeface(context, null);
    }

    public TypefaceCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface(context, attrs);
    }

    public TypefaceCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeface(context, attrs);
    }

    private void initTypeface(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs,
                        R.styleable.TypefaceCheckedTextView);
                String typefacePath = typedArray.getString(R.styleable.TypefaceCheckedTextView_typeface);
                // Apply the typeface to this text view
                TypefaceHelper.getInstance().applyTypefaceToGroup(this,
                        typefacePath);
            } finally {
                TypedArrayUtils.recycleSafely(typedArray);
            }
        }
    }
}
