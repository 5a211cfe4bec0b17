/*
 * A song panel that shows cover art, track name and artist, and fades to partial opacity a few
 * seconds after it is shown. initView inflates the layout, binds the three child views through
 * ButterKnife and injects the presenter. show, hide and the dim runnable share one main-looper
 * handler and one animator, so whichever of show or hide runs last decides visibility and alpha.
 * setMediaInfo reads the presenter, so injection must have happened first. Detaching unbinds the
 * child views and attaching binds them again.
 */
package com.velvivia.drivemode.music.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.music.entity.MediaInfo;
import com.velvivia.drivemode.music.ui.screen.PlayerScreen;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class SongInfoView extends LinearLayout {

    @BindView(R.id.image_music_cover)
    ImageView mCover;

    @BindView(R.id.text_music_name)
    TextView mMusicName;

    @BindView(R.id.text_artist_name)
    TextView mArtistName;

    @Inject
    PlayerScreen.Presenter presenter;

    private Unbinder unbinder;

    /**
     * Bound to the main looper, so the dim callback always runs on the UI thread whatever thread
     * posts it.
     */
    private Handler handler;

    // Fades the view out once it has been shown for a while
    private final Runnable dimRunnable = () -> dim();

    /**
     * Holds the most recent dim animation so show and hide can stop it before changing alpha or
     * visibility.
     */
    private ObjectAnimator animator;

    public SongInfoView(Context context) {
        super(context);
        initView(context);
    }

    public SongInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SongInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SongInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_song_info, this);
        unbinder = ButterKnife.bind(this, this);
        handler = new Handler(Looper.getMainLooper());
        // Skipped when isInEditMode is true, so layout previews render without the object graph
        // and presenter stays null there.
        if (!isInEditMode()) ObjectGraphService.inject(getContext(), this);
    }

    final void dim() {
        // With a single value, the animation starts from the current alpha, so a fully shown view
        // goes from 1.0 to 0.35 over 1.5 seconds.
        animator = ObjectAnimator.ofFloat(this, "alpha", 0.35f);
        animator.setDuration(1500).start();
    }

    public void show() {
        // Cancelling the pending dim first makes repeated calls restart the timer rather than
        // queue several dims.
        handler.removeCallbacks(dimRunnable);
        if (animator != null) {
            // Ending a running fade before setAlpha stops it from writing alpha again after the
            // reset to 1.0.
            animator.end();
        }
        setVisibility(VISIBLE);
        setAlpha(1.0f);
        // Example: show at 0 s starts the fade at 4 s and reaches 0.35 at 5.5 s; calling show
        // again at 3 s moves the fade start to 7 s.
        handler.postDelayed(dimRunnable, 4000);
    }

    public void setMediaInfo(MediaInfo info) {
        // The album bitmap wins. The placeholder is loaded only when the presenter reports a
        // current app, and otherwise the previous cover stays. info must not be null.
        if (info.albumArt != null) {
            mCover.setImageBitmap(info.albumArt);
        } else if (presenter.getCurrentApp() != null) {
            Picasso.with(getContext())
                    .load(R.drawable.ic_no_album_art)
                    .resizeDimen(R.dimen.song_info_cover, R.dimen.song_info_cover)
                    .centerCrop()
                    .into(mCover);
        }
        mMusicName.setText(info.musicName);
        mArtistName.setText(info.artistName);
    }

    public void hide() {
        handler.removeCallbacks(dimRunnable);
        // Ending a running fade prevents it from finishing on a hidden view and leaves alpha at
        // 0.35.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView already binds once, so this only rebinds after a detach has cleared unbinder.
        if (unbinder == null) unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Bound fields are null after this, so they must not be used until the view is reattached.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }
}
