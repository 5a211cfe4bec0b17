/*
 * Renders the full-screen music player: a ball, song info, menus, gesture area and feedback
 * overlay. Each action is handed to an injected presenter, which toggles playback, changes volume,
 * skips tracks and navigates away. Attaching to a window registers the view with the presenter and
 * wires the gesture and ball listeners; detaching undoes that and unbinds the ButterKnife views,
 * after which the isViewUnbound checks turn late callbacks into no-ops. setState switches among
 * loading, ready, gave-up and tutorial modes, and a main-thread Handler runs delayed work such as
 * dimming idle controls, fading feedback and re-showing song info after a skip. Touch gestures and
 * D-pad keys route to the same playback helpers.
 */
package com.velvivia.drivemode.music.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.ViewUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.ABExperiments;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.commons.ui.SimpleAnimatorListener;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.velvivia.drivemode.commons.ui.widget.ball.BallViewHolder;
import com.velvivia.drivemode.music.entity.MediaInfo;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.ui.screen.PlayerScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.tutorial.model.MusicControlTutorialManager;
import com.squareup.otto.Subscribe;
import com.squareup.phrase.Phrase;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import me.grantland.widget.AutofitHelper;

import rx.Single;

/**
 * Implements HandlesBack so back presses reach onBackPressed, and BallViewHolder by exposing the
 * player ball through getBallView.
 */
public class PlayerView extends FrameLayout implements HandlesBack, BallViewHolder {

    /**
     * Filled by ObjectGraphService.inject in initView, except in the layout editor, where they
     * stay null; onAttachedToWindow uses presenter right away.
     */
    @Inject
    PlayerScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    DrivemodeConfig drivemodeConfig;

    /**
     * Bound by ButterKnife in initView and released by unbind in onDetachedFromWindow; mCircleView
     * also serves as the bound/unbound flag.
     */
    @BindView(R.id.player_ball)
    PlayerBallView mCircleView;

    @BindView(R.id.loading_app_icon)
    ImageView mLoadingAppIcon;

    @BindView(R.id.loading_app_name)
    TextView mLoadingAppName;

    @BindView(R.id.container_player)
    View mPlayerContainerView;

    @BindView(R.id.song_info)
    SongInfoView mSongInfoView;

    @BindView(R.id.launch_music_app)
    TypefaceTextView mGoToTheAppText;

    @BindView(R.id.player_stroke)
    View mStroke;

    @BindView(R.id.player_ball_stroke)
    View mBallStroke;

    @BindView(R.id.gesture_detection_view)
    PlayerGestureDetectionView mGestureDetectionView;

    @BindView(R.id.player_name)
    TextView mPlayerName;

    @BindView(R.id.notification_access_snackbar)
    View mNotificationAccessSnackBar;

    @BindView(R.id.menu)
    View mMenu;

    @BindView(R.id.playlist_menu)
    View mPlaylistMenu;

    @BindView(R.id.feedback_view)
    PlayerFeedbackView mFeedbackView;

    @BindView(R.id.assistant2)
    View mAssistant2;

    @BindView(R.id.assistant3)
    MusicControlTutorialView mAssistant3;

    @BindView(R.id.assistant4)
    View mAssistant4;

    /**
     * Set once the user accepts or declines the notification-access prompt, so
     * updateNotificationSnackbar stops showing it for this view.
     */
    private boolean snackbarHidden;

    /**
     * Milliseconds without input before dimControls fades the controls; each resetDimTimer call
     * restarts the full wait.
     */
    private static final int DIM_DELAY = 4000;

    /**
     * The what code for the handler message that fades out both feedback layers; onKeyUp removes
     * any pending one before resending, so only the latest key press counts.
     */
    private static final int MSG_RESET_FEEDBACK = 1;

    // Player states passed to setState()
    private static final int STATE_READY = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_GAVE_UP = 2;
    private static final int STATE_TUTORIAL = 3;

    /**
     * Kept as one instance so resetDimTimer can remove the pending dim callback by identity before
     * posting it again.
     */
    private final Runnable dimRunnable = () -> dimControls();
    /**
     * Must stay the same object for removeCallbacks in handleTouch and onDetachedFromWindow to
     * cancel it.
     */
    private Runnable resetFeedbackRunnable = () -> resetFeedback();

    private Unbinder mUnbinder;

    /**
     * The five dimming animators are kept so resetDimTimer can end a running fade before forcing
     * alpha back to 1; each dimControls call replaces them.
     */
    private ObjectAnimator menuAnimator;

    private ObjectAnimator playlistMenuAnimator;

    private ObjectAnimator playerNameAnimator;

    private ObjectAnimator strokeAnimator;

    private ObjectAnimator ballStrokeAnimator;

    private ValueAnimator backgroundAnimator;

