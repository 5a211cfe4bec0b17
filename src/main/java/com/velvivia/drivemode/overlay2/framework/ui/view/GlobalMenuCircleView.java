/*
 * Circular status display that shows a background and an icon chosen by a Status and the theme's
 * night mode. It turns touches inside the circle into open, activate and dismiss calls on an
 * OnEventListener. While a listener is set, touches go through dispatchTouchEvent into a gesture
 * detector whose inner listener maps taps and swipe directions to those calls, and a touch the
 * detector does not take reaches the parent class only if it falls inside the circle. The
 * inputDisabled flag, set by callers or by the slide-in animation, swallows touches and key
 * events, and a home-key close of system dialogs is posted as an event on the application bus.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velvivia.android.commons.utils.PixelUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.theme.ThemeModeController;
import com.velvivia.drivemode.commons.ui.gesture.GestureHelper;
import com.velvivia.drivemode.commons.ui.widget.circle.CircleOnGestureListener;
import com.velvivia.drivemode.commons.ui.widget.circle.CircleView;

import javax.inject.Inject;

import proguard.annotation.Keep;

import timber.log.Timber;

/**
 * 円形のステータス表示部分
 */
public class GlobalMenuCircleView extends CircleView {


    /**
     * Told about visibility changes of this view itself, not of its ancestors.
     */
    public interface OnVisibilityChangedListener {

        void onVisibilityChanged(int visibility);
    }

    /**
     * Callbacks for the gestures: onOpen for a tap or a rightward swipe, onActivate for a downward
     * swipe when the status is not DEFAULT, and onDismiss for a leftward swipe.
     */
    public interface OnEventListener {
        void onOpen();

        void onActivate();

        void onDismiss();
    }

    public static class OnHomeKeyPressedEvent {

    }

    /**
     * Each status names an icon, a day background and a night background. DEFAULT uses the same
     * drawable for both backgrounds, and PHONE and PHONE_INCOMING share every drawable and differ
     * only as constants.
     */
    public enum Status {
        DEFAULT(R.drawable.ic_tab_status_default, R.drawable.background_default_circle, R.drawable.background_default_circle),
        MUSIC(R.drawable.ic_tab_status_music, R.drawable.background_music_circle, R.drawable.background_music_night_circle),
        PHONE(R.drawable.ic_tab_status_phone, R.drawable.background_phone_circle, R.drawable.background_phone_night_circle),
        PHONE_INCOMING(R.drawable.ic_tab_status_phone, R.drawable.background_phone_circle, R.drawable.background_phone_night_circle),
        NAVI(R.drawable.ic_tab_status_navi, R.drawable.background_navigation_circle, R.drawable.background_navigation_night_circle);

        private final int iconRes;
        private final int backgroundRes;
        private final int nightBackgroundRes;

        Status(int iconRes, int backgroundRes, int nightBackgroundRes) {
            this.iconRes = iconRes;
            this.backgroundRes = backgroundRes;
            this.nightBackgroundRes = nightBackgroundRes;
        }

        public Drawable getIcon(Context context) {
            // An icon id of 0 yields a null drawable, which clears the status icon when setStatus
            // passes it on.
            return iconRes != 0 ? context.getResources().getDrawable(iconRes) : null;
        }

        public Drawable getBackground(Context context, ThemeModeController themeModeController) {
            // Night mode is read at each call, so a background set earlier does not follow a later
            // theme change until setStatus runs again.
            final int res = themeModeController.isNightMode() ? nightBackgroundRes : backgroundRes;
            return context.getResources().getDrawable(res);
        }
    }

    @Inject FeedbackManager feedbackManager;
    @Inject ApplicationBusProvider busProvider;
    @Inject ThemeModeController themeModeController;

    ImageView statusIconView;

    private OnEventListener eventListener;
    private OnVisibilityChangedListener visibilityListener;
    private OnGestureListenerImpl gestureListener;
    private GestureDetectorCompat gestureDetector;
    private int offsetPx;
    private Status status = Status.DEFAULT;
    /**
     * Package-visible so the slide-in listener can set it; while it is true, dispatchTouchEvent
     * and dispatchKeyEvent drop all input.
     */
    boolean inputDisabled;

    public GlobalMenuCircleView(Context context) {
        super(context);
        injectDependencies();
    }

