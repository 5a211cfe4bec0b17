/*
 * BallView that feeds every touch to a gesture detector wired to a BallOnGestureListener subclass.
 * A tap, or a swipe left, up or left-up, becomes one onTriggered call on the registered listener.
 * Each event first updates the saved down position, then goes to the detector, and reaches
 * BallView's pressed-state handling only if the detector does not consume it. On attach it turns
 * on the CLEAR circle drawing.
 */
package com.velvivia.drivemode.commons.ui.widget.ball;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.commons.ui.gesture.GestureHelper;

/**
 * BallView which has gesture detection.
 */

public class MinimizableBallView extends BallView {

    public interface OnEventListener{
        void onTriggered();
    }

    private OnGestureListenerImpl gestureListener;

    /**
     * Created by initGestureDetection, which both constructors call.
     */
    private GestureDetectorCompat gestureDetector;

    private OnEventListener eventListener;

    public MinimizableBallView(Context context) {
        super(context);
        initGestureDetection();
    }

    public MinimizableBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetection();
    }

    private void initGestureDetection(){
        gestureListener= new OnGestureListenerImpl(getContext());
        gestureDetector=new GestureDetectorCompat(getContext(),gestureListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        gestureListener.saveDownPosition(event);
        // Short-circuit: when the detector returns true, BallView.dispatchTouchEvent is skipped
        // for that event, so its pressed-state handling does not see it.
        return gestureDetector.onTouchEvent(event) ||super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so each attach creates a fresh CLEAR paint.
        setPorterDuffEnabled(true);
    }


    private class OnGestureListenerImpl extends BallOnGestureListener {
        public OnGestureListenerImpl(Context context) {
            super(context);
        }

        @Override
        protected boolean onSwipe(MotionEvent e1, MotionEvent e2, GestureHelper.SwipeDirection direction) {
            // With no listener the fling is not consumed.
            if(eventListener==null){
                return false;
            }
            // Any direction other than these three is not consumed.
            switch (direction){
                case LEFT_UP:
                case UP:
                case LEFT:
                    eventListener.onTriggered();
                    return true;
            }
            return false;
        }

        @Override
        protected boolean onTap(MotionEvent event) {
            if(eventListener!=null){
                eventListener.onTriggered();
            }
            // Returns true even with no listener, so taps are consumed either way.
            return true;
        }
    }


    public void setOnEventListener(OnEventListener listener){
        // The listener is read from gesture callbacks, which run on the thread delivering touches.
        ThreadUtils.checkMainThread();
        eventListener=listener;
    }

}
