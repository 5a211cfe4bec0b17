/*
 * CircleView that turns taps, and swipes toward the left or upward, into a minimize request sent
 * to an optional OnEventListener. Each touch first goes through a GestureDetectorCompat driven by
 * an inner CircleOnGestureListener subclass, and only then, if the detector does not report it
 * handled, through the normal CircleView dispatch. The clearing circle is switched on each time
 * the view is attached.
 */
package com.velvivia.drivemode.commons.ui.widget.circle;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.commons.ui.gesture.GestureHelper;

public class MinimizableCircleView extends CircleView {

    private GestureDetectorCompat gestureDetector;
    private OnGestureListenerImpl gestureListener;
    private OnEventListener eventListener;

    public MinimizableCircleView(Context context) {
        super(context);
        initGestureDetection();
    }

    public MinimizableCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetection();
    }

    private void initGestureDetection() {
        // The listener and detector are created after super's init, so they exist before any touch
        // arrives.
        gestureListener = new OnGestureListenerImpl(getContext());
        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ImageViewの円形切り抜き＋背景透過
        setPorterDuffEnabled(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The down point is recorded before the detector sees the event.
        gestureListener.recordDownPosition(event);
        // When the detector reports the event handled, for example a tap-up or a consumed fling,
        // super is not called, so CircleView's pressed-state update for that event does not run.
        return gestureDetector.onTouchEvent(event)
                || super.dispatchTouchEvent(event);
    }

    public void setOnEventListener(OnEventListener eventListener) {
        ThreadUtils.checkMainThread();
        this.eventListener = eventListener;
    }

    private class OnGestureListenerImpl extends CircleOnGestureListener {

        public OnGestureListenerImpl(Context context) {
            super(context);
        }

        @Override
        protected boolean onTap(MotionEvent event) {
            // A tap asks to minimize when a listener is set, and is consumed even when there is
            // none.
            if (eventListener != null) {
                eventListener.onMinimize();
            }
            return true;
        }

        @Override
        protected boolean onSwipe(MotionEvent e1, MotionEvent e2, GestureHelper.SwipeDirection direction) {
            if (eventListener != null) {
                // Only LEFT_UP, UP and LEFT minimize. Any other direction, or having no listener,
                // leaves the fling unconsumed so the event falls through to CircleView.
                switch (direction) {
                    case LEFT_UP:
                    case UP:
                    case LEFT:
                        eventListener.onMinimize();
                        return true;
                    default:
                        // NOP
                }
            }
            return false;
        }

    }

    public interface OnEventListener {

        public void onMinimize();
    }

}
