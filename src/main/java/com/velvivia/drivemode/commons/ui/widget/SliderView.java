/*
 * Horizontal slider whose thumb snaps to one of itemCount evenly spaced slots and tells a listener
 * about slot changes while the user drags. Position is kept as progress on a 0 to 100 scale.
 * getProgressForX turns touch X into progress, getThumbXForProgress places the thumb, and
 * progressToPosition and positionToProgress convert between progress and slot index. Layout
 * direction is read on each measure, and the public setters mirror values for right-to-left
 * layouts. The setters assert that they run on the main thread.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;

public class SliderView extends FrameLayout {

    public interface OnChangeListener {
        void onTouchStart(SliderView slider);
        void onPositionChanged(SliderView slider, int position);
        void onTouchEnd(SliderView slider);
    }

    /**
     * Each constant pairs a thumb drawable with a bar background drawable, and setColorType loads
     * both of them.
     */
    public enum ColorType {
        MUSIC(R.drawable.slider_thumb_music, R.drawable.slider_progress_background_music),
        NAVIGATION(R.drawable.slider_thumb_navigation, R.drawable.slider_progress_background_navigation),
        CALL(R.drawable.slider_thumb_call, R.drawable.slider_progress_background_call),
        MESSAGE(R.drawable.slider_thumb_message, R.drawable.slider_progress_background_message),
        APPLICATION(R.drawable.slider_thumb_application, R.drawable.slider_progress_background_application),
        DEFAULT(R.drawable.slider_thumb_default, R.drawable.slider_progress_background_default);

        public int thumbResId;
        public int progressResId;

        ColorType(int thumbResId, int progressResId) {
            this.thumbResId = thumbResId;
            this.progressResId = progressResId;
        }
    }

    @BindView(R.id.slider_thumb)
    ImageView mSliderThumbView;

    @BindView(R.id.slider_bar)
    ImageView mSliderBarView;

    @BindDrawable(R.drawable.thumb_pressed)
    Drawable mProtoPressedThumb;

    private OnChangeListener changeListener;

    private Drawable thumbDrawable;

    private Unbinder unbinder;

    /**
     * Last applied progress from 0 to 100, already mirrored for right-to-left. It follows the
     * finger while dragging and only snaps to a slot on release.
     */
    private int progress;

    /**
     * Thumb width in pixels, set in setThumbInternal to the bar width divided by the item count.
     */
    private int thumbWidth;

    private float touchX;

    /**
     * Slot last seen by setProgressInternal, so the listener fires only when the slot actually
     * changes.
     */
    private int lastPosition;

    private int itemCount;

    private boolean touching;

    private ColorType colorType = ColorType.DEFAULT;

    private boolean rtl;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SliderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs, defStyleAttr);
    }

    /**
     * With the bar at X 0, a bar width of 500 and a thumb width of 100, progress 50 gives 0 + 0.5
     * * 400 = 200. The thumb travels the bar width minus its own width, so it never runs past the
     * bar's end.
     */
    private float getThumbXForProgress(int progress) {
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        float range = (float) progress / 100;
        return getBaseThumbX() + range * (mSliderBarView.getWidth() - thumbWidth);
    }

    /**
     * This inverts getThumbXForProgress. With the same numbers, X 200 gives round(200 / 400 * 100)
     * = 50. X values left of the bar or past the thumb's travel clamp to 0 or 100.
     */
    private int getProgressForX(float x) {
        float range = x - getBaseThumbX();
        // progress base : 100
        int progress = Math.round(range / (mSliderBarView.getWidth() - thumbWidth) * 100);
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    private void initView(AttributeSet attrs, int defStyleAttr) {
        inflate(getContext(), R.layout.view_slider, this);
        unbinder = ButterKnife.bind(this, this);
        mSliderThumbView.setTranslationX(getBaseThumbX());
        // init color drawables
        setThumb(ContextCompat.getDrawable(getContext(),
                colorType.thumbResId));
        setProgressDrawable(ContextCompat.getDrawable(getContext(),
                colorType.progressResId));
    }

    /**
     * Pressing brings the whole slider to full opacity and swaps in the pressed thumb. Releasing
     * dims it back to half and restores the colour thumb.
     */
    private void updatePressedState(boolean pressed) {
        if (!isBarUnset()) {
            mSliderBarView.setPressed(pressed);
            if (thumbDrawable != null) {
                setAlpha(pressed ? 1.0f : 0.5f);
                setThumbInternal(pressed ? mProtoPressedThumb : thumbDrawable);
                refreshThumb();
            }
        }
    }

    private boolean isBarVisible() {
        return mSliderBarView != null &&
               mSliderBarView.getVisibility() == View.VISIBLE;
    }

    /**
     * Rounds progress to the nearest slot. With 5 items the step is 4 and each slot spans 25, so
     * progress 60 gives round(2.4) = 2. With fewer than two items it returns 100, which
     * setProgressInternal rejects because it is not below itemCount.
     */
    private int progressToPosition(int progress) {
        float step = itemCount - 1;
        if (step > 0) {
            return Math.round(progress / (100F / step));
        }
        return 100;
    }

    private void refreshThumb() {
    }

    /**
     * Places a slot at its share of 100. With 5 items, position 2 gives round(25 * 2) = 50, and
     * with fewer than two items the result is 100.
     */
    private int positionToProgress(int position) {
        float step = itemCount - 1;
        if (step > 0) {
            float progress = 100F / step * position;
            return Math.round(progress);
        }
        return 100;
    }

    private boolean isBarUnset() {
        return mSliderBarView == null;
    }

    private float getBaseThumbX() {
        return mSliderBarView.getX();
    }

    /**
     * Moves the thumb to the unsnapped progress, but only when that progress falls into a valid
     * slot. The listener hears only during a touch and only on a slot change. In right-to-left
     * layouts the reported index is mirrored, so with 5 items visual slot 0 is reported as 4.
     */
    private void setProgressInternal(int progress) {
        int position = progressToPosition(progress);
        if (position >= 0 && itemCount > position) {
            mSliderThumbView.setTranslationX(getThumbXForProgress(progress));
            this.progress = progress;
            if (position != lastPosition) {
                if (touching && changeListener != null) {
                    if (rtl) {
                        changeListener.onPositionChanged(this, itemCount - position - 1);
                    } else {
                        changeListener.onPositionChanged(this, position);
                    }
                }
                lastPosition = position;
            }
        }
    }

    /**
     * Sizes the thumb to one slot: a 500 pixel bar with 5 items gives a 100 pixel thumb, and an
     * item count of 0 counts as 1 so the division works. A drawable that is not a GradientDrawable
     * after mutate leaves the thumb as it was.
     */
    private void setThumbInternal(Drawable drawable) {
        if (drawable.mutate() instanceof GradientDrawable) {
            int slotCount = itemCount == 0 ? 1 : itemCount;
            thumbWidth = mSliderBarView.getWidth() / slotCount;
            mSliderThumbView.getLayoutParams().width = thumbWidth;
            mSliderThumbView.setImageDrawable(drawable);
            requestLayout();
        }

    }

    private void setViewVisibility(boolean visible) {
        if (visible) {
            mSliderBarView.setVisibility(View.VISIBLE);
            mSliderThumbView.setVisibility(View.VISIBLE);
        } else {
            mSliderBarView.setVisibility(View.INVISIBLE);
            mSliderThumbView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!isBarVisible()) {
            // Do not consume events while the bar is invisible
            return false;
        }
        switch (MotionEventCompat.getActionMasked(event)) {

            case MotionEvent.ACTION_DOWN:
                touching = true;
                updatePressedState(true);
                if (changeListener != null) {
                    changeListener.onTouchStart(this);
                }
                // Half the thumb width is taken off before converting, so the thumb's centre
                // rather than its left edge lands under the finger.
                touchX = event.getX();
                // Adjust DOWN event to thumb
                setProgressInternal(getProgressForX(touchX - thumbWidth / 2));
                break;
            case MotionEvent.ACTION_MOVE:
                // Allow thumb follow the finger
                setProgressInternal(getProgressForX(event.getX() - thumbWidth / 2));
                break;

            // Release and cancel both tell the listener the touch ended, then snap the stored
            // progress to the nearest slot before dimming the slider.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (changeListener != null) {
                    changeListener.onTouchEnd(this);
                }
                touchX = -1;
                int position = progressToPosition(progress);
                setProgressInternal(positionToProgress(position));
                updatePressedState(false);
                touching = false;
                break;
        }
        return true;
    }

    /**
     * Reads the slot from the stored progress, which in right-to-left layouts holds the mirrored
     * value.
     */
    public int getPosition() {
        ThreadUtils.assertMainThread();
        return progressToPosition(this.progress);
    }

    public int getProgress() {
        return this.progress;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView already binds the views, and a detach unbinds them, so binding again is only
        // needed after a detach followed by a new attach.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        // Dimmed until touched
        setAlpha(0.5f);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reading this on every measure keeps the mirroring in setPosition, setProgress and the
        // position callback in step with the current layout direction.
        rtl = (ViewCompat.LAYOUT_DIRECTION_RTL == ViewCompat.getLayoutDirection(this));
    }

    public void setColorType(ColorType colorType) {
        this.colorType = colorType;
        // Then update colors
        setThumb(ContextCompat.getDrawable(getContext(),
                this.colorType.thumbResId));
        setProgressDrawable(ContextCompat.getDrawable(getContext(),
                this.colorType.progressResId));
    }

    public void setItemCount(int itemCount) {
        ThreadUtils.assertMainThread();
        this.itemCount = itemCount;
        // The slider is shown only for three or more items
        if (itemCount >= 3 && thumbDrawable != null) {
            setViewVisibility(true);
            // The thumb is applied again so its width matches the new slot count.
            setThumbInternal(thumbDrawable);
        } else {
            setViewVisibility(false);
        }
    }

    public void setOnChangeListener(OnChangeListener listener) {
        ThreadUtils.assertMainThread();
        this.changeListener = listener;
    }

    public void setPosition(int position) {
        ThreadUtils.assertMainThread();
        // Mirrors for right-to-left: with 5 items, position 0 becomes internal slot 4, which is
        // progress 100.
        setProgressInternal(positionToProgress(rtl ? itemCount - 1 - position : position));
    }

    public void setProgress(int progress) {
        ThreadUtils.assertMainThread();
        // Outside updates are ignored while the user drags, so they cannot pull the thumb away
        // from the finger. Right-to-left layouts store 100 minus the given progress.
        if (!touching) {
            setProgressInternal(rtl ? 100 - progress : progress);
        }
    }

    public void setProgressDrawable(Drawable drawable) {
        ThreadUtils.assertMainThread();
        mSliderBarView.setImageDrawable(drawable);
    }

    public void setThumb(Drawable thumb) {
        ThreadUtils.assertMainThread();
        this.thumbDrawable = thumb;
        setThumbInternal(this.thumbDrawable);
    }
}
