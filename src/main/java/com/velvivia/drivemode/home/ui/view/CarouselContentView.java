/*
 * A vertical layout that plays a looping raw-resource video on a TextureView above a title and a
 * description. setVideo asks the injected presenter for a MediaPlayer and hands it to a
 * VideoTextureListener, which attaches, starts and later releases the player as the texture
 * surface appears and goes away. The view also listens for preparation, and once prepared it
 * restarts playback from the beginning. The presenter is injected in the constructor outside edit
 * mode and the child views are bound by ButterKnife, so both must be in place before setVideo
 * runs.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.home.ui.screen.StartUpScreen;
import com.dravero.android.R;

import javax.inject.Inject;

import timber.log.Timber;

public class CarouselContentView extends LinearLayout implements MediaPlayer.OnPreparedListener {

    public static final String TAG = CarouselContentView.class.getSimpleName();

    /**
     * Once the player is handed over, this listener alone stops and releases it.
     */
    private static class VideoTextureListener implements TextureView.SurfaceTextureListener {

        private Surface surface;
        private MediaPlayer mediaPlayer;

        public VideoTextureListener(MediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Wraps the texture in a Surface for the player; after onSurfaceTextureDestroyed has
            // dropped the player it is null here, and nothing starts.
            this.surface = new Surface(surface);
            try {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.setLooping(true);
                    this.mediaPlayer.setSurface(this.surface);
                    this.mediaPlayer.start();
                }
            } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
                Timber.e(e, "error while starting media player");
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (this.surface != null) {
                this.surface.release();
            }
            if (this.mediaPlayer != null) {
                // Stops, releases and drops the player so a later callback cannot use it again.
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
            // Returning true tells TextureView to release the SurfaceTexture after this
            // callback.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    }

    @BindView(R.id.video)
    TextureView mTextureView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.description)
    TextView mDescription;

    @Inject
    StartUpScreen.Presenter presenter;
    private MediaPlayer mediaPlayer;
    /**
     * Set only by onPrepared; startPlayback does nothing until then.
     */
    private boolean prepared;
    private Unbinder unbinder;

    public CarouselContentView(Context context) {
        this(context, null);
    }

    public CarouselContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_carousel_video, this);
        setOrientation(VERTICAL);
        // Skipped in the layout editor, which leaves presenter null there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds on first attach when onFinishInflate never ran, as for a view built in code, and
        // rebinds after a detach has cleared the fields.
        if (mTextureView == null) {
            unbinder = ButterKnife.bind(this, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed first because unbinding sets mTextureView to null.
        mTextureView.setSurfaceTextureListener(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    /**
     * The setters ignore calls made before binding or after unbinding, while the views are null.
     */
    public void setTitle(int title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    public void setTitleColor(int titleColor) {
        if (mTitle != null) {
            // The argument is a colour resource id, not a colour value.
            mTitle.setTextColor(ContextCompat.getColor(getContext(), titleColor));
        }
    }

    public void setDescription(int description) {
        if (mDescription != null) {
            mDescription.setText(description);
        }
    }

    public void setVideo(int videoRes) {
        // Requires the injected presenter and a bound mTextureView; if either is null this line or
        // the listener setup throws.
        this.mediaPlayer = presenter.createMediaPlayer(videoRes);
        this.mediaPlayer.setOnPreparedListener(this);
        TextureView.SurfaceTextureListener listener = new VideoTextureListener(this.mediaPlayer);
        this.mTextureView.setSurfaceTextureListener(listener);
    }

    public void startPlayback() {
        if (mediaPlayer != null && prepared) {
            // Rewinds before starting, so playback always begins from the first frame.
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.prepared = true;
        startPlayback();
    }
}
