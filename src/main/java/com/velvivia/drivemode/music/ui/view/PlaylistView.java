/*
 * Shows the media items of one playlist level in a latching gallery, with a header and a slider
 * kept in step with the gallery. The view implements the slider and gallery listener interfaces
 * itself and registers as both. The presenter pushes items in through bindPlaylist and receives
 * latched positions, activated items and navigation requests. Views are bound on each attach and
 * unbound on detach, and isViewDetached, which tests the gallery field, guards the callbacks
 * against running on cleared fields.
 */
package com.velvivia.drivemode.music.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.music.ui.adapter.PlaylistGalleryAdapter;
import com.velvivia.drivemode.music.ui.screen.PlaylistScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import java.util.List;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class PlaylistView extends FrameLayout
        implements SliderView.OnChangeListener, PlaylistGallery.OnPlaylistSelectedListener,
        HandlesBack {

    @Inject
    PlaylistScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    GalleryTouchHelper galleryTouchHelper;

    @BindView(R.id.header)
    GalleryHeaderView mGalleryHeaderView;

    @BindView(R.id.playlist_gallery)
    PlaylistGallery mPlaylistGallery;

    @BindView(R.id.shadow_item_view)
    ViewGroup mShadowItemView;

    @BindView(R.id.slider)
    SliderView mSlider;

    private PlaylistGalleryAdapter adapter;

    private Unbinder unbinder;

    public PlaylistView(Context context) {
        super(context);
        init(context);
    }

    public PlaylistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaylistView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public PlaylistView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Only injects and inflates; binding waits for onAttachedToWindow, so the bound fields stay
     * null until then.
     */
    private void init(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_playlist, this);
    }

    private void updateSlider(int galleryPosition, int itemCount) {
        mSlider.setItemCount(itemCount);
        mSlider.setPosition(galleryPosition);
    }

    private boolean isViewDetached() {
        // Null both before the first attach and after unbind on detach.
        return mPlaylistGallery == null;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (isViewDetached()) {
            return;
        }
        final int scrolledX = mPlaylistGallery.getScrolledX();
        final int itemWidth = mPlaylistGallery.getItemWidth();
        final int footerWidth = itemWidth / 2;
        final int range = itemWidth * (mPlaylistGallery.getItemCount() - 1);
        // Progress runs 0-100, offset by half an item: with itemWidth 120 and 3 items, range is
        // 240, so scrolledX 180 gives round(120 / 240 * 100) = 50.
        final int position = Math.round((float) (scrolledX - footerWidth) / range * 100);
        mSlider.setProgress(position);
    }

    @Override
    public void onItemSelected(int position, MediaBrowserCompat.MediaItem mediaItem) {
        if (isViewDetached()) {
            return;
        }
        presenter.setPosition(position);
        galleryTouchHelper.applyMode(this, mGalleryHeaderView, GalleryTouchHelper.Mode.MUSIC);
        CharSequence title = mediaItem.getDescription().getTitle();
        feedbackManager.speak(StringUtils.toSafeString(title));
    }

    @Override
    public void onItemActivated(int position, MediaBrowserCompat.MediaItem mediaItem, boolean longPress) {
        if (isViewDetached()) {
            return;
        }
        // Activation forwards only the media item; position and longPress are not used here.
        presenter.onItemSelected(mediaItem);
    }

    @Override
    public void onTouchStart(SliderView view) {
        if (isViewDetached()) {
            return;
        }
        // Fast mode lasts from slider touch start to onTouchEnd; neither end notifies the
        // presenter.
        mPlaylistGallery.setFastModeEnabled(true);
    }

    @Override
    public void onPositionChanged(SliderView view, int position) {
        if (isViewDetached()) {
            return;
        }
        mPlaylistGallery.scrollToPosition(position);
    }

    public void bindPlaylist(List<MediaBrowserCompat.MediaItem> items) {
        // Uses the bound views without the detached check, so it needs the view attached. The back
        // button is only made visible here, below the root level, never hidden.
        if (!presenter.isRoot()) {
            // Below the top level, show the back button
            mGalleryHeaderView.setBackButtonVisibility(View.VISIBLE);
        }
        adapter = new PlaylistGalleryAdapter(getContext(), items,
                presenter.getRegisteredApplication(), presenter.isRoot());
        mPlaylistGallery.setAdapter(adapter);
        // Registers this view as the gallery listener on each bind; detach removes it.
        mPlaylistGallery.setOnSelectedPlayerListener(this);

        mPlaylistGallery.scrollToPosition(presenter.getPosition());
        // Example: presenter position 2 with 7 items scrolls the gallery to index 2 and sets the
        // slider to 7 items at position 2.
        updateSlider(presenter.getPosition(), items.size());
    }

    @Override
    public boolean handleBack() {
        // At the root, back opens the player instead of navigating up; this runs even when
        // unbound.
        if (presenter.isRoot()) {
            presenter.openPlayer();
        } else {
            presenter.navigateBack();
        }
        // always consume all events
        return true;
    }

    @Override
    public void onTouchEnd(SliderView view) {
        if (isViewDetached()) {
            return;
        }
        mPlaylistGallery.setFastModeEnabled(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        // Touches are swallowed while unbound; otherwise the touch helper sees each event before
        // normal dispatch.
        if (isViewDetached()) {
            result = true;
        } else {
            galleryTouchHelper.handleTouch(ev, mPlaylistGallery, mGalleryHeaderView,
                    GalleryTouchHelper.Mode.MUSIC, this);
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    /**
     * When the views are not bound, these getters return null or, for header lookups, throw a
     * NullPointerException.
     */
    public View getBackButton() {
        return mGalleryHeaderView.getBackButton();
    }

    public PlaylistGallery getPlaylistGallery() {
        return mPlaylistGallery;
    }

    public ViewGroup getShadowItemView() {
        return mShadowItemView;
    }

    public View getTitleView() {
        return mGalleryHeaderView.getTitleView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // takeView runs before the views are bound, and the header text is read from the presenter
        // only after binding.
        presenter.takeView(this);

        unbinder = ButterKnife.bind(this, this);

        mGalleryHeaderView.setHeaderText(presenter.getTitle());
        // Back first notifies the presenter, then navigates; close opens the player.
        mGalleryHeaderView.setOnBackClickListener(v -> {
            presenter.notifyBackClicked();
            presenter.navigateBack();
        });
        mGalleryHeaderView.setOnCloseClickListener(v -> presenter.openPlayer());

        mSlider.setOnChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        mSlider.setOnChangeListener(null);
        mGalleryHeaderView.clearListeners();
        // Listeners are cleared before unbind because the fields they go through become null;
        // dropView and super follow.
        mPlaylistGallery.setOnSelectedPlayerListener(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void setMenuAlpha(float alpha) {
        if (isViewDetached()) {
            return;
        }
        // Ignored while unbound; the main-thread check only applies once bound.
        ThreadUtils.assertMainThread();
        mGalleryHeaderView.setButtonsAlpha(alpha);
    }
}
