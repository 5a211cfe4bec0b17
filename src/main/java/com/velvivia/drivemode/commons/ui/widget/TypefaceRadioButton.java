/*
 * Radio button whose typeface is loaded from the path in its typeface attribute. Every constructor
 * calls the matching superclass constructor and then initTypeface, with null attributes for the
 * single-argument form. The layout editor preview skips the lookup. The typed array is recycled in
 * a finally block, so it is released whether or not applying the typeface succeeds.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.velvivia.drivemode.R;
import com.dravero.android.typeface.TypefaceHelper;

public class TypefaceRadioButton extends AppCompatRadioButton {
    public TypefaceRadioButton(Context context) {
        super(context);
        initTypeface(context, null);
    }

    public TypefaceRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface(context, attrs);
    }

    public TypefaceRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeface(context, attrs);
    }

    private void initTypeface(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.TypefaceRadioButton);
                String typefacePath = typedArray.getString(R.styleable.TypefaceRadioButton_typeface);
                // Apply the typeface to this radio button
                TypefaceHelper.getInstance().applyTypefaceToGroup(this, typefacePath);
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
    }
}
