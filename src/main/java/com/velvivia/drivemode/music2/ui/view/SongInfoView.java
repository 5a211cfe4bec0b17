/*
 * Shows the current track's cover, title and artist, and fades itself dim or invisible a few
 * seconds after being shown. show restores full opacity and schedules the fade on a main-thread
 * Handler, and hide cancels it and takes the view out of layout. bindMediaInfo fills the children
 * from a MediaInfo and picks the cover source by what the track provides. The presenter sets how
 * dim the faded state is and gates loading covers by URI.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.music.entity.MediaInfo;
import com.velvivia.drivemode.music2.ui.screen.PlayerScreen;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class SongInfoView extends RelativeLayout {

    public static final String TAG = SongInfoView.class.getSimpleName();

    private Unbinder unbinder;

    @Inject
    Picasso picasso;

    @Inject
    PlayerScreen.Presenter presenter;

    @BindView(R.id.text_music_name)
    TextView mMusicName;

    @BindView(R.id.text_artist_name)
    TextView mArtistName;

    @BindView(R.id.image_music_cover)
    ImageView mCover;

    private Handler handler;

    private ObjectAnimator alphaAnimator;

    /**
     * One Runnable instance is kept so removeCallbacks in show and hide can match and cancel the
     * pending post.
     */
    private final Runnable fadeInRunnable = () -> startFadeIn();

    public SongInfoView(Context context) {
        super(context);
        init(context);
    }

    public SongInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SongInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SongInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Binding here sets unbinder so the first attach does not bind again; injection is skipped in
     * the layout editor, leaving picasso and presenter null.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_song_info_2, this);
        unbinder = ButterKnife.bind(this, this);
        handler = new Handler(Looper.getMainLooper());
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
    }

    private void startFadeIn() {
        // With a single value the animator starts from the current alpha. After show that is 1.0,
        // so the view fades to 0.35 when the presenter enables song info and fully out otherwise,
        // over 1.5 seconds.
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", presenter.isSongInfoEnabled() ? 0.35f : 0.0f);
        alphaAnimator.setDuration(1500L).start();
    }

    /**
     * Example: show at 0 ms keeps full opacity until 4000 ms and the fade ends at 5500 ms; calling
     * show again at 3000 ms cancels the pending post and moves the fade start to 7000 ms.
     */
    public void show() {
        handler.removeCallbacks(fadeInRunnable);
        if (alphaAnimator != null) {
            alphaAnimator.end();
        }
        setVisibility(VISIBLE);
        setAlpha(1.0f);
        handler.postDelayed(fadeInRunnable, 4000L);
    }

    /**
     * A bitmap wins over a resource id, which wins over the artwork URI. The id goes through
     * Integer.parseInt, so a non-numeric id throws NumberFormatException. If no source applies,
     * the cover keeps its previous image, while title and artist are always replaced.
     */
    public void bindMediaInfo(MediaInfo mediaInfo) {
        if (mediaInfo.getArtwork() != null) {
            mCover.setImageBitmap(mediaInfo.getArtwork());
        } else if (mediaInfo.getArtworkId() != null) {
            mCover.setImageResource(Integer.parseInt(mediaInfo.getArtworkId()));
        } else if (presenter.getCurrentApplication() != null) {
            // Loads at a square size from the cover dimension, shows the no-album-art drawable
            // meanwhile, and crops to fill.
            picasso.load(mediaInfo.getArtworkUri())
                    .resizeDimen(R.dimen.player_song_info_cover_image_size, R.dimen.player_song_info_cover_image_size)
                    .placeholder(R.drawable.ic_no_album_art)
                    .centerCrop()
                    .into(mCover);
        }
        mMusicName.setText(mediaInfo.getTrackTitle());
        mArtistName.setText(mediaInfo.getArtist());
    }

    public void hide() {
        handler.removeCallbacks(fadeInRunnable);
        // Ending a running fade snaps alpha to its target before the view becomes GONE.
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.end();
        }
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }
}
