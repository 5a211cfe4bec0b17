/*
 * Turns touches into OnGestureListener calls for taps, vertical scroll steps and horizontal
 * swipes. onTouchEvent feeds every event to a GestureDetectorCompat whose callbacks land in
 * OnGestureListenerImpl, then handles down, up and cancel itself. The scrolling flag and
 * lastScrollStep are shared between the two: onScroll sets them, onFling reads scrolling, and up
 * or cancel reports the scroll end and resets them.
 */
package com.velvivia.drivemode.music2.ui.view;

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
    private final GestureHelper gestureHelper = new GestureHelper();
    private int lastScrollStep;
    private boolean scrolling;
    private GestureDetectorCompat gestureDetector;
    private OnGestureListener gestureListener;

    public PlayerGestureDetectionView(Context context) {
        super(context);
        initGestureDetector();
    }

    public PlayerGestureDetectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public PlayerGestureDetectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetectorCompat(getContext(), new OnGestureListenerImpl());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so on ACTION_UP onFling still sees this gesture's scrolling
        // value before the switch below resets it.
        gestureDetector.onTouchEvent(event);
        final int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Vibrates on every touch down through the shared FeedbackManager instance, not an
                // injected one.
                FeedbackManager.getInstance().vibrateIfEnabled();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // scrolling is set only after a non-null listener check in onScroll.
                if (scrolling) {
                    gestureListener.onScrollEnd();
                }
                lastScrollStep = 0;
                scrolling = false;
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view, whatever the
        // detector callbacks return.
        return true;
    }

    public void setOnGestureListener(OnGestureListener listener) {
        ThreadUtils.assertMainThread();
        gestureListener = listener;
    }

    public static class GestureHelper {

        @Inject
        public GestureHelper() {

        }

        /**
         * Returns UNKNOWN for a null event, for a move under 200 px, or for a diagonal move; a
         * direction must beat the other axis by 200 px. Example: dx -350 and dy 100 give about 364
         * px, and 350 > max(200, 300), so the result is LEFT. dx 250 and dy 100 fail both tests
         * and stay UNKNOWN.
         */
        public SwipeDirection detectSwipeDirection(MotionEvent e1, MotionEvent e2) {
            SwipeDirection direction = SwipeDirection.UNKNOWN;
            if (e1 != null && e2 != null) {
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();

                float absDiffX = Math.abs(dx);
                float absDiffY = Math.abs(dy);

                if ((float) Math.sqrt(Math.pow(absDiffX, 2) + Math.pow(absDiffY, 2)) < 200) {
                    return direction;
                }
                if (absDiffX > Math.max(200, absDiffY + 200)) {
                    direction = dx > 0 ? SwipeDirection.RIGHT : SwipeDirection.LEFT;
                } else if (absDiffY > Math.max(200, absDiffX + 200)) {
                    direction = dy > 0 ? SwipeDirection.DOWN : SwipeDirection.UP;
                }
            }
            return direction;
        }

        public enum SwipeDirection {
            UP, DOWN, LEFT, RIGHT, UNKNOWN
        }
    }

    /**
     * onScrollStep receives the change in steps since the previous call, not the running total.
     */
    public interface OnGestureListener {

        void onTap();

        void onScrollStep(int step);

        void onScrollStart();

        void onScrollEnd();

        void onSwipeRight();

        void onSwipeLeft();
    }

    private class OnGestureListenerImpl implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            Log.d(TAG, "onDown");
            return false;
        }

        /**
         * A fling whose start and end raw positions are less than 24 dp apart counts as a tap,
         * which is 48 px at density 2. A longer fling becomes a left or right swipe unless the
         * gesture has already scrolled vertically; up and down results are ignored.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.d(TAG, "onFling:" + velocityX + "," + velocityY);
            // If the number of pixels dragged is less than the threshold, consider this a tap.
            if (Math.abs(Math.sqrt(Math.pow(e1.getRawY() - e2.getRawY(), 2) + Math.pow(e1.getRawX() - e2.getRawX(), 2))) < 24 * getContext().getResources().getDisplayMetrics().density) {
                if (gestureListener != null) {
                    gestureListener.onTap();
                }
            } else if (gestureListener != null && !scrolling) {
                GestureHelper.SwipeDirection direction = gestureHelper.detectSwipeDirection(e1, e2);
                switch (direction) {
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

        /**
         * A scroll counts only when vertical movement exceeds horizontal movement. onScrollStart
         * fires once per gesture, and each later call reports the change in whole steps.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.d(TAG, "onScroll");
            if (gestureListener != null) {
                if (e1 != null && e2 != null) {
                    float diffY = e2.getY() - e1.getY();
                    float absDiffX = Math.abs(e2.getX() - e1.getX());
                    float absDiffY = Math.abs(diffY);
                    Log.d(TAG, "absDiffY:" + absDiffY);
                    if (absDiffY > absDiffX) {
                        if (!scrolling) {
                            gestureListener.onScrollStart();
                        }
                        // Steps are 125 px of total drag from the down point, positive upward and
                        // truncated toward zero. A 300 px drag up gives 2, so if 1 was last
                        // reported the listener gets 1; a 130 px drag down gives -1.
                        int step = (int) (-diffY / 125f);
                        gestureListener.onScrollStep(step - lastScrollStep);
                        lastScrollStep = step;
                        scrolling = true;
                    }
                }
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            Log.d(TAG, "onShowPress");
        }

        /**
         * A quick tap reports onTap here, while short flings report it in onFling.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.d(TAG, "onSingleTapUp");
            if (gestureListener != null) {
                gestureListener.onTap();
            }
            return false;
        }
    }
}
