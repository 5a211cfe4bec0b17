/*
 * Hosts the music player picker: a header, a gallery of registered player apps with an
 * add-new-player entry, and a slider that mirrors and drives the gallery. Dependencies are
 * injected and views bound once in the constructor. On attach the view registers with its
 * presenter, creates a cursor adapter and asks the presenter to load players, whose cursor comes
 * back through attachCursor. Gallery focus becomes spoken feedback, selection becomes presenter
 * calls, and slider drags put the gallery in fast mode. Handlers check isViewDetached because
 * detaching unbinds the views and nulls their fields.
 */
package com.velvivia.drivemode.music.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.music.ui.adapter.PlayersGalleryAdapter;
import com.velvivia.drivemode.music.ui.screen.PlayersScreen;
import com.velvivia.drivemode.music.utils.PlayerNameFeedbackUtils;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class PlayersView extends FrameLayout implements HandlesBack {

    public static final String TAG = PlayersView.class.getSimpleName();

    @Inject
    PlayersScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    GalleryTouchHelper galleryTouchHelper;

    @BindView(R.id.header)
    GalleryHeaderView mGalleryHeaderView;

    @BindView(R.id.slider)
    SliderView mSlider;

    @BindView(R.id.players_gallery)
    PlayersGallery mPlayersGallery;

    /**
     * Created on attach with no cursor; attachCursor swaps each loaded cursor in.
     */
    private PlayersGalleryAdapter adapter;

    private Unbinder unbinder;

    private final PlayersGallery.OnSelectedPlayerListener playerListener
            = new PlayersGallery.OnSelectedPlayerListener() {
        @Override
        public void onScrolled(int dx, int dy) {
            if (!isViewDetached()) {
                final int scrolledX = mPlayersGallery.getScrolledX();
                final int itemWidth = mPlayersGallery.getItemWidth();
                final int footerWidth = itemWidth / 2;
                final int range = itemWidth * (mPlayersGallery.getItemCount() - 1);
                // Maps scroll to a 0-100 progress, offset by half an item. With itemWidth 100 and
                // 4 items, range is 300, so scrolledX 200 gives round(150 / 300 * 100) = 50. With
                // one item, range is 0 and the float division yields NaN or an infinity, which
                // Math.round turns into 0 or an int extreme.
                final int position = Math.round((float) (scrolledX - footerWidth) / range * 100);
                mSlider.setProgress(position);
            }
        }

        @Override
        public void onPlayerClicked(int position, RegisteredApplication app) {
            if (!isViewDetached()) {
                // The second argument is true only while the slider is not driving the gallery in
                // fast mode.
                presenter.onPlayerFocused(position, !mPlayersGallery.isFastModeEnabled());
                if (app == null) {
                    // Add new player option was clicked
                    feedbackManager.playOrSpeak(R.string.music_menu_add_new_player);
                } else {
                    PlayerNameFeedbackUtils.announceApplicationName(getContext(),
                            feedbackManager, app);
                }
                galleryTouchHelper.applyMode(PlayersView.this, mGalleryHeaderView,
                        GalleryTouchHelper.Mode.MUSIC);
            }
        }

        @Override
        public void onPlayerSelected(int position, RegisteredApplication app, boolean longPress) {
            if (isViewDetached()) {
                return;
            }
            // With no selected view the event is dropped, so neither the add flow nor a launch
            // starts.
            if (mPlayersGallery.getSelectedView() == null) {
                return;
            }
            if (app == null) {
                presenter.onAddNewPlayerSelected();
            } else {
                // The presenter is notified before the app is launched.
                presenter.notifyPlayerSelected();
                presenter.launchPlayer(app);
            }
        }
    };

    private final SliderView.OnChangeListener sliderListener = new SliderView.OnChangeListener() {
        @Override
        public void onTouchStart(SliderView view) {
            mPlayersGallery.setFastModeEnabled(true);
        }

        @Override
        public void onPositionChanged(SliderView view, int position) {
            // Before the first cursor arrives the gallery has no adapter, so slider moves are
            // ignored.
            if (mPlayersGallery.getAdapter() != null) {
                mPlayersGallery.scrollToPosition(position);
            }
        }

        @Override
        public void onTouchEnd(SliderView view) {
            // Fast mode has been on since onTouchStart and ends only after the presenter hears of
            // the release.
            presenter.onSliderReleased();
            mPlayersGallery.setFastModeEnabled(false);
        }
    };

    public PlayersView(Context context) {
        super(context);
        init(context);
    }

    public PlayersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public PlayersView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Injection is skipped in edit mode, so a layout preview gets no dependencies; binding follows
     * inflation so the ids exist.
     */
    private void init(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_players_choise, this);
        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * The header field doubles as the attachment marker: unbinding on detach sets it to null.
     */
    private boolean isViewDetached() {
        return mGalleryHeaderView == null;
    }

    /**
     * Attach a cursor representing players to the view
     *
     * @param cursor The cursor
     */
    public void attachCursor(Cursor cursor, int initialPosition) {
        if (isViewDetached()) {
            return;
        }
        Log.d(TAG, "attaching adapter...");
        // swapCursor returns the previous cursor, which is closed here so each replaced cursor is
        // released.
        CursorUtils.closeQuietly(adapter.swapCursor(cursor));
        mPlayersGallery.setAdapter(adapter);

        // set initial position for slider view
        int slidePosition = initialPosition;
        // Example: initialPosition 3 with an empty cursor becomes 0 for both slider and gallery;
        // with five rows it stays 3.
        if (cursor.getCount() == 0) {
            // When there is no player
            slidePosition = 0;
        }
        final int galleryPosition = cursor.getCount() == 0 ? 0 : initialPosition;

        mPlayersGallery.scrollToPosition(galleryPosition);
        // The slider count comes from the adapter's item count (the rows plus the add item), not
        // from the cursor's row count.
        mSlider.setItemCount(adapter.getDataCount());
        mSlider.setPosition(slidePosition);


    }

    @Override
    public boolean handleBack() {
        if (!isViewDetached()) {
            presenter.goBack();
        }
        // always consume this event
        return true;
    }

    public void recenterGallery() {
        if (isViewDetached()) {
            return;
        }
        // A negative position means nothing is selected, so there is nothing to recenter.
        if (mPlayersGallery.getSelectedItemPosition() >= 0) {
            mPlayersGallery.notifySelectionChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        // Once unbound, touches are swallowed without reaching children; otherwise the touch
        // helper sees every event before normal dispatch.
        if (isViewDetached()) {
            result = true;
        } else {
            galleryTouchHelper.handleTouch(ev, mPlayersGallery, mGalleryHeaderView,
                    GalleryTouchHelper.Mode.MUSIC, this);
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // takeView precedes loadPlayers, so the presenter holds this view when loading starts.
        presenter.takeView(this);
        adapter = new PlayersGalleryAdapter(getContext(), null);

        mSlider.setOnChangeListener(sliderListener);
        mSlider.setColorType(SliderView.ColorType.MUSIC);

        mPlayersGallery.setOnSelectedPlayerListener(playerListener);

        // The selected position is read when the cursor arrives, not when loading starts.
        presenter.loadPlayers(cursor -> attachCursor(cursor, presenter.getSelectedPosition()));

        // Header buttons
        mGalleryHeaderView.setOnCloseClickListener(v -> {
            // Header clicks play a select sound with vibration and do nothing once unbound.
            if (!isViewDetached()) {
                feedbackManager.playSelectSmallWithVibration();
                presenter.close();
            }
        });
        mGalleryHeaderView.setOnBackClickListener(v -> {
            if (!isViewDetached()) {
                feedbackManager.playSelectSmallWithVibration();
                presenter.goBack();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners go first so no callback fires during cleanup; then the last cursor is closed,
        // the adapter dropped, the presenter released and the views unbound, and super runs last.
        mGalleryHeaderView.clearListeners();
        if (adapter != null) {
            // The adapter is null if the view was never attached.
            CursorUtils.closeQuietly(adapter.swapCursor(null));
        }
        mPlayersGallery.setOnSelectedPlayerListener(null);
        mSlider.setOnChangeListener(null);
        mPlayersGallery.swapAdapter(null, false);
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
