/*
 * Lets a swipe move this layout's MotionLayout transition while the touch still reaches the child
 * views. Swipes are blocked only when the notification center view is showing and refuses a drag.
 * onInterceptTouchEvent records where a gesture starts on ACTION_DOWN. It hands most events to
 * onTouchEvent so the transition follows the finger, and returns false so children keep getting
 * the events. It takes the gesture for itself only after a vertical move beyond the touch slop
 * while the notification center is not visible.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.view.MotionEventCompat;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.dashboard.view.NotificationCenterView;

public class CustomMotionLayout extends MotionLayout {

    /**
     * Y of the current gesture's ACTION_DOWN, or -1 when no gesture is being tracked, so later
     * events of that gesture are ignored.
     */
    private float startY = -1;

    /**
     * Set once a gesture has been claimed; every later ACTION_MOVE then returns true until UP,
     * CANCEL or the next DOWN resets it.
     */
    private boolean intercepting;

    private int touchSlop;

    private NotificationCenterView notificationCenterView;

    public CustomMotionLayout(Context context) {
        super(context);
        initViews();
    }

    public CustomMotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CustomMotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        notificationCenterView = findViewById(R.id.notification_center_view);
        setFocusable(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up again here because child views are added during inflation after the
        // constructor's lookup has run.
        notificationCenterView = findViewById(R.id.notification_center_view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                intercepting = false;
                startY = -1;
                // A gesture is tracked when the notification center is hidden, or visible and
                // canStartDrag() allows it; otherwise DOWN returns at once and is not passed to
                // onTouchEvent.
                if (notificationCenterView.getVisibility() != VISIBLE) {
                    startY = ev.getY();
                } else if (notificationCenterView.canStartDrag()) {
                    startY = ev.getY();
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY < 0) return false;
                final boolean scrollingUp = ev.getY() < startY;

                if (intercepting) return true;

                // With a slop of 8 and a start of 100, a move to 95 gives 5 and is only forwarded.
                // A move to 80 gives 20: it is intercepted if the panel is hidden, and dropped
                // without forwarding if the panel is visible, since the finger moved up.
                final int yDiff = Math.abs((int) (startY - ev.getY()));
                if (yDiff > touchSlop) {
                    if (notificationCenterView.getVisibility() != VISIBLE) {
                        intercepting = true;
                        return true;

                    } else if (scrollingUp) {
                        return false;
                    }
                }
                // Small moves, and downward moves while the panel is visible, feed the transition
                // but stay with the children.
                onTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (startY < 0) return false;
                intercepting = false;
                startY = -1;
                break;
            default:
                onTouchEvent(ev);
                return false;
        }

        onTouchEvent(ev);
        return false;
    }

}