    /**
     * Latches on the first accepted close so repeated triggers during the 300 ms exit animation do
     * nothing; nothing here clears it again.
     */
    private boolean closing;

    /**
     * Current mode, one of the STATE_ constants; it starts as loading, and only setState and
     * showSongInfo, which forces ready, change it.
     */
    private int state = STATE_LOADING;

    /**
     * When true, dispatchTouchEvent drops touches after the touch feedback and onBackPressed
     * ignores back; it is set while loading and during the close animation.
     */
    private boolean inputDisabled;

    /**
     * Bound to the main looper so delayed work runs on the UI thread; the HandlerLeak lint warning
     * about this inner class holding the view is suppressed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A message can arrive up to 5000 ms after it is sent, possibly after unbind, so the
            // views are checked first.
            if (isViewUnbound()) {
                return;
            }
            switch (msg.what) {
                case MSG_RESET_FEEDBACK:
                    mFeedbackView.fadeOutVolumeFeedback();
                    mFeedbackView.fadeOutFeedback();
                    break;
            }
        }
    };

    public PlayerView(Context context) {
        super(context);
        initView();
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * A null app leaves the loading icon and label untouched; otherwise Picasso loads the icon at
     * the loading_app_icon size and the label is filled through the app_name key of a Phrase
     * template.
     */
    public void showLoading(@Nullable RegisteredApplication app) {
        if (isViewUnbound()) {
            return;
        }
        if (app != null) {
            mLoadingAppIcon.setVisibility(VISIBLE);
            mLoadingAppName.setVisibility(VISIBLE);
            Picasso.with(getContext())
                   .load(app.getIconUri())
                   .resizeDimen(R.dimen.loading_app_icon, R.dimen.loading_app_icon)
                   .into(mLoadingAppIcon);
            mLoadingAppName.setText(Phrase.from(getContext(), R.string.music_loading_app_name).put("app_name", app.getName()).format().toString());
        }
    }

