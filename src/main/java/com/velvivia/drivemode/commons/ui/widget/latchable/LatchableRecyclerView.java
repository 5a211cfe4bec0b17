/*
 * Keeps a linear list, horizontal or vertical, that settles one item at the view's centre after
 * drags, flings, D-pad keys and programmatic scrolls, and reports that item through
 * LatchableListener. The nested Adapter pads the data with getWindowOffset() invisible items at
 * each end, so an adapter position is the data index plus that offset. selectedPosition and
 * smoothScrollToItem work in adapter positions, while the public getters and scrollToPosition work
 * in data indices. The internal scroll listener keeps running offsets in scrolledX and scrolledY,
 * resets them to the selected item's centre when scrolling goes idle, and then latches that item.
 * Fast mode animates a size factor between 1 and 0.66666 over 200 ms, and while it is on, items
 * are latched as they cross the centre rather than at idle. setAdapter waits until this view is
 * measured before attaching the adapter, because item sizes derive from the view's width and
 * height.
 */
package com.velvivia.drivemode.commons.ui.widget.latchable;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.ViewUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.gesture.TouchDetectionHelper;

import java.lang.reflect.Field;

import timber.log.Timber;

/**
 * A RecyclerView which latches the item nearest to the center after scrolling.
 *
 * General usage:
 * <ul>
 * <li>Check {@link #getSelectedItemPosition()} on scrolling.</li>
 * <li>Check {@link #getSelectedView()} on scrolling for animating the target view's property.</li>
 * </ul>
 */
public class LatchableRecyclerView extends RecyclerView {
    /**
     * Callbacks raised by the scroll listener, gesture and key handling, and smoothScrollToItem.
     * All positions passed to them are data indices, not adapter positions.
     */
    public interface LatchableListener {
        void onLatchableScrolled(LatchableRecyclerView recyclerView, int dx, int dy);

        /**
         * Touch taps, including short flings that are treated as taps, dispatch with isTap false.
         * D-pad centre and the enter keys dispatch with isTap true.
         */
        void onItemSelected(int position, boolean isTap);

        /**
         * Raised from the scroll listener at idle, or during fast-mode scrolling, and from
         * notifySelectionChanged. The view can be null when no holder has been bound at that
         * position.
         */
        void onItemLatched(int position, View view);

        void onScrollStateChange(LatchableRecyclerView recyclerView, int newState);

        /**
         * Raised when smoothScrollToItem is asked for a padding position or a position outside the
         * item range, which is how movement past either end is reported.
         */
        void onEmptyViewType();
    }

    /**
     * Fades and shrinks each child by its distance from the container's horizontal centre. Its
     * other callbacks do nothing.
     */
    public static class SimpleLatchableListener implements LatchableRecyclerView.LatchableListener {
        private final ViewGroup mContainer;

        public SimpleLatchableListener(ViewGroup container) {
            mContainer = container;
        }

        @Override
        public void onLatchableScrolled(LatchableRecyclerView recyclerView, int dx, int dy) {
            // The index bound comes from the container's child count, but each child is read from
            // the recycler view. Indices with no child, or with a child of zero height, are
            // skipped.
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                View view = recyclerView.getChildAt(i);
                if (view == null || view.getHeight() == 0) {
                    continue;
                }
                // The width is halved in integer arithmetic before widening to float. Example:
                // container at x 0 with width 400 gives centre 200 and parentEdgeX -200.
                float centerViewX = mContainer.getWidth() / 2;
                float itemCenterX = view.getX() + view.getWidth() / 2;
                float viewAlpha = 0.65f;

                float parentEdgeX = mContainer.getX() - centerViewX;
                // Continuing the example: an item centred at 200 gets factor 0, so alpha 1 and
                // scale 1. An item centred at 0 or 400 gets |200/-200| = 1, so alpha 0.35 and
                // scale 0.8.
                float alpha = 1 - viewAlpha * Math.abs((centerViewX - Math.abs(itemCenterX)) / parentEdgeX);
                float scale = 1 - 0.2f * Math.abs((centerViewX - Math.abs(itemCenterX)) / parentEdgeX);
                view.setAlpha(alpha);
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        }

        @Override
        public void onScrollStateChange(LatchableRecyclerView recyclerView, int newState) {

        }

        @Override
        public void onEmptyViewType() {

        }

        @Override
        public void onItemSelected(int position, boolean isTap) {

        }

        @Override
        public void onItemLatched(int position, View view) {

        }
    }

