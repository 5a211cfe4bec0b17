/*
 * Check box whose typeface is loaded from the path in its typeface attribute. Each constructor
 * first builds the check box through the matching superclass constructor and then calls
 * initTypeface. The single-argument constructor passes no attribute set, so it goes through the
 * same lookup with null. Nothing is read in the layout editor preview. The typed array is recycled
 * in a finally block, so it is released even when applying the typeface throws.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.velvivia.drivemode.R;
import com.dravero.android.typeface.TypefaceHelper;

/**
 * Check box with typeface supported
 */
public class TypefaceCheckBox extends AppCompatCheckBox {

    public TypefaceCheckBox(Context context) {
        super(context, null);
        initTypeface(context, null);
    }

    public TypefaceCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface(context, attrs);
    }

    public TypefaceCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeface(context, attrs);
    }

    private void initTypeface(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.TypefaceCheckBox);
                String typefacePath = typedArray.getString(R.styleable.TypefaceCheckBox_typeface);
                // Apply the typeface to this checkbox
                TypefaceHelper.getInstance().applyTypefaceToGroup(this, typefacePath);
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }

        }
    }
}
