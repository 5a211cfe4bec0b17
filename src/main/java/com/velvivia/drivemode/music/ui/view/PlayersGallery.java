/*
 * RecyclerView gallery of media players that adds sound feedback and reports selection to one
 * listener. It installs its own latchable listener while attached to a window and removes it on
 * detach. That listener plays scroll, select and end sounds and forwards selected, latched and
 * scrolled events with the application at each position. Callers must use a PlayersGalleryAdapter
 * and OnSelectedPlayerListener, because the generic setters throw. A locked flag makes the view
 * consume all touches.
 */
package com.velvivia.drivemode.music.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.music.ui.adapter.PlayersGalleryAdapter;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class PlayersGallery extends LatchableRecyclerView
{
    private OnSelectedPlayerListener selectedPlayerListener;
    /**
     * True from the first scroll callback of a gesture until idle, latch or end-of-list, so the
     * scroll sound plays once per gesture.
     */
    private boolean scrolling = false;
    private boolean locked = false;

    @Inject
    FeedbackManager feedbackManager;

    public PlayersGallery(Context context) {
        super(context);
        resetTouch();
    }

    public PlayersGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetTouch();
    }

    /**
     * Injection is skipped in the layout editor, where feedbackManager stays null.
     */
    private void resetTouch() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
    }

    @Override
    protected Adapter<?> getAdapterWithValidation() {
        Adapter<?> adapter = getAdapter();
        // Throws IllegalStateException when no adapter is set, so later code can rely on a
        // non-null adapter.
        if (adapter == null) {
            throw new IllegalStateException();
        }
        return adapter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses super's setter, because this class's own setLatchableListener always throws. It is
        // cleared on detach, so no callbacks reach a detached view.
        super.setLatchableListener(latchableListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.setLatchableListener(null);
        super.onDetachedFromWindow();
    }

    private final LatchableListener latchableListener = new SimpleLatchableListener(this) {
        @Override
        public void onEmptyViewType() {
            feedbackManager.playScrollEnd();
            scrolling = false;
        }

        @Override
        public void onItemLatched(int position, View child) {
            // Nothing happens, including the scrolling reset, unless a listener is set.
            if (selectedPlayerListener != null) {
                scrolling = false;
                PlayersGalleryAdapter adapter = (PlayersGalleryAdapter) getAdapter();
                if (adapter != null) {
                    selectedPlayerListener.onPlayerClicked(position, adapter.getApplicationAt(position));
                }
            }
        }

        @Override
        public void onItemSelected(int position, boolean newPosition) {
            if (selectedPlayerListener != null) {
                feedbackManager.playSelectSmall();
                PlayersGalleryAdapter adapter = (PlayersGalleryAdapter) getAdapter();
                if (adapter != null) {
                    selectedPlayerListener.onPlayerSelected(position, adapter.getApplicationAt(position), newPosition);
                }
            }
        }

        @Override
        public void onScrollStateChange(LatchableRecyclerView recyclerView, int state) {
            if (state == RecyclerView.SCROLL_STATE_IDLE) { // idle
                scrolling = false;
            }
            super.onScrollStateChange(recyclerView, state);
        }

        @Override
        public void onLatchableScrolled(LatchableRecyclerView recyclerView, int dx, int dy) {
            // Plays a sound only when the scroll has room to move. With 5 items and item 4
            // selected, dx > 0 plays nothing, yet scrolling still becomes true. Later moves in the
            // same gesture play no sound, but every move is still forwarded to the listener.
            if (!scrolling) {
                if (dx < 0 && getSelectedItemPosition() > 0) {
                    feedbackManager.playScrollRight();
                } else if (dx > 0 && getSelectedItemPosition() < getItemCount() - 1) {
                    feedbackManager.playScrollLeft();
                }
                scrolling = true;
            }

            if (selectedPlayerListener != null) {
                selectedPlayerListener.onScrolled(dx, dy);
            }
            super.onLatchableScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When locked, the gallery returns true without calling super: it takes every event from
        // its children and performs no scrolling.
        return locked || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return locked || super.onTouchEvent(e);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Rejects any adapter that is not a PlayersGalleryAdapter; the overload below requires the
        // main thread.
        throw new UnsupportedOperationException();
    }

    public void setAdapter(PlayersGalleryAdapter adapter) {
        ThreadUtils.assertMainThread();
        super.setAdapter(adapter);
    }

    @Override
    public void setLatchableListener(LatchableListener latchableListener) {
        // Selection is reported through setOnSelectedPlayerListener.
        throw new UnsupportedOperationException("use OnSelectedContactListener instead");
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setOnSelectedPlayerListener(OnSelectedPlayerListener listener) {
        ThreadUtils.assertMainThread();
        this.selectedPlayerListener = listener;
    }

    public interface OnSelectedPlayerListener {

        void onPlayerSelected(int position, RegisteredApplication player, boolean newPosition);

        void onScrolled(int dx, int dy);

        void onPlayerClicked(int position, RegisteredApplication player);
    }
}