    /**
     * An adapter for LatchableRecyclerView.
     */
    public abstract static class Adapter<T extends ViewHolder> extends RecyclerView.Adapter<T> {
        /**
         * Separate from the view's own helper. It applies the fast-mode size to each view as it is
         * bound, so views created after the toggle match the others.
         */
        private final FastModeHelper fastModeHelper = new FastModeHelper();
        /**
         * Maps each adapter position to the holder most recently bound there. getViewAtPosition
         * reads the selected and latched views from it.
         */
        private final SparseArray<T> holders = new SparseArray<>();

        /**
         * Set once, from the layout manager, in setAdapter's after-measure callback. It is passed
         * to FastModeHelper on every bind.
         */
        private int firstVisiblePosition;
        /**
         * Null until setAdapter's after-measure callback runs, so until then getScaledWidth and
         * getScaledHeight return 0. computeSnapPosition treats a size of 0 as "no position".
         */
        private LatchableRecyclerView recyclerView;
        /**
         * Mirrors the view's fast-mode flag and chooses the 0.66666 or 1 factor used on bind.
         */
        private boolean fastMode;

        /**
         * Receives the data index, which is the adapter position minus getWindowOffset().
         */
        public abstract void bindItem(T holder, int position);

        /**
         * Receives the data index. A return value of -1 would make the item be treated like a
         * padding item: hidden and never bound.
         */
        public abstract int getItemType(int position);

        /**
         * Gets the number of data items, excluding the empty items at the first and the last position.
         */
        public abstract int getDataCount();

        /**
         * Gets the number of items at the first and the last position. These item are empty.
         */
        public abstract int getWindowOffset();

        public abstract float getScale();

        /**
         * Gets the number of items on the screen.
         */
        public abstract int getVisibleCount();