    public GlobalMenuCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    private void injectDependencies() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
    }

    /**
     * Inflates the circle layout into this view, binds statusIconView and the parent's views, and
     * builds the gesture detector around the inner listener that dispatchTouchEvent feeds.
     */
    @Override
    protected void init() {
        inflate(getContext(), R.layout.view_global_menu_circle, this);
        ButterKnife.bind(this, this);
        gestureListener = new OnGestureListenerImpl(getContext());
        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
        offsetPx = PixelUtils.dpToPx(getContext(), 80);
    }

    /**
     * タップ位置が円内に収まっているかチェックする。
     *
     * ジェスチャの検出対象を円内とするためにタップ位置が円外だった場合はイベントをスルーする。
     */
    private boolean isInsideCircle(float x, float y) {
        // Compares the squared distance from (x, y) to a centre at the view's position plus half
        // its width on both axes against half the width squared. That right side uses int
        // arithmetic evaluated left to right as (w/2*w)/2: a width of 100 gives 50*100/2 = 2500,
        // exactly 50 squared, while 101 gives 50*101/2 = 2525.
        return Math.pow(x - (getX() + getWidth() / 2), 2.0d)
                + Math.pow(y - (getY() + getWidth() / 2), 2.0d)
                <= getWidth() / 2 * getWidth() / 2;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // while input is disabled, touches are consumed without being handled
        if (inputDisabled) {
            return true;
        }

        // With no event listener the gesture detector is bypassed, so taps and swipes trigger
        // nothing here and the parent class handles the touch.
        if (eventListener == null) {
            return super.dispatchTouchEvent(ev);
        }

        boolean handled = gestureDetector.onTouchEvent(ev);
        if (handled) {
            // release() comes from the parent class and runs once the detector has taken the
            // event; the parent's own dispatch is then skipped for that event.
            release();
        } else {
            if (!isInsideCircle(ev.getX(), ev.getY())) {
                // Returning false for touches outside the circle leaves them to views behind this
                // one.
                return false;
            }
            switch (MotionEventCompat.getActionMasked(ev)) {
                case MotionEvent.ACTION_DOWN:
                    gestureListener.recordDownPosition(ev);
                    feedbackManager.playTouchFeedback();
                    break;
            }
            handled = super.dispatchTouchEvent(ev);
        }

        return handled;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While input is disabled, key events report unhandled and are not passed to the parent.
        return !inputDisabled && super.dispatchKeyEvent(event);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if (changedView == this) {
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(visibility);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void setVisibilityListener(OnVisibilityChangedListener listener) {
        visibilityListener = listener;
    }

    public void setOnEventListener(OnEventListener eventListener) {
        // Must be called on the main thread, as must the other public methods here that call
        // checkMainThread.
        ThreadUtils.checkMainThread();
        this.eventListener = eventListener;
    }

    public void setStatus(Status status) {
        ThreadUtils.checkMainThread();
        // circleImage comes from the parent class. While it is null the call is ignored and the
        // stored status is left as it was, so getStatus keeps returning the old value.
        if (circleImage != null) {
            this.status = status;
            circleImage.setImageDrawable(status.getBackground(getContext(), themeModeController));
            statusIconView.setImageDrawable(status.getIcon(getContext()));
        }
    }

    public void setStatusIconVisibility(int visibility) {
        ThreadUtils.checkMainThread();
        if (statusIconView != null) {
            statusIconView.setVisibility(visibility);
        }
    }

    public void setStatusIconAlpha(float alpha) {
        ThreadUtils.checkMainThread();
        if (statusIconView != null) {
            statusIconView.setAlpha(alpha);
        }
    }

    public void setStatusIconScale(float scale) {
        ThreadUtils.checkMainThread();
        if (statusIconView != null) {
            statusIconView.setScaleX(scale);
            statusIconView.setScaleY(scale);
        }
    }

    public Status getStatus() {
        ThreadUtils.checkMainThread();
        return status;
    }

    @Override
    public void onScaleChanged(float scale) {
        if (statusIconView != null) {
            // Fades the icon out as the circle grows: a scale of 0 gives alpha 1, 0.25 gives 0.75,
            // and 1 gives 0.
            statusIconView.setAlpha(1 - scale);
        }
    }

    public Animator animateStatusIconIn(final float translationX) {
        ThreadUtils.checkMainThread();
        // Slides the icon from translationX back to 0 over 300 ms; the caller must start the
        // returned animator.
        final Animator out = ObjectAnimator
                .ofFloat(statusIconView, "translationX", translationX, 0)
                .setDuration(300);

        // On start the listener moves the icon to the offset and restores full alpha, unit scale
        // and visibility, undoing any earlier fade or scaling.
        out.addListener(new StatusIconResetListener(this, translationX));

        return out;
    }

    private void performCenterAction() {
        // Reached only from a swipe, and the detector runs only when dispatchTouchEvent has found
        // an event listener, so eventListener is set here.
        if (getStatus() == Status.DEFAULT) {
            feedbackManager.playErrorFeedback();
        } else {
            eventListener.onActivate();
        }
    }

    public void setInputDisabled(boolean inputDisabled) {
        ThreadUtils.checkMainThread();
        this.inputDisabled = inputDisabled;
    }

    public Animator animateSlideIn() {
        ThreadUtils.checkMainThread();
        // Starts one full width off the left edge, for example from -200 to 0 for a view 200 px
        // wide. The width is read now, so before layout it is 0 and nothing moves.
        final ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationX", -getWidth(), 0);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(450);
        // The listener disables input when the slide starts and enables it when the slide ends.
        // Android also calls onAnimationEnd after a cancel, so a cancelled slide re-enables input
        // too.
        anim.addListener(new SlideInInputBlocker(this));
        return anim;
    }

    private class OnGestureListenerImpl extends CircleOnGestureListener {

        OnGestureListenerImpl(Context context) {
            super(context);
        }

        @Override
        protected boolean onTap(MotionEvent e) {
            if (eventListener != null && isInsideCircle(e.getX(), e.getY())) {
                eventListener.onOpen();
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Timber.d("onScroll e1.rawX:" + (e1 != null ? e1.getRawX() : "none") + "," + "e2.rawY:" + (e2 != null ? e2.getRawX() : "none"));
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Timber.d("onLongPress");
        }

        @Override
        protected boolean onSwipe(MotionEvent e1, MotionEvent e2, GestureHelper.SwipeDirection sd) {
            // Only the starting point must lie in the circle, and the swipe may end anywhere; any
            // direction not listed below returns false.
            if (isInsideCircle(e1.getX(), e1.getY())) {
                // A downward or right-down swipe activates the current status, or plays error
                // feedback when the status is DEFAULT.
                if (sd == GestureHelper.SwipeDirection.DOWN || sd == GestureHelper.SwipeDirection.RIGHT_DOWN) {
                    performCenterAction();
                    return true;
                } else if (sd == GestureHelper.SwipeDirection.RIGHT) {
                    if (eventListener != null) {
                        eventListener.onOpen();
                    }
                    return true;
                } else if (sd == GestureHelper.SwipeDirection.LEFT
                        || sd == GestureHelper.SwipeDirection.LEFT_DOWN
                        || sd == GestureHelper.SwipeDirection.LEFT_UP) {
                    if (eventListener != null) {
                        eventListener.onDismiss();
                    }
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    @Keep
    public void onCloseSystemDialogs(String reason) {
        // Only the "homekey" reason posts an event; system dialogs closing for any other reason
        // are ignored.
        if ("homekey".equals(reason)) {
            busProvider.getBus().post(new OnHomeKeyPressedEvent());
        }
    }

    static class StatusIconResetListener
      implements Animator.AnimatorListener
    {
      final GlobalMenuCircleView outerView;
      final float translationX;

      StatusIconResetListener(GlobalMenuCircleView view, float translationX)
      {
        this.outerView = view;
        this.translationX = translationX;
      }

      @Override
      public void onAnimationCancel(Animator animator) {}

      @Override
      public void onAnimationEnd(Animator animator) {}

      @Override
      public void onAnimationRepeat(Animator animator) {}

      @Override
      public void onAnimationStart(Animator animator)
      {
        this.outerView.statusIconView.setTranslationX(this.translationX);
        this.outerView.statusIconView.setAlpha(1.0F);
        this.outerView.statusIconView.setScaleX(1.0F);
        this.outerView.statusIconView.setScaleY(1.0F);
        this.outerView.statusIconView.setVisibility(View.VISIBLE);
      }
    }

    static class SlideInInputBlocker
      implements Animator.AnimatorListener
    {
      final GlobalMenuCircleView outerView;

      SlideInInputBlocker(GlobalMenuCircleView view)
      {
        this.outerView = view;
      }

      @Override
      public void onAnimationCancel(Animator animator) {}

      @Override
      public void onAnimationEnd(Animator animator)
      {
        this.outerView.inputDisabled = false;
      }

      @Override
      public void onAnimationRepeat(Animator animator) {}

      @Override
      public void onAnimationStart(Animator animator)
      {
        this.outerView.inputDisabled = true;
      }
    }
}
