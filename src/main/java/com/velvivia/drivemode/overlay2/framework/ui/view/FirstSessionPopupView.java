/*
 * A frame layout that fills itself with the dialog_try_in_car layout when it is built, whether it
 * is created in code or inflated from XML.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velvivia.drivemode.R;

public class FirstSessionPopupView extends FrameLayout {

    public FirstSessionPopupView(Context context) {
        this(context, null);
    }

    public FirstSessionPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstSessionPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two shorter constructors reach this one, so the inflation runs once per instance;
        // using this as root attaches the layout's views as children.
        inflate(context, R.layout.dialog_try_in_car, this);
    }
}
