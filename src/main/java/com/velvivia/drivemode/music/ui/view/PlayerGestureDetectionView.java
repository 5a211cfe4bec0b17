/*
 * Touch surface that turns raw touches into player gestures for a single OnGestureListener.
 * onTouchEvent passes every event to a GestureDetectorCompat, whose callbacks in
 * OnGestureListenerImpl report taps, horizontal swipes and vertical scroll steps. It then plays
 * touch feedback on each down and resets scroll state on up or cancel. lastScrollStep and
 * isScrolling are shared between the scroll and fling callbacks, so a gesture that has already
 * scrolled is not also reported as a swipe. GestureHelper holds the distance rules that classify a
 * swipe.
 */
package com.velvivia.drivemode.music.ui.view;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;

import javax.inject.Inject;

public class PlayerGestureDetectionView extends View {

    private final static String TAG = PlayerGestureDetectionView.class.getSimpleName();

    public static class GestureHelper {

        @Inject public GestureHelper() { /* For Dagger */}

        public enum SwipeDirection {
            UP, DOWN, LEFT, RIGHT, UNKNOWN
        }

        public SwipeDirection detectSwipeDirection(MotionEvent firstEvent, MotionEvent secondEvent) {
            if (firstEvent == null || secondEvent == null) {
                return SwipeDirection.UNKNOWN;
            }

            // Both thresholds are in pixels: a swipe must be at least 200 long, and its main axis
            // must be longer than 200 plus the other axis.
            int minimumDetectionDistance = 200, playerConfirmedRelativeSwipeDistance = 200;

            float diffX = secondEvent.getX() - firstEvent.getX();
            float diffY = secondEvent.getY() - firstEvent.getY();

            float absDiffX = Math.abs(diffX);
            float absDiffY = Math.abs(diffY);
            float playerConfirmedRelativeDistanceX = playerConfirmedRelativeSwipeDistance + absDiffY;
            float playerConfirmedRelativeDistanceY = playerConfirmedRelativeSwipeDistance + absDiffX;

            // straight-line length of the swipe
            float diffXY = (float) Math.sqrt(Math.pow(absDiffX, 2) + Math.pow(absDiffY, 2));
            if(diffXY < minimumDetectionDistance) {
                return SwipeDirection.UNKNOWN;
            }

            // Example: diffX 300 and diffY -50 give a length of about 304, and 300 > 200 + 50, so
            // RIGHT. diffX 250 and diffY 150 pass the length test, but 250 is not above 350 and
            // 150 is not above 450, so UNKNOWN.
            if(absDiffX > Math.max(minimumDetectionDistance, playerConfirmedRelativeDistanceX)) {
                return diffX > 0 ? SwipeDirection.RIGHT : SwipeDirection.LEFT;
            } else if(absDiffY > Math.max(minimumDetectionDistance, playerConfirmedRelativeDistanceY)) {
                return diffY > 0 ? SwipeDirection.DOWN : SwipeDirection.UP;
            } else {
                return SwipeDirection.UNKNOWN;
            }
        }
    }

    /**
     * onScrollStep receives the change in whole steps since the previous report in the same
     * gesture, positive when the finger moves up.
     */
    public interface OnGestureListener {
        void onSwipeRight();

        void onSwipeLeft();

        void onScrollStep(int step);

        void onTap();
    }

    private class OnGestureListenerImpl implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            Log.d(TAG, "onDown");
            return false;
        }

        @Override
        public boolean onFling(MotionEvent eventStart, MotionEvent eventEnd, float distanceX, float distanceY) {
            Log.d(TAG, "onFling:" + distanceX + "," + distanceY);

            // Distance uses raw screen coordinates; anything shorter than 24 dp, converted to
            // pixels by display density, counts as a tap rather than a swipe.
            double distance = Math.abs(
                    Math.sqrt( Math.pow(eventStart.getRawY()-eventEnd.getRawY(),2)
                            + Math.pow(eventStart.getRawX()-eventEnd.getRawX(),2)));
            double tapDistanceInDp = 24 * getContext().getResources().getDisplayMetrics().density;
            if (distance < tapDistanceInDp) {
                if (gestureListener != null) {
                    gestureListener.onTap();
                }
                return false;
            }

            // Only left and right swipes are forwarded; UP, DOWN and UNKNOWN are ignored, as is
            // any fling in a gesture that already scrolled.
            if (gestureListener != null && !isScrolling) {
                GestureHelper.SwipeDirection swipeDirection = gestureHelper.detectSwipeDirection(eventStart, eventEnd);

                switch (swipeDirection) {
                    case LEFT:
                        gestureListener.onSwipeLeft();
                        break;
                    case RIGHT:
                        gestureListener.onSwipeRight();
                        break;
                }
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Log.d(TAG, "onLongPress");
        }

        @Override
        public boolean onScroll(MotionEvent eventStart, MotionEvent eventEnd, float distanceX, float distanceY) {
            Log.d(TAG, "onScroll");

            if (gestureListener != null) {
                // Measured from the start of the gesture, not from the previous scroll event, so
                // the step count grows with total travel.
                float diffY = eventEnd.getY() - eventStart.getY();
                float diffX = Math.abs(eventEnd.getX() - eventStart.getX());
                float absDiffY = Math.abs(diffY);

                Log.d(TAG, "absDiffY:" + absDiffY);
                float scrollDistance = 125;
                if (absDiffY > scrollDistance && absDiffY > diffX) {
                    // Whole steps of 125 px, negated so that upward is positive: diffY -300 gives
                    // step 2, and if 1 was already reported, onScrollStep(1) is sent.
                    int scrollStep = (int) (-diffY / scrollDistance);
                    gestureListener.onScrollStep(scrollStep - lastScrollStep);
                    lastScrollStep = scrollStep;
                    isScrolling = true;
                }
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            Log.d(TAG, "onShowPress");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.d(TAG, "onSingleTapUp");

            if (gestureListener != null) {
                gestureListener.onTap();
            }
            return false;
        }
    }

    private OnGestureListener gestureListener;
    private GestureDetectorCompat gestureDetector;
    private final GestureHelper gestureHelper = new GestureHelper();

    /**
     * Steps already reported in the current gesture; reset together with isScrolling on up or
     * cancel.
     */
    private int lastScrollStep;
    private boolean isScrolling;

    public PlayerGestureDetectionView(Context context) {
        super(context);
        initGestureDetector();
    }

    public PlayerGestureDetectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public PlayerGestureDetectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestureDetector();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetectorCompat(getContext(), new OnGestureListenerImpl());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The detector runs before the reset below, so on ACTION_UP onFling still sees this
        // gesture's isScrolling value.
        gestureDetector.onTouchEvent(event);

        switch (MotionEventCompat.getActionMasked(event)) {

            case MotionEvent.ACTION_DOWN:
                // Touch feedback plays on every down, whether or not a listener is set.
                FeedbackManager.getInstance().playTouchFeedback();
                break;
            case android.view.MotionEvent.ACTION_CANCEL:
            case android.view.MotionEvent.ACTION_UP:
                lastScrollStep = 0;
                isScrolling = false;
                break;
            default:
                break;
        }

        // Returning true, including for ACTION_DOWN, keeps the rest of the gesture coming to this
        // view even though the detector callbacks return false.
        return true;
    }

    public void setOnGestureListener(OnGestureListener listener) {
        ThreadUtils.checkMainThread();
        this.gestureListener = listener;
    }
}