        final void setRecyclerView(LatchableRecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        final void setFastMode(boolean fastMode) {
            this.fastMode = fastMode;
        }

        final int getFirstVisiblePosition() {
            return firstVisiblePosition;
        }

        final void setFirstVisiblePosition(int firstVisiblePosition) {
            this.firstVisiblePosition = firstVisiblePosition;
        }

        /**
         * Divides in integers before applying the float scale. Example: width 1000, visible count
         * 5 and scale 0.8 give 200 * 0.8 = 160. A visible count of 0 throws ArithmeticException.
         */
        final int getScaledWidth() {
            final int width = recyclerView != null ? recyclerView.getWidth() : 0;
            return (int) (width / getVisibleCount() * getScale());
        }

        final int getScaledHeight() {
            final int height = recyclerView != null ? recyclerView.getHeight() : 0;
            return (int) (height / getVisibleCount() * getScale());
        }

        T getHolder(int position) {
            return holders.get(position);
        }

        @Override
        public final int getItemCount() {
            // Example: 10 data items with a window offset of 2 give 14 adapter positions, with
            // indices 0–1 and 12–13 used as padding.
            return getWindowOffset() * 2 + getDataCount();
        }

        @Override
        public final int getItemViewType(int position) {
            // Returns -1 for padding and for any out-of-range position, including negative ones.
            // smoothScrollToItem and isScrollBlocked rely on this as their end-of-list test.
            // Example: with offset 2 and 10 data items, position 5 returns getItemType(3), and
            // position 12 returns -1.
            return (position >= getWindowOffset() && position < getDataCount() + getWindowOffset()) ? getItemType(position - getWindowOffset()) : -1;
        }

        @Override
        public final void onBindViewHolder(T holder, int position) {
            // Recorded before the padding check, so padding holders are stored as well.
            holders.put(position, holder);
            // Applies the item size on every bind, using factor 0.66666 in fast mode and 1
            // otherwise. The last argument is 1 in fast mode and 0 otherwise.
            fastModeHelper.setDimension(holder.itemView, firstVisiblePosition, getScaledWidth(), getScaledHeight(), fastMode ? 0.66666f : 1);
            fastModeHelper.onRecyclerScrolled(recyclerView, firstVisiblePosition, getScale(), 0.66666f, fastMode ? 1 : 0);
            if (getItemViewType(position) == -1) {
                // INVISIBLE rather than GONE keeps the padding item's slot in the layout, so the
                // first and last data items can still reach the centre.
                holder.itemView.setVisibility(View.INVISIBLE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                bindItem(holder, position - getWindowOffset());
                // Stores the adapter position, not the data index. smoothScrollToItem reads this
                // tag to find an anchor view.
                holder.itemView.setTag(R.string.view_position, position);
            }
        }
    }

    private final TouchDetectionHelper touchDetectionHelper = new TouchDetectionHelper();
    /**
     * Used only by animateFastMode, to resize the attached children on each animation frame.
     */
    private final FastModeHelper fastModeHelper = new FastModeHelper();
    private LatchableRecyclerView.LatchableListener listener;
    private LatchableRecyclerView.Adapter<?> adapter;
    /**
     * Refreshed on every onMeasure. When true, horizontal gestures, keys and scrolledX are
     * mirrored.
     */
    private boolean rightToLeft;
    private boolean fastMode;
    /**
     * An adapter position that includes padding. It is -1 until smoothScrollToItem first succeeds,
     * and it changes as soon as a scroll is requested, before that scroll finishes.
     */
    private int selectedPosition = -1;
    /**
     * The data index last reported through onItemLatched. It is cleared on touch down and by
     * clearSelection.
     */
    private int lastSelectedPosition = -1;
    /**
     * Once set it is never cleared, so onDraw posts delayedSelection at most once.
     */
    private boolean selectionPosted;

    /**
     * A value of -1 means no touch is in progress. resetTouch restores it after release, cancel,
     * or an ignored event.
     */
    private float touchDownY = -1;
    private float touchDownX = -1;
    /**
     * Converts the 24 dp touch slop to pixels. Example: density 2 gives a slop of 48 px.
     */
    private float density;
    /**
     * Non-null while the fast-mode animation runs; onTouchEvent ignores all touches during that
     * time.
     */
    private ValueAnimator animator;
    /**
     * Running scroll offsets accumulated from onScrolled. The idle handler overwrites them with
     * the selected item's centre so they do not drift.
     */
    private int scrolledY;
    private int scrolledX;
    private GestureDetectorCompat gestureDetector;
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityXPx, float velocityYPx) {
            // Needs at least two attached children, a selection, and input enabled; otherwise the
            // fling is left unhandled.
            if (event1 == null || event2 == null || getChildAt(1) == null || selectedPosition == -1 || inputDisabled) {
                return false;
            }

            // A fling that stays within the touch slop is treated as a tap and dispatches the
            // selection instead of moving.
            if (!touchDetectionHelper.isMovedBeyondSlop(getContext(), event1, event2)) {
                // enforce tapping
                onSingleTapUp(event2);
                return true;
            }

            final float distance;

            if (isHorizontal()) {
                distance = event2.getX() - event1.getX();
            } else {
                distance = event2.getY() - event1.getY();
            }

            // Moves one item per fling, whatever the velocity. A positive distance means the
            // finger moved right or down, which selects the previous item, or the next item in a
            // right-to-left horizontal layout.
            if (distance > 0) {
                if (isHorizontal() && rightToLeft) {
                    smoothScrollToItem(selectedPosition + 1);
                } else {
                    smoothScrollToItem(selectedPosition - 1);
                }
            } else {
                if (isHorizontal() && rightToLeft) {
                    smoothScrollToItem(selectedPosition - 1);
                } else {
                    smoothScrollToItem(selectedPosition + 1);
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Dispatches the currently centred item. It does not scroll to the item under the
            // finger.
            if (!inputDisabled) {
                dispatchSelected(getSelectedItemPosition(), false);
            }
            return true;
        }
    };
    /**
     * Blocks flings, taps and touch scrolling. Key handling in onKeyUp does not check it.
     */
    private boolean inputDisabled = false;
    /**
     * A target saved by smoothScrollToItem when no children exist yet. addView uses it once and
     * clears it.
     */
    private int pendingScrollPosition = -1;
    private final OnScrollListener scrollListener = new OnScrollListener() {
        // Pixel tolerance, used by computeSnapPosition, for how close the offset must be to an
        // item boundary.
        private int threshold = 80;
        // Cleared while scrolling in fast mode so that the next idle state does not latch again.
        // It is restored in the idle handler's finally block.
        private boolean canSelect = true;

        // Returns a data index, or -1. It returns -1 when the item size is 0 (no adapter, or not
        // yet measured) and when the remainder is not within threshold pixels below a full item
        // size. A remainder just past a boundary, such as 10 with width 200, gives |10 - 200| =
        // 190 and so does not match.
        private int computeSnapPosition() {
            int pos = -1;
            if (getItemWidth() == 0) {
                return pos;
            }
            if (isHorizontal()) {
                // Converts the running scroll offset into a data index, skewed by a quarter
                // item per padding item. Example: item width 200, window offset 2, scrolledX 580
                // gives 580 - 100 + 100 = 580. Then 580 % 200 = 180, and |180 - 200| = 20 < 80, so
                // the position is 2. With scrolledX 500 the remainder is 100, so the result is -1.
                final int scroll = scrolledX - ((getWindowOffsetItemCount()) * getItemWidth() / 4) + getItemWidth() / 2;
                if (Math.abs(scroll % getItemWidth() - getItemWidth()) < threshold) {
                    pos = scroll / getItemWidth();
                }
            } else {
                final int scroll = scrolledY - ((getWindowOffsetItemCount()) * getItemHeight() / 4) + getItemHeight() / 2;
                if (Math.abs(scroll % getItemHeight() - getItemHeight()) < threshold) {
                    pos = scroll / getItemHeight();
                }
            }
            return pos;
        }

        // The index reported comes from selectedPosition, while the view passed with it is looked
        // up at the given adapter position.
        private void performOnSelected(int position) {
            Timber.d("performOnSelected");
            final Adapter<?> adapter = getAdapter();
            // Nothing is reported without a listener, without an adapter, or when there are no
            // data items.
            if (listener != null && adapter != null && adapter.getDataCount() != 0) {
                final int center = getSelectedItemPosition();
                listener.onItemLatched(center, getViewAtPosition(position));
                lastSelectedPosition = center;
            } else {
                Timber.d("no listener or no items");
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            // Forwarded for every state, before any idle handling.
            if (listener != null) {
                listener.onScrollStateChange((LatchableRecyclerView) recyclerView, newState);
            }

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                try {
                    // Returning here still runs the finally block, so canSelect is restored.
                    if (selectedPosition == -1) {
                        Timber.d("invalid position!");
                        return;
                    }
                    // Outside fast mode, or when fast mode did not latch during this scroll, the
                    // offset is reset to the selected item's centre. Example: selectedPosition 4,
                    // offset 2 and width 200 give (4 - 2) * 200 + 100 = 500.
                    if (!fastMode && canSelect) {
                        if (isHorizontal()) {
                            final int width = getItemWidth();
                            scrolledX = (selectedPosition - getWindowOffsetItemCount()) * width + width / 2;
                        } else {
                            final int height = getItemHeight();
                            scrolledY = (selectedPosition - getWindowOffsetItemCount()) * height + height / 2;
                        }
                        // A zero-delta callback lets listeners restyle items at the corrected
                        // offset before the latch is reported.
                        if (listener != null) listener.onLatchableScrolled((LatchableRecyclerView) recyclerView, 0, 0);
                        performOnSelected(selectedPosition);
                    }
                } finally {
                    canSelect = true;
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // In a right-to-left layout, subtracting dx keeps scrolledX growing toward later
            // items, matching the left-to-right case.
            if (rightToLeft) {
                scrolledX -= dx;
            } else {
               scrolledX+= dx;
            }
            scrolledY += dy;

            if (listener != null) listener.onLatchableScrolled((LatchableRecyclerView) recyclerView, dx, dy);
            // check current position under center on the screen.
            // In fast mode canSelect is cleared so the idle state doesn't select again
            int viewPos = computeSnapPosition();
            if (fastMode) {
                canSelect = false;
                // computeSnapPosition returns a data index, so the window offset is added back to
                // form the adapter position that performOnSelected expects.
                if (viewPos >= 0) {
                    performOnSelected(viewPos + getWindowOffsetItemCount());
                } else {
                    Timber.d("invalid view pos");
                }
            }
        }
    };

    /**
     * Posted from the first onDraw that has a selection. It scrolls again to selectedPosition once
     * views exist, so the item ends up centred.
     */
    private final Runnable delayedSelection = () -> {
        Timber.d("dispatching delayed selection");
        smoothScrollToItem(selectedPosition);
    };

    public LatchableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LatchableRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Reads android:orientation and defaults to vertical. In the layout editor the value is
     * compared as the string "horizontal"; at run time the integer is passed straight to
     * LinearLayoutManager, which relies on the attribute values matching its HORIZONTAL and
     * VERTICAL constants.
     */
    private int readOrientation(AttributeSet attrs) {

        if (isInEditMode()) {
            if ("horizontal".equals(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation"))) {
                return LinearLayoutManager.HORIZONTAL;
            }
            return LinearLayoutManager.VERTICAL;
        }

        if (null != attrs) {
            return attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", LinearLayoutManager.VERTICAL);
        }

        return LinearLayoutManager.VERTICAL;
    }

    /**
     * Moves one item when the primary-axis delta is larger than the cross-axis delta; otherwise it
     * re-centres the current item. The deltas are down-point minus up-point, so a positive value
     * selects the next item. Example: dx 120 and dy 30 select the next item.
     */
    private void snapToDirection(float dx, float dy) {
        if (Math.abs(dx) > Math.abs(dy)) {
            if (dx < 0) {
                smoothScrollToItem(selectedPosition - 1);
            } else if (dx > 0) {
                smoothScrollToItem(selectedPosition + 1);
            }
        } else {
            smoothScrollToItem(selectedPosition);
        }
    }

    /**
     * Takes an adapter position. It scrolls by the pixel distance between an anchor child's centre
     * and this view's centre, plus the number of item sizes from the anchor to the target. Padding
     * and out-of-range targets stop here and report onEmptyViewType.
     */
    private void smoothScrollToItem(int position) {
        Integer targetViewPosition = null;
        if (getAdapter() == null) {
            Timber.d("no adapter");
            return;
        }
        if (getItemViewTypeAt(position) == -1) {
            if (listener != null) {
                listener.onEmptyViewType();
            }
            Timber.d("empty view type");
            return;
        }

        // With no children there is nothing to measure from, so the target is saved and addView
        // replays it.
        if (getChildCount() == 0) {
            pendingScrollPosition = position;
            Timber.d("no child, pending scroll");
            return;
        }

        View currentVisibleView = null;
        // The anchor is the first attached child that carries a position tag. Without one, nothing
        // scrolls and selectedPosition is left unchanged.
        for (int i = 0; i < getChildCount(); i++) {
            currentVisibleView = getChildAt(i);
            targetViewPosition = ((Integer) currentVisibleView.getTag(R.string.view_position));
            if (targetViewPosition != null) {
                break;
            }
        }
        if (targetViewPosition == null) {
            return;
        }

        int scrollOffset = position - targetViewPosition;

        // The horizontal branch, left to right. Example: view width 1000 (centre 500), anchor at x
        // 100 with width 200 and tag 3, target 5 gives 100 + 100 - 500 + 2 * 200 = 100, so the
        // view scrolls by 100.
        if (isHorizontal()) {
            final int scrollByX;
            int diffX;
            int center = getWidth() / 2;
            // Right-to-left mirrors the offset term. Example: anchor at x 700 with width 200 and
            // tag 3, target 5 gives 700 + 100 - 500 - 400 = -100.
            if (rightToLeft) {
                diffX = (int) currentVisibleView.getX();
                int centerView = currentVisibleView.getWidth() / 2;
                diffX += centerView - center;
                diffX -= currentVisibleView.getWidth() * scrollOffset;
                scrollByX = diffX;
            } else {
                diffX = (int) currentVisibleView.getX();
                diffX += currentVisibleView.getWidth() / 2;
                diffX -= center;
                diffX += scrollOffset * currentVisibleView.getWidth();
                scrollByX = diffX;
            }
            smoothScrollBy(scrollByX, 0);
        } else {
            // The vertical branch has no right-to-left variant. It measures from the anchor's top
            // and height against the view's vertical centre.
            int center = getHeight() / 2;
            int diffY = (int) currentVisibleView.getY();
            int centerView = currentVisibleView.getHeight() / 2;
            diffY += centerView;
            diffY -= center;
            smoothScrollBy(0, diffY + (scrollOffset * currentVisibleView.getHeight()));
        }
        // Set right after the scroll is requested, so the idle handler and the gesture code
        // already see the target.
        selectedPosition = position;
    }

    /**
     * Nothing is dispatched before the first selection exists. The position argument is a data
     * index.
     */
    private void dispatchSelected(int position, boolean isTap) {
        if (listener != null && selectedPosition != -1) {
            listener.onItemSelected(position, isTap);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout is never reversed. Other methods cast the layout manager to
        // LinearLayoutManager and depend on this one being installed here.
        setLayoutManager(new LinearLayoutManager(getContext(), readOrientation(attrs), false));
        // Goes through super because this class's own setOnScrollListener always throws.
        super.setOnScrollListener(scrollListener);
        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
        density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        try {
            // A failure to replace the interpolator is only logged, and scrolling keeps the base
            // interpolator.
            setInterpolator(getClass());
        } catch (NoSuchFieldException e) {
            Timber.e(e, e.getMessage());
        }
    }

    /**
     * Cancels any running animation, then animates the size factor toward 0.66666 when enabling or
     * toward 1 when disabling. Each frame resizes every attached child and relays out. The field
     * is cleared on end so that touches are accepted again.
     */
    private void animateFastMode(boolean fastModeEnabled) {
        AnimatorUtils.INSTANCE.cancel(animator);
        animator = fastModeEnabled ? ValueAnimator.ofFloat(1f, 0.66666f) : ValueAnimator.ofFloat(0.66666f, 1);
        animator.addUpdateListener(animation -> {
            // The adapter is read on every frame, so frames with no adapter are skipped.
            Adapter adapter = getAdapter();
            if (adapter == null) {
                return;
            }
            float value = (float) animation.getAnimatedValue();
            for (int i = 0, c = getChildCount(); i < c; i++) {
                fastModeHelper.setDimension(getChildAt(i), adapter.getFirstVisiblePosition(), adapter.getScaledWidth(), adapter.getScaledHeight(), value);
            }
            fastModeHelper.onRecyclerScrolled(LatchableRecyclerView.this, adapter.getFirstVisiblePosition(), adapter.getScale(), 0.66666f, animation.getAnimatedFraction());
            requestLayout();
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.setDuration(200).start();
    }

    /**
     * The distance is down-point minus current point, so a positive value moves toward later
     * items; right-to-left horizontal layouts swap the neighbours checked. A move is blocked when
     * the neighbour in that direction is padding. Example: offset 2 and selectedPosition 2 make
     * position 1 padding, so backward drags are blocked.
     */
    private boolean isScrollBlocked(float distance, Adapter<?> adapter) {
        boolean blocked;
        if (isHorizontal()) {
            if (rightToLeft) {
                blocked = (distance < 0 && adapter.getItemViewType(selectedPosition + 1) == -1) ||
                        (distance > 0 && adapter.getItemViewType(selectedPosition - 1) == -1);
            } else {
                blocked = (distance < 0 && adapter.getItemViewType(selectedPosition - 1) == -1) ||
                        (distance > 0 && adapter.getItemViewType(selectedPosition + 1) == -1);
            }

        } else {
            blocked = (distance < 0 && adapter.getItemViewType(selectedPosition - 1) == -1) ||
                    (distance > 0 && adapter.getItemViewType(selectedPosition + 1) == -1);
        }
        return blocked;
    }

    /**
     * Returns null when no holder has been bound at that position. It throws IllegalStateException
     * without an adapter, and item views must be ViewGroups.
     */
    private ViewGroup getViewAtPosition(int position) {
        final ViewHolder holder = getAdapterWithValidation().getHolder(position);
        return (holder != null) ? (ViewGroup) holder.itemView : null;
    }

    private int getItemViewTypeAt(int position) {
        return getAdapterWithValidation().getItemViewType(position);
    }

    private void resetTouch() {
        touchDownX = -1;
        touchDownY = -1;
    }

    protected boolean isHorizontal() {
        return ((LinearLayoutManager) getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    /**
     * Configures the recyclerview with an interpolator which allow the animation to overshoot its end positions
     *
     * @param rvClass The class of the recycler view in order to find its declared fields
     * @throws NoSuchFieldException Throws the exception if sQuinticInterpolator can not be found.
     */
    private void setInterpolator(Class rvClass) throws NoSuchFieldException {

        Field sQuinticInterpolator = null;

        while (rvClass != null) {

            try {
                sQuinticInterpolator = rvClass.getDeclaredField("sQuinticInterpolator");

                break;
            } catch (NoSuchFieldException e) {
                // look up the superclass next
            }

            rvClass = rvClass.getSuperclass();

        }

        if (sQuinticInterpolator == null) {
            throw new NoSuchFieldException();
        }

        try {
            // setAccessible allows the write when the field is not public. An
            // IllegalAccessException is logged and leaves the interpolator unchanged.
            sQuinticInterpolator.setAccessible(true);
            sQuinticInterpolator.set(rvClass, new OvershootInterpolator(1.0f));
        } catch (IllegalAccessException e) {

            Timber.e(e, e.getMessage());
        }

    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The target is copied into a local because the field is cleared immediately. Only the
        // first child added after a deferred scroll replays it, and only after that child is
        // measured.
        if (pendingScrollPosition != -1) {
            Timber.d("found pending scroll");
            final int position = pendingScrollPosition;
            ViewUtils.runAfterMeasure(child, (w, h, c) -> {
                Timber.d("finish measure, time to set position!");
                smoothScrollToItem(position);
            });
            pendingScrollPosition = -1;
        }
    }

    /**
     * Clears the last selected position.
     */
    public void clearSelection() {
        ThreadUtils.checkMainThread();
        lastSelectedPosition = -1;
    }

    /**
     * Requires a listener; with none set, this throws NullPointerException.
     */
    public void notifySelectionChanged() {
        listener.onItemLatched(getSelectedItemPosition(), getSelectedView());
    }

    public boolean isFastModeEnabled() {
        ThreadUtils.checkMainThread();
        return fastMode;
    }

    @Override
    public Adapter<?> getAdapter() {
        // Returns an adapter passed to setAdapter that is still waiting for measurement, before
        // falling back to the attached one. The cast holds because the only path that attaches an
        // adapter takes this class's Adapter.
        return adapter != null ? adapter : (Adapter<?>) super.getAdapter();
    }

    protected Adapter<?> getAdapterWithValidation() {
        final Adapter<?> adapter = getAdapter();
        if (adapter == null) {
            throw new IllegalStateException();
        }
        return adapter;
    }

    /**
     * Gets the number of items.
     * This doesn't include invisible items.
     */
    public int getItemCount() {
        ThreadUtils.checkMainThread();
        final Adapter<?> adapter = getAdapter();
        return (adapter != null) ? adapter.getDataCount() : 0;
    }

    /**
     * Gets the view height of this adapter.
     */
    public int getItemHeight() {
        ThreadUtils.checkMainThread();
        final Adapter<?> adapter = getAdapter();
        return (adapter != null) ? adapter.getScaledHeight() : 0;
    }

    /**
     * Gets the view width of this adapter.
     */
    public int getItemWidth() {
        ThreadUtils.checkMainThread();
        final Adapter<?> adapter = getAdapter();
        return (adapter != null) ? adapter.getScaledWidth() : 0;
    }

    public int getScrolledX() {
        ThreadUtils.checkMainThread();
        return scrolledX;
    }

    public int getScrolledY() {
        ThreadUtils.checkMainThread();
        return scrolledY;
    }

    public long getSelectedItemId() {
        ThreadUtils.checkMainThread();
        // Passes the adapter position, which includes padding, to getItemId.
        return getAdapterWithValidation().getItemId(selectedPosition);
    }

    /**
     * Gets the selected item's position, not counting the invisible offset items.
     */
    public int getSelectedItemPosition() {
        // Example: offset 2 and selectedPosition 4 give 2. With no selection the result is -1
        // minus the offset, for example -3.
        ThreadUtils.checkMainThread();
        return selectedPosition - getWindowOffsetItemCount();
    }

    public ViewGroup getSelectedView() {
        ThreadUtils.checkMainThread();
        return getViewAtPosition(selectedPosition);
    }

    /**
     * Gets the number of items on the screen.
     */
    public int getWindowItemCount() {
        ThreadUtils.checkMainThread();
        final Adapter<?> adapter = getAdapter();
        return (adapter != null) ? adapter.getVisibleCount() : 0;
    }

    /**
     * Gets the number of invisible offset items at each end.
     */
    public int getWindowOffsetItemCount() {
        ThreadUtils.checkMainThread();
        final Adapter<?> adapter = getAdapter();
        return (adapter != null) ? adapter.getWindowOffset() : 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the fast-mode animation so its frames do not keep resizing children after detach.
        AnimatorUtils.INSTANCE.cancel(animator);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The post runs after the current frame, by which point children have been laid out and
        // carry position tags.
        if (!selectionPosted && selectedPosition != -1) {
            post(delayedSelection);
            selectionPosted = true;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Acts on key up. Up and down move one item in either orientation. Left and right apply
        // only to horizontal lists and are swapped right-to-left. Unhandled keys return false so
        // the key can be handled elsewhere.
        boolean consumed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                smoothScrollToItem(selectedPosition - 1);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                smoothScrollToItem(selectedPosition + 1);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!isHorizontal()) {
                    consumed = false;
                } else if (rightToLeft) {
                    smoothScrollToItem(selectedPosition + 1);
                } else {
                    smoothScrollToItem(selectedPosition - 1);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!isHorizontal()) {
                    consumed = false;
                } else if (rightToLeft) {
                    smoothScrollToItem(selectedPosition - 1);
                } else {
                    smoothScrollToItem(selectedPosition + 1);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                dispatchSelected(getSelectedItemPosition(), true);
                break;
            default:
                consumed = false;
                break;
        }
        return consumed;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Re-read on every measure, so a change in layout direction takes effect on the next pass.
        rightToLeft = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles the touch only when no fast-mode animation runs, input is enabled, and either
        // fast mode is on or the gesture detector did not consume the event. In fast mode the
        // detector is skipped entirely, so there are no flings or taps. Otherwise the touch state
        // is reset and the event consumed.
        if (animator == null && (fastMode || !gestureDetector.onTouchEvent(event)) && !inputDisabled) {
            // onTouchEvent must be called only when fastMode or scrolling
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_OUTSIDE:
                    touchDownY = event.getY();
                    touchDownX = event.getX();
                    // A new touch clears the last latched index.
                    lastSelectedPosition = -1;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // check the touch slop
                    final Adapter<?> adapter = getAdapter();
                    if (adapter == null) {
                        return true;
                    }
                    // Moves within 24 dp of the down point are consumed without reaching super, so
                    // small jitters do not scroll the list.
                    if (Math.abs(Math.sqrt(Math.pow(touchDownY - event.getY(), 2) + Math.pow(touchDownX - event.getX(), 2))) < 24 * density) {
                        return true;
                    }
                    float distance = isHorizontal() ? touchDownX - event.getX() : touchDownY - event.getY();
                    // At either end, the drag toward the padding is consumed instead of scrolled.
                    if (isScrollBlocked(distance, adapter)) {
                        return true;
                    }
                    // Caps a drag below one item. Example: with width 200, a distance of 199
                    // reaches super, while 200 is consumed.
                    View view = getSelectedView();
                    if (view != null) {
                        if (isHorizontal()) {
                            if (Math.abs(distance) >= view.getWidth()) {
                                return true;
                            }
                        } else {
                            if (Math.abs(distance) >= view.getHeight()) {
                                return true;
                            }
                        }
                    }
                    // Falls through to super.onTouchEvent so the base class scrolls with the
                    // finger.
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    try {
                        float dy = touchDownY - event.getY();
                        float dx = touchDownX - event.getX();

                        // check the touch slop
                        if (Math.abs(Math.sqrt(Math.pow(dy, 2) + Math.pow(dx, 2))) < 24 * density) {
                            return true;
                        }
                        // Right-to-left negates dx so that a positive value still means "next
                        // item". The vertical case swaps the arguments so that dy is the primary
                        // axis.
                        if (isHorizontal()) {
                            snapToDirection(rightToLeft ? -dx : dx, dy);
                        } else {
                            snapToDirection(dy, dx);
                        }
                    } finally {
                        resetTouch();
                    }
                    // Up and cancel never reach super.onTouchEvent; snapToDirection replaces the
                    // base class's release handling.
                    return true;
            }
            return super.onTouchEvent(event);
        } else {
            resetTouch();
        }
        return true;
    }

    @Override
    public void scrollToPosition(int position) {
        ThreadUtils.checkMainThread();
        // Takes a data index and animates rather than jumping. Example: offset 2 and position 0
        // target adapter position 2.
        final int pos = position + getWindowOffsetItemCount();
        Timber.d("scrolling to %d", pos);
        smoothScrollToItem(pos);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Only the typed overload below is accepted. Calls whose argument is statically this
        // class's Adapter resolve to that overload.
        throw new UnsupportedOperationException();
    }

    public void setAdapter(Adapter adapter) {
        // A null adapter is ignored, so an attached adapter cannot be removed this way.
        if (adapter == null) {
            return;
        }

        this.adapter = adapter;
        // The fast-mode flag is pushed right away, so that binds after attach use the current
        // factor.
        adapter.setFastMode(fastMode);
        ViewUtils.runAfterMeasure(this, (w, h, c) -> {
            // If another adapter was passed before measurement finished, this callback does
            // nothing and the later one wins.
            if (this.adapter != adapter) {
                return;
            }
            adapter.setRecyclerView(LatchableRecyclerView.this);
            adapter.setFirstVisiblePosition(((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
            LatchableRecyclerView.super.setAdapter(this.adapter);
            // Cleared after attaching, so getAdapter falls back to the base class from here on.
            this.adapter = null;
        });
    }

    public void setFastModeEnabled(boolean fastModeEnabled) {
        ThreadUtils.checkMainThread();
        // Acts only on a change. The flag reaches the pending or attached adapter before the
        // animation starts.
        if (this.fastMode != fastModeEnabled) {
            Adapter<?> adapter = getAdapter();
            if (adapter != null) {
                adapter.setFastMode(fastModeEnabled);
            }
            this.fastMode = fastModeEnabled;
            animateFastMode(fastModeEnabled);
        }
    }

    /**
     * Not thread-checked. It affects flings, taps and touch scrolling, but not keys.
     */
    public void setInputDisabled(boolean inputDisabled) {
        this.inputDisabled = inputDisabled;
    }

    public void setLatchableListener(LatchableListener listener) {
        ThreadUtils.checkMainThread();
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        throw new UnsupportedOperationException();
    }
}
