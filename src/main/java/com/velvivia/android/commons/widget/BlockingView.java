/*
 * A plain view that consumes every touch it receives, so touches on its area never reach the views
 * beneath it.
 */
package com.velvivia.android.commons.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An empty view which does not pass any events to other views
 */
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

    /**
     * Available only from Lollipop, where View gained the four-argument constructor with a default
     * style resource.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BlockingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning true claims the whole gesture, so no touch event falls through to views
     * underneath; no click or accessibility action is performed.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
