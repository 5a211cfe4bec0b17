/*
 * A latching horizontal list of media items that turns the base list's latch, selection and scroll
 * events into sound feedback and calls on a single OnPlaylistSelectedListener. Its own listener
 * object is installed on attach and removed on detach through the superclass setter. The public
 * setters for a generic listener or adapter throw, so callers must pass a PlaylistGalleryAdapter
 * and use setOnSelectedPlayerListener. A scrolling flag limits the scroll sound to one per
 * gesture.
 */
package com.velvivia.drivemode.music.ui.view;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.music.ui.adapter.PlaylistGalleryAdapter;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class PlaylistGallery extends LatchableRecyclerView {

    @Inject
    FeedbackManager feedbackManager;

    /**
     * True from the first scroll callback of a gesture until the list goes idle, latches an item
     * or reaches an empty view type.
     */
    private boolean scrolling = false;

    private OnPlaylistSelectedListener playlistListener;

    private final LatchableRecyclerView.LatchableListener latchableListener
            = new LatchableRecyclerView.SimpleLatchableListener(this) {

        @Override
        public void onEmptyViewType() {
            feedbackManager.playScrollEnd();
            scrolling = false;
        }

        @Override
        public void onItemLatched(int position, View v) {
            // Without a listener the latch is ignored and the scrolling flag is left as is.
            if (playlistListener != null) {
                scrolling = false;
                final PlaylistGalleryAdapter adapter
                        = (PlaylistGalleryAdapter) PlaylistGallery.this.getAdapter();
                if (adapter != null) {
                    playlistListener.onItemSelected(position, adapter.getMediaItem(position));
                }
            }
        }

        @Override
        public void onItemSelected(int position, boolean longPress) {
            if (playlistListener != null) {
                feedbackManager.playSelectSmall();
                final PlaylistGalleryAdapter adapter
                        = (PlaylistGalleryAdapter) PlaylistGallery.this.getAdapter();
                if (adapter != null) {
                    playlistListener.onItemActivated(position, adapter.getMediaItem(position), longPress);
                }
            }
        }

        @Override
        public void onScrollStateChange(LatchableRecyclerView v, int newState) {
            // 0 is the idle scroll state
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrolling = false;
            }
            super.onScrollStateChange(v, newState);
        }

        @Override
        public void onLatchableScrolled(LatchableRecyclerView v, int dx, int dy) {
            if (!scrolling) {
                // Leftward movement (dx < 0) plays the right-scroll sound unless the first item is
                // selected; rightward movement plays the left-scroll sound unless the last is.
                // With 5 items and position 4, dx > 0 plays nothing, yet the flag is still set.
                if (dx < 0 && getSelectedItemPosition() > 0) {
                    feedbackManager.playScrollRight();
                } else if (dx > 0 && getSelectedItemPosition() < getItemCount() - 1) {
                    feedbackManager.playScrollLeft();
                }
                scrolling = true;
            }
            if (playlistListener != null) {
                playlistListener.onScrolled(dx, dy);
            }
            super.onLatchableScrolled(v, dx, dy);
        }
    };

    public PlaylistGallery(Context context) {
        super(context);
        resetTouch();
    }

    public PlaylistGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetTouch();
    }

    /**
     * Injects dependencies unless in edit mode; both constructors call it.
     */
    private void resetTouch() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(this.getContext(), this);
        }
    }

    @Override
    protected Adapter<?> getAdapterWithValidation() {
        Adapter adapter = getAdapter();
        if (adapter == null) {
            throw new IllegalStateException();
        }
        return adapter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // super is used because this class's own setLatchableListener throws.
        super.setLatchableListener(latchableListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.setLatchableListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Rejects any adapter typed only as Adapter; a call whose static type is
        // PlaylistGalleryAdapter resolves to the overload below.
        throw new UnsupportedOperationException();
    }

    public void setAdapter(PlaylistGalleryAdapter adapter) {
        // Adapter and listener changes must happen on the main thread.
        ThreadUtils.assertMainThread();
        super.setAdapter(adapter);
    }

    @Override
    public void setLatchableListener(LatchableListener listener) {
        throw new UnsupportedOperationException("use OnSelectedContactListener instead");
    }

    public void setOnSelectedPlayerListener(OnPlaylistSelectedListener playlistListener) {
        ThreadUtils.assertMainThread();
        this.playlistListener = playlistListener;
    }

    public interface OnPlaylistSelectedListener {

        void onScrolled(int dx, int dy);

        void onItemSelected(int position, MediaBrowserCompat.MediaItem mediaItem);

        void onItemActivated(int position, MediaBrowserCompat.MediaItem mediaItem, boolean longPress);
    }
}
