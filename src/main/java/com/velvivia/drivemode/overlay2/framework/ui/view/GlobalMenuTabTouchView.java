/*
 * Turns touches and a few key presses on the global menu tab into a stream of Event values that
 * subscribers read through getEvents. dispatchTouchEvent first arms or cancels a delayed
 * long-press runnable on the handler, then passes the event to a gesture detector whose listener
 * maps swipes and taps to events and reports each action to the TabPresenter. The configured tab
 * size decides whether a tap opens the menu, and hasCurrentMode decides whether a downward swipe
 * emits CURRENT_MODE or only plays scroll-end feedback. While inputDisabled is set, new touches
 * skip the gesture detector and every key is swallowed.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.gesture.GestureHelper;
import com.velvivia.drivemode.commons.ui.gesture.TouchDetectionHelper;
import com.velvivia.drivemode.commons.ui.widget.ball.BallOnGestureListener;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabPresenter;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import timber.log.Timber;

public class GlobalMenuTabTouchView extends LinearLayout {

    /**
     * Delay in milliseconds before the posted long-press runnable runs; the finger must stay down
     * this long with no ACTION_UP or ACTION_CANCEL in between.
     */
    private static final int LONG_PRESS_TIME = 1000;
    /**
     * The serialized wrapper lets onNext be called from more than one thread without overlapping
     * deliveries, and a PublishSubject gives subscribers only the events emitted after they
     * subscribe.
     */
    private final Subject<Event> eventSubject = PublishSubject.<Event>create().toSerialized();

    public enum Event {
        ACTION_DOWN,
        ACTION_UP,
        HIDE_TAB,
        OPEN_MENU,
        CURRENT_MODE,
        LONG_PRESS
    }

    /**
     * When false, a downward swipe plays scroll-end feedback and is not consumed instead of
     * emitting CURRENT_MODE; it is set through setHasCurrentMode.
     */
    private boolean hasCurrentMode;

    private final TouchDetectionHelper touchDetectionHelper = new TouchDetectionHelper();

    private final OnGestureListenerImpl gestureListener;

    private final DrivemodeConfig config;

    private final GestureDetectorCompat gestureDetector;

    /**
     * When true, dispatchTouchEvent neither posts the long press nor runs the gesture detector and
     * returns true, and dispatchKeyEvent consumes every key.
     */
    private boolean inputDisabled;

    private OnVisibilityChangeListener visibilityListener;

    private final Handler handler = new Handler();

    /**
     * Replaced on each ACTION_DOWN and removed on up, cancel, detach and inside onLongPress.
     */
    private Runnable pendingLongPress;

    private final FeedbackManager feedbackManager;

    private TabPresenter tabPresenter;

    /**
     * The Handler field binds to the looper of the constructing thread, so the view must be built
     * on a thread that has one. gestureListener must be created before gestureDetector, which
     * takes it as its listener.
     */
    public GlobalMenuTabTouchView(Context context,
                                  FeedbackManager feedbackManager,
                                  DrivemodeConfig config,
                                  TabPresenter tabPresenter) {
        super(context);
        setContentDescription("global_menu_tab_touch_view_content_description");
        this.feedbackManager = feedbackManager;
        this.gestureListener = new OnGestureListenerImpl(getContext());
        this.gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
        this.config = config;
        this.tabPresenter = tabPresenter;
    }

    /**
     * Reads the tab size from config on every callback, so a changed size setting applies to the
     * next gesture without rebuilding the view.
     */
    private class OnGestureListenerImpl extends BallOnGestureListener {

        OnGestureListenerImpl(Context context) {
            super(context);
        }

        @Override
        protected boolean onSwipe(MotionEvent downEvent, MotionEvent upEvent, GestureHelper.SwipeDirection direction) {
            boolean consumed = false;
            // A swipe that stays within the touch slop counts as a tap only for a NORMAL tab; for
            // any other size nothing runs and consumed stays false.
            if (!touchDetectionHelper.isMovedBeyondSlop(GlobalMenuTabTouchView.this.getContext(), downEvent, upEvent)) {
                // Too short to count as a fling: a normal-sized tab handles it as a tap
                if (GlobalMenuBallView.Size.fromValue(config.getLaunchingAndExitConfig().getTabSize()) == GlobalMenuBallView.Size.NORMAL) {
                    Timber.d("onFling: Treat as single tap");
                    consumed = onTap(upEvent);
                }
            } else {
                // Diagonal directions join their nearest case: DOWN and RIGHT_DOWN go to current
                // mode, and the three left directions hide the tab. Any other direction falls to
                // default and is not consumed.
                switch (direction) {
                    case DOWN:
                    case RIGHT_DOWN:
                        if (!hasCurrentMode) {
                            // consumed stays false here, so the swipe is reported as not handled.
                            feedbackManager.playScrollEnd();
                        } else {
                            emitEvent(Event.CURRENT_MODE);
                            tabPresenter.trackTabAction(TabAction.FLING_DOWN);
                            consumed = true;
                        }
                        break;
                    case RIGHT:
                        emitEvent(Event.OPEN_MENU);
                        tabPresenter.trackTabAction(TabAction.FLING_RIGHT);
                        consumed = true;
                        break;
                    case LEFT:
                    case LEFT_DOWN:
                    case LEFT_UP:
                        emitEvent(Event.HIDE_TAB);
                        // Besides the HIDE_TAB event, the presenter is asked to schedule its own
                        // hide.
                        tabPresenter.scheduleHide();
                        tabPresenter.trackTabAction(TabAction.FLING_LEFT);
                        consumed = true;
                        break;
                    default:
                        break;
                }
            }
            return consumed;
        }

        @Override
        protected boolean onTap(MotionEvent e) {
            // The hint and SINGLE_TAP tracking run for every size, but the && short-circuit means
            // only a NORMAL tab emits OPEN_MENU and returns true. Any other size emits nothing and
            // returns false.
            GlobalMenuBallView.Size size = GlobalMenuBallView.Size.fromValue(config.getLaunchingAndExitConfig().getTabSize());
            tabPresenter.showSingleTapHint(size);
            tabPresenter.trackTabAction(TabAction.SINGLE_TAP);
            return size == GlobalMenuBallView.Size.NORMAL && emitEvent(Event.OPEN_MENU);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Timber.d("onLongPress");
            handler.removeCallbacks(pendingLongPress);
            emitEvent(Event.LONG_PRESS);
        }
    }

    /**
     * The label text goes with each value passed to trackTabAction.
     */
    public enum TabAction {
        SINGLE_TAP("single tap"),
        LONG_PRESS("long press"),
        FLING_DOWN("fling down"),
        FLING_RIGHT("fling right"),
        FLING_LEFT("fling left"),
        ;

        public final String label;

        TabAction(String label) {
            this.label = label;
        }
    }

    /**
     * Works only while the OPEN_CLOSE_KEYS experiment is enabled. The Y button or backslash emits
     * OPEN_MENU on key release; the key-down of those keys is not consumed and goes on to the
     * normal dispatch.
     */
    private boolean handleKeyEvent(KeyEvent event) {
        boolean consumed = false;
        if (Experiments.isEnabled(Experiments.Experiment.OPEN_CLOSE_KEYS)) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_Y
                    || event.getKeyCode() == KeyEvent.KEYCODE_BACKSLASH) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    emitEvent(Event.OPEN_MENU);
                    consumed = true;
                }
            }
        }
        return consumed;
    }

    /**
     * Always returns true, so it can end a boolean expression, as in onTap.
     */
    private boolean emitEvent(Event action) {
        eventSubject.onNext(action);
        return true;
    }

    /**
     * Hands out the subject itself; subscribers see only events emitted after they subscribe.
     */
    public Observable<Event> getEvents() {
        ThreadUtils.assertMainThread();
        return eventSubject;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The short-circuit order matters: disabled input consumes everything, then the key
        // handler gets a turn, and only then does normal view dispatch run.
        return inputDisabled || handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking strips the pointer index bits so multi-touch actions compare against the plain
        // action constants.
        final int action = MotionEventCompat.getActionMasked(ev);
        // A long press fires if the finger stays down for LONG_PRESS_TIME
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A new runnable is built on each down, even when input is disabled, but it is
                // posted only when input is enabled.
                pendingLongPress = () -> {
                    gestureListener.onLongPress(ev);
                };
                if (!inputDisabled) {
                    handler.postDelayed(pendingLongPress, LONG_PRESS_TIME);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                handler.removeCallbacks(pendingLongPress);
                break;
            }
            default: break;
        }

        if (!inputDisabled) {
            // An event the detector consumes emits ACTION_DOWN and ends at the return true below
            // without reaching child views.
            if (gestureDetector.onTouchEvent(ev)) {
                emitEvent(Event.ACTION_DOWN);
            } else {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // The down position is stored on the listener, and only a NORMAL tab
                        // vibrates on touch.
                        gestureListener.saveDownPosition(ev);
                        if (GlobalMenuBallView.Size.fromValue(config.getLaunchingAndExitConfig().getTabSize()) == GlobalMenuBallView.Size.NORMAL) {
                            feedbackManager.vibrateIfEnabled();
                        }
                        emitEvent(Event.ACTION_DOWN);
                        break;
                    case MotionEvent.ACTION_UP:
                        emitEvent(Event.ACTION_UP);
                        handler.removeCallbacks(pendingLongPress);
                }
                // Events the detector did not consume go on to normal view dispatch, and that
                // result is returned.
                return super.dispatchTouchEvent(ev);
            }
        }

        // Reached when input is disabled or the detector consumed the event; either way the view
        // claims it.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a pending long press from firing after the view has left the window.
        handler.removeCallbacks(pendingLongPress);
        super.onDetachedFromWindow();
    }

    public void setHasCurrentMode(boolean hasCurrentMode) {
        ThreadUtils.assertMainThread();
        this.hasCurrentMode = hasCurrentMode;
    }

    public void setInputDisabled(boolean disabled) {
        ThreadUtils.assertMainThread();
        inputDisabled = disabled;
    }

    /**
     * The listener is called at once with the current visibility so it starts in sync. It must not
     * be null, because it is called right away.
     */
    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        ThreadUtils.assertMainThread();
        visibilityListener = listener;
        visibilityListener.onVisibilityChanged(getVisibility());
    }

    @Override
    public void setVisibility(int visibility) {
        ThreadUtils.assertMainThread();
        super.setVisibility(visibility);

        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }

    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(int visibility);
    }
}
