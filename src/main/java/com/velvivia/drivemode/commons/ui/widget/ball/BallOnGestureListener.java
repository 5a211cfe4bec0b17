/*
 * Turns the detector's callbacks into two outcomes for subclasses: a tap or a swipe with a
 * direction. A single tap-up goes straight to onTap. A fling that stays within the touch slop, or
 * that detectSwipe classifies as TAP, also goes to onTap, with the up event. Any other fling goes
 * to onSwipe. saveDownPosition stores the position of down events, and the density read at
 * construction is passed to detectSwipe on each fling.
 */
package com.velvivia.drivemode.commons.ui.widget.ball;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.velvivia.drivemode.commons.ui.gesture.GestureHelper;
import com.velvivia.drivemode.commons.ui.gesture.TouchDetectionHelper;

import timber.log.Timber;

/**
 * Handles gesture detection for circle
 */

public abstract class BallOnGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final GestureHelper gestureHelper = new GestureHelper();

    private final TouchDetectionHelper touchDetectionHelper = new TouchDetectionHelper();

    private final Context context;

    private float downX;

    private float downY;

    /**
     * Display density scale factor, read once in the constructor and passed to detectSwipe with
     * every fling.
     */
    private float density;

    public BallOnGestureListener(Context context) {
        this.context = context;
        density=context.getApplicationContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Only ACTION_DOWN overwrites the stored position; any other action keeps the values from the
     * last down.
     */
    public void saveDownPosition(MotionEvent event){
        if(MotionEventCompat.getActionMasked(event)==MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        Timber.d("onSingleTapUp");
        return onTap(event);
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The detector can deliver a null start event; no gesture is reported then and the fling
        // is not consumed.
        if (e1 == null || e2 == null) {
            return false;
        }
        //first check if it moved beyond touch slop
        if(!touchDetectionHelper.isMovedBeyondSlop(context,e1,e2)){
            Timber.d("onFling: Treat as single tap");
            return onTap(e2);
        }
        // Only a movement past the slop reaches here, but detectSwipe can still decide it was a
        // tap.
        GestureHelper.SwipeDirection swipeDirection=gestureHelper.detectSwipe(e1,e2,density);
        Timber.d("onFling: %s",swipeDirection);
        if(swipeDirection==GestureHelper.SwipeDirection.TAP){
            return onTap(e2);
        }
        return onSwipe(e1,e2,swipeDirection);
    }

    protected abstract boolean onSwipe(MotionEvent e1, MotionEvent e2, GestureHelper.SwipeDirection direction);


    protected abstract boolean onTap(MotionEvent event);

    @Override
    public void onLongPress(MotionEvent event) {
        Timber.d("onLongPress");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Timber.d("onScroll e1.rawX:" + (e1!=null?e1.getRawX():"none") + ",e2.rawY:" + (e2!=null?e2.getRawX():"none"));
        // Returning false leaves the scroll unconsumed.
        return false;
    }
}
