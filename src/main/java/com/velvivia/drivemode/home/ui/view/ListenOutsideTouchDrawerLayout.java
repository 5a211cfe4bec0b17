/*
 * A DrawerLayout that reports touches to an optional listener. When a touch gesture on this layout
 * ends or is cancelled while the start drawer is open, it calls the listener. The event is still
 * handed to DrawerLayout in every case.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ListenOutsideTouchDrawerLayout extends DrawerLayout {

    private OnTouchOutsideListener touchOutsideListener;

    public ListenOutsideTouchDrawerLayout(Context context) {
        super(context);
    }

    public ListenOutsideTouchDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenOutsideTouchDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Masking strips the pointer-index bits so the comparison with ACTION_UP and ACTION_CANCEL
        // holds. Down and move events pass straight through without calling the listener.
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 8388611 is the START gravity of the drawer
                if (touchOutsideListener != null && isDrawerOpen(8388611)) {
                    touchOutsideListener.onTouchOutside();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Only one listener is held, so a new one replaces the old, and null stops notifications.
     */
    public void setOnTouchOutsideListener(final OnTouchOutsideListener touchOutsideListener) {
        this.touchOutsideListener = touchOutsideListener;
    }

    public interface OnTouchOutsideListener {
        void onTouchOutside();
    }


}
