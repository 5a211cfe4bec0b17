/*
 * Button whose typeface is loaded from the path in its typeface attribute. Every constructor runs
 * the superclass constructor first and then initTypeface with the same attribute set. The
 * attribute read is skipped in the layout editor preview. The typed array is recycled in a finally
 * block, so it is released even when applying the typeface throws.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.velvivia.drivemode.R;
import com.dravero.android.typeface.TypefaceHelper;

public class TypefaceButton extends AppCompatButton {
    public TypefaceButton(Context context) {
        super(context);
        initTypeface(context, null);
    }

    public TypefaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface(context, attrs);
    }

    public TypefaceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeface(context, attrs);
    }

    private void initTypeface(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.TypefaceButton);
                String typefacePath = typedArray.getString(R.styleable.TypefaceButton_typeface);
                // Apply the typeface to this button
                TypefaceHelper.getInstance().applyTypefaceToGroup(this, typefacePath);
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
    }

}
