/*
 * SwitchButton whose typeface is loaded from the path in its typeface attribute. The shorter
 * constructors chain down to the three-argument one, passing null attributes and a default style
 * of 0. So the typeface lookup lives in one place and runs once per instance. It is skipped in the
 * layout editor preview, and the typed array goes to TypedArrayUtils.recycleSafely in a finally
 * block.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.velvivia.android.commons.utils.TypedArrayUtils;
import com.velvivia.drivemode.R;
import com.dravero.android.typeface.TypefaceHelper;
import com.kyleduo.switchbutton.SwitchButton;

public class TypefaceSwitchButton extends SwitchButton {

    public TypefaceSwitchButton(Context context) {
        this(context, null);
    }

    public TypefaceSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefaceSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.TypefaceSwitchButton);
                String typefacePath = typedArray.getString(R.styleable.TypefaceSwitchButton_typeface);

                TypefaceHelper.getInstance().applyTypefaceToGroup(this, typefacePath);
            } finally {
                TypedArrayUtils.recycleSafely(typedArray);
            }
        }
    }
}
