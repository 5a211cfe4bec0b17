/*
 * A view that consumes every touch event that reaches its onTouchEvent, so those touches are not
 * passed on to views beneath it; the four constructors only forward to View.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BlockingView extends View {

    public BlockingView(Context context) {
        super(context);
    }

    public BlockingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BlockingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the gesture from its down event on, so the later move and up
        // events also come here.
        return true;
    }
}
