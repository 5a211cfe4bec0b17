/*
 * Edit text whose typeface is loaded from the path in its typeface attribute, and the base class
 * of SearchBoxView. Each constructor runs the matching superclass constructor and then
 * initTypeface with the given attribute set, or null when there is none. The styled attributes are
 * read through the view's own context. Nothing is read in the layout editor preview. The typed
 * array is recycled in a finally block even when applying the typeface throws.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.velvivia.drivemode.R;
import com.dravero.android.typeface.TypefaceHelper;

/**
 * Text edit view with typeface
 */
public class TypefaceEditText extends AppCompatEditText {

    public TypefaceEditText(Context context) {
        super(context);
        initTypeface(null);
    }

    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface(attrs);
    }

    public TypefaceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTypeface(attrs);
    }

    private void initTypeface(AttributeSet attributeSet) {
        if (!isInEditMode()) {
            TypedArray typedArray = null;
            try {
                typedArray = getContext().obtainStyledAttributes(attributeSet,
                                                                 R.styleable.TypefaceEditText);
                String typefacePath = typedArray.getString(R.styleable.TypefaceEditText_typeface);
                // Apply the typeface to this edit text
                TypefaceHelper.getInstance().applyTypefaceToGroup(this, typefacePath);
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
    }
}