    /**
     * Injection is skipped in the layout editor. Inflation must come before ButterKnife.bind,
     * which looks up the child views by id in the inflated layout.
     */
    private void initView() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_player, this);
        mUnbinder = ButterKnife.bind(this, this);
        // Lets the launch-app label shrink its text to fit its bounds.
        AutofitHelper.create(mGoToTheAppText);
        // Lets the view take focus in touch mode, so D-pad keys reach onKeyDown and onKeyUp.
        setFocusableInTouchMode(true);
    }

    /**
     * Maps gestures from the detection view to player actions. In the gave-up state a tap
     * relaunches the music app and the other gestures are ignored. Otherwise each gesture also
     * tells a visible assistant3 tutorial step which gesture was done.
     */
    private final PlayerGestureDetectionView.OnGestureListener gestureListener = new PlayerGestureDetectionView.OnGestureListener() {
        @Override
        public void onTap() {
            if (isViewUnbound()) {
                return;
            }
            if (state == STATE_GAVE_UP) {
                // Passing true asks for the tutorial once the view has hidden after the launch.
                launchMusicApp(true);
            } else {
                togglePlayback();
                if (isAssistantVisible()) {
                    if (mAssistant3.getVisibility() == VISIBLE) {
                        mAssistant3.showGestureCompleted(MusicControlTutorialManager.Type.TAP);
                    }
                }
            }
        }

        @Override
        public void onScrollStep(int direction) {
            if (isViewUnbound()) {
                return;
            }
            if (state == STATE_GAVE_UP) {
                return;
            }
            changeVolume(direction);
            if (isAssistantVisible()) {
                if (mAssistant3.getVisibility() == VISIBLE) {
                    mAssistant3.showGestureCompleted(MusicControlTutorialManager.Type.VERTICAL_SWIPE);
                }
            }
        }

        @Override
        public void onSwipeRight() {
            if (isViewUnbound()) {
                return;
            }
            if (state == STATE_GAVE_UP) {
                return;
            }
            // With the invert experiment on, a right swipe goes back a track instead of forward,
            // matching the inverted D-pad mapping in onKeyUp.
            if (Experiments.isEnabled(Experiments.Experiment.MUSIC_INVERT_HORIZONTAL_CONTROLS)) {
                skipPrevious();
            } else {
                skipNext();
            }
            if (isAssistantVisible()) {
                if (mAssistant3.getVisibility() == VISIBLE) {
                    mAssistant3.showGestureCompleted(MusicControlTutorialManager.Type.HORIZONTAL_SWIPE);
                }
            }
        }

        @Override
        public void onSwipeLeft() {
            if (isViewUnbound()) {
                return;
            }
            if (state == STATE_GAVE_UP) {
                return;
            }
            if (Experiments.isEnabled(Experiments.Experiment.MUSIC_INVERT_HORIZONTAL_CONTROLS)) {
                skipNext();
            } else {
                skipPrevious();
            }
            if (mAssistant3.getVisibility() == VISIBLE) {
                mAssistant3.showGestureCompleted(MusicControlTutorialManager.Type.HORIZONTAL_SWIPE);
            }
        }
    };

    /**
     * The presenter applies the step and returns the new level, which the feedback view shows
     * against the maximum set in onAttachedToWindow; the change also restarts the dim countdown.
     */
    private void changeVolume(int direction) {
        int currentLevel = presenter.adjustVolume(direction);
        mFeedbackView.setVolumeChangingFeedbackEnabled(true);
        mFeedbackView.setVolume(currentLevel);
        resetDimTimer();
    }

    /**
     * togglePlayPause returns whether playback is now on. Only in the play case does feedback fade
     * in and song info return after the fade-out duration; after a pause the song info stays
     * hidden.
     */
    private void togglePlayback() {
        boolean playing = presenter.togglePlayPause();
        mSongInfoView.hide();
        if (playing) {
            mFeedbackView.showPlay();
            mFeedbackView.fadeInFeedbackDefault();
            handler.postDelayed(() -> showSongInfoAfterToggle(), getResources().getInteger(R.integer.duration_fade_out_ms));
        } else {
            mFeedbackView.showPause();
        }
        resetDimTimer();
    }

    /**
     * Showing the first tutorial step swaps in the tutorial background and starts its pulsing
     * color; hiding it stops the pulse before restoring the normal background and the feedback
     * view.
     */
    private void setAssistant2Visibility(int visibility) {
        mAssistant2.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // change the background
            mPlayerContainerView.setBackgroundResource(R.drawable.background_view_player_tutorial_area_guide);
            mFeedbackView.setVisibility(View.GONE);
            startBackgroundAnimation();
        } else {
            stopBackgroundAnimation();
            mFeedbackView.setVisibility(View.VISIBLE);
            mPlayerContainerView.setBackgroundResource(R.drawable.background_view_player);
        }
    }

    private void setAssistant3Visibility(int visibility) {
        mAssistant3.setVisibility(visibility);
    }

    /**
     * Song info hides at once and comes back after the fade-out duration, so it reappears once the
     * skip feedback has faded.
     */
    private void skipNext() {
        presenter.skipToNext();
        mSongInfoView.hide();
        mFeedbackView.fadeInFeedbackDefault();
        handler.postDelayed(() -> showSongInfoAfterNext(), getResources().getInteger(R.integer.duration_fade_out_ms));
        mFeedbackView.showNext();
        resetDimTimer();
    }

    private void skipPrevious() {
        presenter.skipToPrevious();
        mSongInfoView.hide();
        mFeedbackView.fadeInFeedbackDefault();
        handler.postDelayed(() -> showSongInfoAfterPrevious(), getResources().getInteger(R.integer.duration_fade_out_ms));
        mFeedbackView.showPrevious();
        resetDimTimer();
    }

    /**
     * Returns Void so it can serve as a one-argument callback for Single.subscribe. Info without
     * metadata is ignored; in tutorial mode the info is stored but kept hidden.
     */
    private Void updateSongInfo(@Nullable MediaInfo mediaInfo) {
        if (isViewUnbound()) {
            return null;
        }
        if (mediaInfo != null && mediaInfo.metadata != null) {
            mSongInfoView.setMediaInfo(mediaInfo);
            if (state != STATE_TUTORIAL) {
                mSongInfoView.show();
            }
        }
        return null;
    }

    /**
     * Slides the ball and ball stroke down and lifts the loading icon and label by half the screen
     * height while fading them; on a 1920 px screen that is -960 px. The stroke and feedback view
     * collapse toward their top edge. Only the feedback animation, 100 ms delay plus 400 ms, has
     * an end listener, and that listener hands off to the presenter's native flow.
     */
    private void hideWithAnimation(boolean showTutorial) {
        if (isViewUnbound()) {
            return;
        }
        mSongInfoView.hide();
        hideMenus();
        mGestureDetectionView.setVisibility(GONE);
        mPlayerContainerView.setBackgroundDrawable(null);
        mCircleView.animate()
                   .translationY(mCircleView.getHeight())
                   .setDuration(200)
                   .start();
        mBallStroke.animate()
                   .translationY(WindowUtils.getScreenHeight(getContext()))
                   .setDuration(200)
                   .start();
        mLoadingAppName.animate()
                       .translationY(-(WindowUtils.getScreenHeight(getContext()) / 2f))
                       .alpha(0f)
                       .setDuration(300)
                       .setStartDelay(100)
                       .start();
        mLoadingAppIcon.animate()
                       .translationY(-(WindowUtils.getScreenHeight(getContext()) / 2f))
                       .alpha(0f)
                       .setDuration(300)
                       .setStartDelay(100)
                       .start();
        // Pivot 0 makes scaleY shrink toward the top edge instead of the center.
        mStroke.setPivotY(0f);
        mStroke.animate()
               .scaleY(0f)
               .setDuration(400)
               .setStartDelay(100)
               .start();
        mFeedbackView.setPivotY(0f);
        mFeedbackView.animate()
                     .scaleY(0f)
                     .setDuration(400)
                     .setStartDelay(100)
                     .setListener(new SimpleAnimatorListener() {
                         @Override
                         public void onAnimationEnd(Animator animator) {
                             presenter.navigateToNativeFlow(showTutorial);
                         }
                     })
                     .start();

    }

    /**
     * The null check stops a second call from starting another animator. ArgbEvaluator blends from
     * black to the given ARGB color over 500 ms, and REVERSE with INFINITE repeats makes it pulse
     * back and forth until stopBackgroundAnimation. The cast requires the container's background
     * at call time to be a GradientDrawable.
     */
    private void startBackgroundAnimation() {
        if (backgroundAnimator == null) {
            backgroundAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.BLACK, 0xCC0071BC);
            GradientDrawable background = (GradientDrawable) mPlayerContainerView.getBackground();
            backgroundAnimator.addUpdateListener(animator -> background.setColor((int) animator.getAnimatedValue()));
            backgroundAnimator.setDuration(500);
            backgroundAnimator.setRepeatMode(ValueAnimator.REVERSE);
            backgroundAnimator.setRepeatCount(ValueAnimator.INFINITE);
            backgroundAnimator.start();
        }
    }

    /**
     * end() jumps to the final value and stops repeating; clearing the field lets a later start
     * build a fresh animator.
     */
    private void stopBackgroundAnimation() {
        if (backgroundAnimator != null) {
            backgroundAnimator.end();
            backgroundAnimator = null;
        }
    }

    /**
     * Runs DIM_DELAY ms after the last resetDimTimer and fades over 1500 ms: menus and strokes go
     * to alpha 0.35 and the player name fades out fully. The menu fades only when a current app
     * exists, and the playlist menu only when shuffle is also on.
     */
    final void dimControls() {
        if (isViewUnbound()) {
            return;
        }
        menuAnimator = ObjectAnimator.ofFloat(mMenu, "alpha", 0.35f);
        playlistMenuAnimator = ObjectAnimator.ofFloat(mPlaylistMenu, "alpha", 0.35f);
        if (presenter.getCurrentApp() != null) {
            menuAnimator.setDuration(1500).start();
            if (presenter.isShuffleOn()) {
                playlistMenuAnimator.setDuration(1500).start();
            }
        }
        playerNameAnimator = ObjectAnimator.ofFloat(mPlayerName, "alpha", 0f);
        playerNameAnimator.setDuration(1500).start();
        strokeAnimator = ObjectAnimator.ofFloat(mStroke, "alpha", 0.35f);
        strokeAnimator.setDuration(1500).start();
        ballStrokeAnimator = ObjectAnimator.ofFloat(mBallStroke, "alpha", 0.35f);
        ballStrokeAnimator.setDuration(1500).start();
    }

    /**
     * ButterKnife's unbind nulls the bound fields, so a null ball means the views were released in
     * onDetachedFromWindow; delayed callbacks and public entry points check this before touching
     * views.
     */
    private boolean isViewUnbound() {
        return mCircleView == null;
    }

    /**
     * True while any of the three tutorial steps is showing.
     */
    private boolean isAssistantVisible() {
        return mAssistant2.getVisibility() == View.VISIBLE
               || mAssistant3.getVisibility() == View.VISIBLE
               || mAssistant4.getVisibility() == View.VISIBLE;
    }

    /**
     * Handed to the presenter as the action for each new track; subscribing routes the emitted
     * info to updateSongInfo. Returns Void so it can be passed as a method reference that produces
     * a value.
     */
    Void subscribeSongInfo(Single<MediaInfo> single) {
        single.subscribe(this::updateSongInfo);
        return null;
    }

    /**
     * Clears feedback first, then launches without asking for the tutorial.
     */
    @OnClick(R.id.launch_music_app)
    public void onLaunchMusicApp() {
        mFeedbackView.reset();
        launchMusicApp(false);
    }

    /**
     * Hides the ball stroke before the presenter opens the playlist.
     */
    @OnClick(R.id.launch_playlist_view)
    public void onLaunchPlaylistView() {
        mBallStroke.setVisibility(INVISIBLE);
        presenter.openPlaylist();
    }

    /**
     * Moves the tutorial from the assistant2 guide to assistant3 and logs the dismissal; hiding
     * assistant2 also stops its background pulse.
     */
    void onAssistant2GotIt(View v) {
        analyticsManager.trackMusicTutorialGuideDismissed();
        setAssistant2Visibility(View.GONE);
        setAssistant3Visibility(View.VISIBLE);
    }

    /**
     * Final tutorial button: shows again the song info, name and menus that showTutorial hid, and
     * asks the presenter to reset to idle. The ball's text and arrow already came back in
     * showAssistant4.
     */
    void finishTutorial(View v) {
        analyticsManager.trackMusicTutorialFinished();
        mAssistant4.setVisibility(GONE);
        mPlaylistMenu.setVisibility(View.VISIBLE);
        mSongInfoView.setVisibility(View.VISIBLE);
        mPlayerName.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.VISIBLE);
        presenter.resetToIdle();

    }

    /**
     * Completion callback from assistant3: shows the last step and brings back the ball's text and
     * arrow.
     */
    void showAssistant4() {
        setAssistant3Visibility(View.GONE);
        mAssistant4.setVisibility(View.VISIBLE);
        mCircleView.getCircleText().setVisibility(VISIBLE);
        mCircleView.getArrowIcon().setVisibility(VISIBLE);
    }

    void resetFeedback() {
        mFeedbackView.fadeOutVolumeFeedback();
        mFeedbackView.fadeOutFeedback();
    }

    /**
     * Like showLoading but with a fixed gave-up label; a null app leaves both views unchanged.
     */
    public void showGaveUp(@Nullable RegisteredApplication app) {
        if (isViewUnbound()) {
            return;
        }
        if (app != null) {
            mLoadingAppIcon.setVisibility(VISIBLE);
            mLoadingAppName.setVisibility(VISIBLE);
            Picasso.with(getContext())
                   .load(app.getIconUri())
                   .resizeDimen(R.dimen.loading_app_icon, R.dimen.loading_app_icon)
                   .into(mLoadingAppIcon);
            mLoadingAppName.setText(R.string.music_gave_up);
        }
    }

    /**
     * The hide animation starts 1000 ms after the launch request, and the presenter moves on only
     * when that animation ends.
     */
    public void launchMusicApp(boolean showTutorial) {
        presenter.launchCurrentApp();
        handler.postDelayed(() -> hideWithAnimation(showTutorial), 1000);
    }

    /**
     * Registers with the presenter first, since the calls below read its shuffle, volume and
     * current-app state. The menus stay hidden when there is no current app or while loading or
     * gave-up; state is still loading here unless setState ran earlier.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
        mGestureDetectionView.setOnGestureListener(gestureListener);
        mGestureDetectionView.setOnTouchListener((view, event) -> handleTouch(view, event));
        mPlaylistMenu.setVisibility(presenter.isShuffleOn() ? VISIBLE : GONE);
        mFeedbackView.setMaxVolumeLevel(presenter.getMaxVolume());
        mCircleView.setOnEventListener(this::close);
        presenter.postEvent(this);
        RegisteredApplication currentApp = presenter.getCurrentApp();
        if (currentApp != null) {
            mPlayerName.setText(currentApp.getName());
        }
        // Starts the idle countdown so the controls dim DIM_DELAY ms after the player appears.
        resetDimTimer();
        if (currentApp == null || state == STATE_GAVE_UP || state == STATE_LOADING) {
            mMenu.setVisibility(GONE);
            mPlayerName.setVisibility(GONE);
            mPlaylistMenu.setVisibility(GONE);
        } else {
            mMenu.setVisibility(VISIBLE);
            mPlayerName.setVisibility(VISIBLE);
            mPlaylistMenu.setVisibility(presenter.isShuffleOn() ? VISIBLE : GONE);
        }
        mFeedbackView.reset();
    }

    /**
     * Cancels the pending feedback reset and the background pulse, clears the listeners and lets
     * the presenter drop the view, and only then releases the bound views. After unbind,
     * isViewUnbound is true for any callback still queued.
     */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(resetFeedbackRunnable);
        stopBackgroundAnimation();
        presenter.removeStickyEvent(this);
        mCircleView.setOnEventListener(null);
        mGestureDetectionView.setOnGestureListener(null);
        presenter.dropView(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Touch listener on the gesture area. While a tutorial step other than assistant3 is up,
     * touches are consumed so gestures stay off. A press fades feedback in, and a release or
     * cancel restarts a single 5000 ms timer to fade it out. Returning false lets the detection
     * view still handle the event for gesture recognition.
     */
    boolean handleTouch(View v, MotionEvent event) {
        if (isViewUnbound()) {
            return true;
        }
        if (isAssistantVisible() && mAssistant3.getVisibility() != VISIBLE) {
            return true;
        }
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // Posted rather than called directly, so the fade starts after the current event
                // has been handled.
                handler.post(mFeedbackView::fadeInFeedback);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(resetFeedbackRunnable);
                handler.postDelayed(resetFeedbackRunnable, 5000);
                break;
        }
        return false;
    }

    /**
     * Unbound views swallow every event. Touch feedback fires on each press even while input is
     * disabled, but returning false then keeps the rest of that gesture from reaching the
     * children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isViewUnbound()) {
            return true;
        }
        if (MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_DOWN) {
            feedbackManager.performTouchFeedback();
        }
        if (inputDisabled) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Enters tutorial step one: hides the song info, loading views, name, menus and the ball's
     * text and arrow. It then chains the steps: assistant2's button leads to onAssistant2GotIt,
     * assistant3's completion to showAssistant4, and assistant4's button to finishTutorial.
     */
    public void showTutorial() {
        mSongInfoView.setVisibility(GONE);
        mLoadingAppIcon.setVisibility(GONE);
        mLoadingAppName.setVisibility(GONE);
        mPlayerName.setVisibility(GONE);
        mMenu.setVisibility(GONE);
        mPlaylistMenu.setVisibility(GONE);
        mCircleView.getCircleText().setVisibility(GONE);
        mCircleView.getArrowIcon().setVisibility(GONE);
        setAssistant2Visibility(View.VISIBLE);
        mAssistant2.findViewById(R.id.got_it).setOnClickListener(this::onAssistant2GotIt);
        mAssistant3.setOnCompletedCallback(this::showAssistant4);
        mAssistant4.findViewById(R.id.got_it).setOnClickListener(this::finishTutorial);
    }

    /**
     * Key down only fades feedback in for the handled D-pad and enter keys. The action happens in
     * onKeyUp, so a held key acts once, on release.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                handler.post(mFeedbackView::fadeInFeedback);
                return true;
        }
        return false;
    }

    /**
     * Each handled key acts once, restarts the 5000 ms MSG_RESET_FEEDBACK timer and fades out the
     * main feedback at once. Up and down step the volume by +1 and -1; left and right follow the
     * same inversion experiment as the swipes.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                changeVolume(1);
                handler.removeMessages(MSG_RESET_FEEDBACK);
                handler.sendEmptyMessageDelayed(MSG_RESET_FEEDBACK, 5000);
                mFeedbackView.fadeOutFeedback();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                changeVolume(-1);
                handler.removeMessages(MSG_RESET_FEEDBACK);
                handler.sendEmptyMessageDelayed(MSG_RESET_FEEDBACK, 5000);
                mFeedbackView.fadeOutFeedback();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (Experiments.isEnabled(Experiments.Experiment.MUSIC_INVERT_HORIZONTAL_CONTROLS)) {
                    skipNext();
                } else {
                    skipPrevious();
                }
                handler.removeMessages(MSG_RESET_FEEDBACK);
                handler.sendEmptyMessageDelayed(MSG_RESET_FEEDBACK, 5000);
                mFeedbackView.fadeOutFeedback();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (Experiments.isEnabled(Experiments.Experiment.MUSIC_INVERT_HORIZONTAL_CONTROLS)) {
                    skipPrevious();
                } else {
                    skipNext();
                }
                handler.removeMessages(MSG_RESET_FEEDBACK);
                handler.sendEmptyMessageDelayed(MSG_RESET_FEEDBACK, 5000);
                mFeedbackView.fadeOutFeedback();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                togglePlayback();
                handler.removeMessages(MSG_RESET_FEEDBACK);
                handler.sendEmptyMessageDelayed(MSG_RESET_FEEDBACK, 5000);
                mFeedbackView.fadeOutFeedback();
                return true;
        }
        return false;
    }

    /**
     * Hides the prompt and marks it hidden so updateNotificationSnackbar will not show it again
     * for this view.
     */
    @OnClick(R.id.notification_access_accept)
    public void onNotificationAccessAccepted() {
        presenter.requestNotificationAccess();
        mNotificationAccessSnackBar.setVisibility(GONE);
        snackbarHidden = true;
    }

    /**
     * Each decline is counted in config. updateNotificationSnackbar shows the prompt only while
     * that count is below 2, so after the second decline it stays hidden even in a new view.
     */
    @OnClick(R.id.notification_access_reject)
    public void onNotificationAccessDeclined() {
        drivemodeConfig.getNotificationConfig().incrementDeclineCount();
        mNotificationAccessSnackBar.setVisibility(GONE);
        analyticsManager.trackNotificationAccessDeclined(PlayerScreen.class);
        snackbarHidden = true;
    }

    /**
     * Must run on the main thread. It does nothing if a close already started, the views are
     * released, or the presenter reports the player enabled. Otherwise it plays a 300 ms exit with
     * input disabled, then tells the presenter to close and runs the optional callback.
     */
    public void close(Runnable runnable, boolean showTutorial) {
        ThreadUtils.ensureMainThread();
        if (closing || isViewUnbound()) {
            return;
        }
        if (presenter.isPlayerEnabled()) {
            return;
        }
        feedbackManager.performCloseFeedback();
        closing = true;
        final AnimatorSet transitAnimator = new AnimatorSet();
        // If the ball sits at screen y 1500 and the container at 200, the container slides 1300 px
        // down while the ofScale animator runs from 1 to 0 and alpha goes from 1 to 0.
        transitAnimator.playTogether(
                ObjectAnimator.ofFloat(mPlayerContainerView, "translationY", 0, ViewUtils.getScreenY(mCircleView) - ViewUtils.getScreenY(mPlayerContainerView)),
                AnimatorUtils.ofScale(mPlayerContainerView, 1, 0),
                ObjectAnimator.ofFloat(mPlayerContainerView, "alpha", 1, 0));

        transitAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                inputDisabled = true;
                mNotificationAccessSnackBar.setVisibility(INVISIBLE);
                mBallStroke.setVisibility(INVISIBLE);
                mMenu.setVisibility(INVISIBLE);
                mPlaylistMenu.setVisibility(INVISIBLE);
                mPlayerName.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // inputDisabled is cleared but closing stays true, so touches reach the children
                // again while later close calls still return early.
                presenter.close(showTutorial);
                inputDisabled = false;
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

        });
        transitAnimator.setDuration(300).start();
    }

    @Override
    public BallView getBallView() {
        return mCircleView;
    }

    public void close(boolean showTutorial) {
        close(null, showTutorial);
    }

    public void close() {
        close(null, false);
    }

    /**
     * Always reports back as handled, so the press goes no further. It starts a close only when
     * input is enabled and the presenter reports the player disabled.
     */
    @Override
    public boolean onBackPressed() {
        if (!inputDisabled && !presenter.isPlayerEnabled()) {
            close();
        }
        return true;
    }

    public void hideLoadingApp() {
        if (isViewUnbound()) {
            return;
        }
        mLoadingAppIcon.setVisibility(GONE);
        mLoadingAppName.setVisibility(GONE);
    }

    public View getContainerView() {
        return mPlayerContainerView;
    }

    public View getMenuView() {
        return mMenu;
    }

    public View getPlaylistMenuView() {
        return mPlaylistMenu;
    }

    /**
     * Hides the menu, player name and playlist menu together; showMenus is the inverse.
     */
    public void hideMenus() {
        mMenu.setVisibility(GONE);
        mPlayerName.setVisibility(GONE);
        mPlaylistMenu.setVisibility(GONE);
    }

    /**
     * Refreshes the name from the current app and shows the playlist menu only when shuffle is on.
     * It then restarts the dim countdown, which brings the menus back to full alpha.
     */
    public void showMenus() {
        RegisteredApplication app = presenter.getCurrentApp();
        if (app != null) {
            mPlayerName.setText(app.getName());
        }
        mMenu.setVisibility(VISIBLE);
        mPlayerName.setVisibility(VISIBLE);
        mPlaylistMenu.setVisibility(presenter.isShuffleOn() ? VISIBLE : GONE);
        resetDimTimer();
    }

    public void setInputDisabled(boolean disabled) {
        inputDisabled = disabled;
    }

    /**
     * Also forces STATE_READY, but does none of setState's other ready work such as clearing
     * disabled input or showing the menus.
     */
    public void showSongInfo(MediaInfo mediaInfo) {
        if (isViewUnbound() || mediaInfo == null || mediaInfo.metadata == null) {
            return;
        }
        state = STATE_READY;
        mSongInfoView.setMediaInfo(mediaInfo);
        mSongInfoView.show();
    }

    /**
     * Cancels the pending dim, ends any running fades, restores full alpha and schedules dimming
     * again DIM_DELAY ms later. For example, a tap at 0 ms dims at 4000 ms, and another tap at
     * 3000 ms pushes that to 7000 ms. The menu's alpha is restored only with a current app, and
     * the playlist menu's only when shuffle is also on.
     */
    public void resetDimTimer() {
        handler.removeCallbacks(dimRunnable);
        // Ending first matters: a still-running fade would otherwise keep writing its alpha after
        // the reset below.
        if (menuAnimator != null) {
            menuAnimator.end();
        }
        if (playlistMenuAnimator != null) {
            playlistMenuAnimator.end();
        }
        if (playerNameAnimator != null) {
            playerNameAnimator.end();
        }
        if (strokeAnimator != null) {
            strokeAnimator.end();
        }
        if (ballStrokeAnimator != null) {
            ballStrokeAnimator.end();
        }
        if (presenter.getCurrentApp() != null) {
            mMenu.setAlpha(1f);
            if (presenter.isShuffleOn()) {
                mPlaylistMenu.setAlpha(1f);
            }
        }
        mPlayerName.setAlpha(1f);
        mStroke.setAlpha(1f);
        mBallStroke.setAlpha(1f);
        handler.postDelayed(dimRunnable, DIM_DELAY);
    }

    /**
     * Delayed follow-ups from the skip and toggle helpers; they only show the info view and stay
     * quiet in tutorial mode.
     */
    void showSongInfoAfterPrevious() {
        if (isViewUnbound()) {
            return;
        }
        if (state != STATE_TUTORIAL) {
            mSongInfoView.show();
        }
    }

    void showSongInfoAfterNext() {
        if (isViewUnbound()) {
            return;
        }
        if (state != STATE_TUTORIAL) {
            mSongInfoView.show();
        }
    }

    void showSongInfoAfterToggle() {
        if (isViewUnbound()) {
            return;
        }
        if (state != STATE_TUTORIAL) {
            mSongInfoView.show();
        }
    }

    /**
     * Scheduled 5000 ms after entering the ready state; the unbound check covers a detach in the
     * meantime.
     */
    public void hideVolumeFeedback() {
        if (isViewUnbound()) {
            return;
        }
        mFeedbackView.fadeOutVolumeFeedback();
    }

    /**
     * Otto event for a new track. The presenter decides when to run subscribeSongInfo, whose
     * Single then delivers the info to show.
     */
    @Subscribe
    public void onNewTrack(MediaSessionProxy.NewMediaInfoEvent event) {
        presenter.scheduleSongInfoAction(this::subscribeSongInfo);
    }

    /**
     * The ONBOARD variant of the notification-flow experiment always hides the prompt. Otherwise
     * it shows only on API 19 or later, when notification access is missing, fewer than two
     * declines are stored, and it was not dismissed in this view.
     */
    public void updateNotificationSnackbar() {
        if (ABExperiments.chooseVariant(ABExperiments.Experiment.NOTIFICATION_FLOW).isNamed("ONBOARD")) {
            mNotificationAccessSnackBar.setVisibility(GONE);
        } else if (Build.VERSION.SDK_INT >= 19
                   && !NotificationListenerService.isAccessGranted(getContext())
                   && drivemodeConfig.getNotificationConfig().getDeclineCount() < 2
                   && !snackbarHidden) {
            mNotificationAccessSnackBar.setVisibility(VISIBLE);
        } else {
            mNotificationAccessSnackBar.setVisibility(GONE);
        }
    }

    /**
     * Stores the mode, then updates the ball drawable, input, menus and feedback to match; a value
     * other than the four constants is only stored.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_READY:
                mCircleView.setBallDrawable(ContextCompat.getDrawable(getContext(), R.drawable.background_music_ball));
                setInputDisabled(false);
                // Volume feedback hides 5000 ms after becoming ready. showMenus also restarts the
                // dim timer, and the current song info is requested and shown when it arrives.
                handler.postDelayed(() -> hideVolumeFeedback(), 5000);
                hideLoadingApp();
                showMenus();
                presenter.getSongInfo().subscribe(this::updateSongInfo);
                mCircleView.getArrowIcon().setVisibility(VISIBLE);
                mCircleView.getCircleText().setVisibility(VISIBLE);
                break;
            case STATE_GAVE_UP:
                mCircleView.setBallDrawable(ContextCompat.getDrawable(getContext(), R.drawable.background_music_ball_pressed));
                setInputDisabled(false);
                mFeedbackView.reset();
                hideMenus();
                showGaveUp(presenter.getCurrentApp());
                mCircleView.getArrowIcon().setVisibility(VISIBLE);
                mCircleView.getCircleText().setVisibility(VISIBLE);
                break;
            case STATE_LOADING:
                mCircleView.setBallDrawable(ContextCompat.getDrawable(getContext(), R.drawable.background_music_ball_pressed));
                // Input stays blocked until a later setState to ready, gave-up or tutorial clears
                // it; loading also hides the ball's arrow and text.
                setInputDisabled(true);
                mFeedbackView.reset();
                hideMenus();
                showLoading(presenter.getCurrentApp());
                mCircleView.getArrowIcon().setVisibility(GONE);
                mCircleView.getCircleText().setVisibility(GONE);
                break;
            case STATE_TUTORIAL:
                setInputDisabled(false);
                mCircleView.setBallDrawable(ContextCompat.getDrawable(getContext(), R.drawable.background_music_ball_pressed));
                mFeedbackView.fadeOutFeedback();
                hideMenus();
                mCircleView.getArrowIcon().setVisibility(GONE);
                mCircleView.getCircleText().setVisibility(GONE);
                showTutorial();
                break;
        }
    }

    /**
     * Accessors for the dismissed flag that updateNotificationSnackbar reads.
     */
    public boolean isSnackbarHidden() {
        return snackbarHidden;
    }

    public void setSnackbarHidden(boolean snackbarHidden) {
        this.snackbarHidden = snackbarHidden;
    }
}
