/*
 * A latching RecyclerView that lists registered applications, plays feedback cues as the user
 * scrolls, and reports selection, long-press and scroll events to a single
 * OnSelectedApplicationListener. Construction injects FeedbackManager from the context's object
 * graph, except in edit mode. A private latchable listener is installed on attach and removed on
 * detach. The public setAdapter(Adapter) and setLatchableListener both throw, so only an
 * ApplicationGalleryAdapter and that internal listener can be used. The scrolling flag limits
 * directional feedback to one cue per gesture.
 */
package com.velvivia.drivemode.app.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.ui.adapter.ApplicationGalleryAdapter;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class ApplicationGallery extends LatchableRecyclerView {

    /**
     * Set by the first scroll callback of a gesture and cleared on idle scroll state, on an item
     * latch (only when a listener is set) or on the empty view type; it keeps scroll feedback from
     * repeating.
     */
    private boolean scrolling = false;

    @Inject
    FeedbackManager feedbackManager;

    private OnSelectedApplicationListener selectedApplicationListener;


    public interface OnSelectedApplicationListener {
        void onApplicationSelected(int index, RegisteredApplication application);

        void onApplicationLongPressed(int index, RegisteredApplication application);

        void onScrolled(int dx, int dy);
    }

    public ApplicationGallery(Context context) {
        super(context);
        resetTouch();
    }

    public ApplicationGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetTouch();
    }


    /**
     * Injects this view's fields from the context's object graph. In edit mode this is skipped, so
     * feedbackManager stays null in a layout preview.
     */
    private void resetTouch() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
    }

    @Override
    public Adapter<?> getAdapter() {
        return super.getAdapter();
    }

    /**
     * Throws IllegalStateException when no adapter is set, instead of returning null.
     */
    @Override
    protected Adapter<?> getAdapterWithValidation() {
        final Adapter<?> adapter = getAdapter();
        if (adapter == null) {
            throw new IllegalStateException();
        }
        return adapter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        super.setLatchableListener(latchableListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.setLatchableListener(null);
        super.onDetachedFromWindow();
    }

    /**
     * The only way to set an adapter here; the listener casts to ApplicationGalleryAdapter when it
     * looks up applications by position.
     */
    public void setAdapter(ApplicationGalleryAdapter adapter) {
        ThreadUtils.assertMainThread();
        super.setAdapter(adapter);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setLatchableListener(LatchableListener listener) {
        throw new UnsupportedOperationException();
    }

    /**
     * With a null listener, selection, long-press and scroll reports stop, and so does the select
     * feedback. Directional scroll feedback still plays.
     */
    public void setOnSelectedApplicationListener(OnSelectedApplicationListener listener) {
        ThreadUtils.assertMainThread();
        this.selectedApplicationListener = listener;
    }

    private final LatchableListener latchableListener = new SimpleLatchableListener(this) {
        @Override
        public void onItemSelected(int position, boolean fromUser) {
            if (selectedApplicationListener != null) {
                feedbackManager.playSelectSmall();
                ApplicationGalleryAdapter adapter = (ApplicationGalleryAdapter) ApplicationGallery.this.getAdapter();
                if (adapter != null) {
                    selectedApplicationListener.onApplicationLongPressed(position, adapter.getApplication(position));
                }
            }
        }

        @Override
        public void onItemLatched(int position, View currentChild) {
            if (selectedApplicationListener != null) {
                scrolling = false;
                ApplicationGalleryAdapter adapter = (ApplicationGalleryAdapter) ApplicationGallery.this.getAdapter();
                if (adapter != null) {
                    selectedApplicationListener.onApplicationSelected(position, adapter.getApplication(position));
                }
            }
        }

        @Override
        public void onEmptyViewType() {
            feedbackManager.playScrollEnd();
            scrolling = false;
        }

        @Override
        public void onLatchableScrolled(LatchableRecyclerView view, int dx, int dy) {
            // Directional feedback plays once per gesture, and only when there is an item to move
            // to. Negative dx with a position above 0 plays playScrollRight; positive dx below the
            // last index plays playScrollLeft. With 5 items at position 4, dx = 10 plays nothing,
            // but the flag is still set.
            if (!scrolling) {
                if (dx < 0 && getSelectedItemPosition() > 0) {
                    feedbackManager.playScrollRight();
                } else if (dx > 0 && getSelectedItemPosition() < getItemCount() - 1) {
                    feedbackManager.playScrollLeft();
                }
                scrolling = true;
            }

            if (selectedApplicationListener != null) {
                selectedApplicationListener.onScrolled(dx, dy);
            }
            super.onLatchableScrolled(view, dx, dy);
        }

        @Override
        public void onScrollStateChange(LatchableRecyclerView view, int newState) {
            // 0 is the idle scroll state
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrolling = false;
            }
            super.onScrollStateChange(view, newState);
        }
    };
}
