/*
 * Base gesture listener that funnels GestureDetector callbacks into two abstract hooks, onTap and
 * onSwipe. A single tap-up goes straight to onTap. A fling is first checked against touch slop,
 * and one that barely moved counts as a tap. Otherwise GestureHelper classifies the fling's
 * direction using the screen density, and a TAP result again goes to onTap. onFling and
 * onSingleTapUp are final, so subclasses only decide what a tap or a swipe means.
 */
package com.velvivia.drivemode.commons.ui.widget.circle;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.velvivia.drivemode.commons.ui.gesture.GestureHelper;
import com.velvivia.drivemode.commons.ui.gesture.TouchDetectionHelper;

import timber.log.Timber;

public abstract class CircleOnGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final Context context;
    private final GestureHelper gestureHelper = new GestureHelper();
    private final TouchDetectionHelper touchDetectionHelper = new TouchDetectionHelper();

    private float density;
    private float downX;
    private float downY;

    public CircleOnGestureListener(Context context) {
        this.context = context;
        // Density is read once from the application context's display metrics and passed to
        // detectSwipe on every fling.
        this.density = context.getApplicationContext().getResources().getDisplayMetrics().density;
    }

    /**
     * GestureDetectorを使う場合にActionDownの座標情報を記録する
     *
     * @param event
     */
    public void recordDownPosition(MotionEvent event) {
        // Only ACTION_DOWN updates downX/downY, so callers can pass every event through here and
        // keep the latest down point.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Timber.d("onLongPress");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Timber.d("onScroll e1.rawX:" + (e1 != null ? e1.getRawX() : "none") + ",e2.rawY:" + (e2 != null ? e2.getRawX() : "none"));
        // Scrolls are only logged and reported as not handled.
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Either event can be null, and the fling is then left unconsumed by returning false.
        if (e1 == null || e2 == null) {
            return false;
        }
        // A fling whose start and end stay within the touch slop is really a quick tap, so it goes
        // to onTap and is always reported as consumed, whatever onTap returns.
        if (!touchDetectionHelper.isMovedBeyondSlop(context, e1, e2)) {
            onTap(e2);
            return true;
        }

        GestureHelper.SwipeDirection direction = gestureHelper.detectSwipe(e1, e2, density);
        Timber.d("onFling:" + direction);
        // detectSwipe can itself classify the motion as TAP. That case returns onTap's result
        // instead of calling onSwipe.
        if (direction == GestureHelper.SwipeDirection.TAP) {
            return onTap(e2);
        }
        return onSwipe(e1, e2, direction);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        Timber.d("onSingleTapUp");
        return onTap(e);
    }

    // TAP判定時にコールされる
    protected abstract boolean onTap(MotionEvent event);

    // TAP以外にコールされる
    protected abstract boolean onSwipe(MotionEvent e1, MotionEvent e2, GestureHelper.SwipeDirection direction);
}
