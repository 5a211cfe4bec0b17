/*
 * Full-screen music control surface that turns gestures and d-pad keys into presenter calls and
 * shows the result through its feedback, song-info and ball views. An integer state field (normal,
 * loading an app, gave up, tutorial) decides which gestures act, which controls are shown and
 * whether closing animates; setState drives the switches between states. A shared Handler runs two
 * reusable delayed runnables, one fading the controls after 5 s and one revealing song info after
 * 1 s, and nearly every interaction cancels and re-posts them. On attach the view registers with
 * the presenter and installs its listeners. On detach it removes them and unbinds ButterKnife,
 * which nulls the bound views, so isViewDetached guards every piece of delayed work.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.SimpleAnimatorListener;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.velvivia.drivemode.commons.ui.widget.ball.BallViewHolder;
import com.velvivia.drivemode.music.entity.MediaInfo;
import com.velvivia.drivemode.music2.ui.screen.PlayerScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.tutorial.model.MusicControlTutorialManager;
import com.dravero.presenters.flow.view.HandlesBack;
import com.squareup.phrase.Phrase;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

import timber.log.Timber;

/**
 * handleBack always reports the back press as consumed and starts an animated close instead.
 */
public class PlayerView extends FrameLayout implements BallViewHolder, HandlesBack {
    /**
     * Compared with == only, never as bit flags. Any other value passed to setState is stored but
     * changes no UI.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_LOADING_APP = 1;
    private static final int STATE_GAVE_UP = 2;
    private static final int STATE_TUTORIAL = 4;

    @Inject
    PlayerScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    AnalyticsManager analytics;

    @Inject
    Handler handler;

    @Inject
    DrivemodeConfig config;

    /**
     * The currently running control fade, kept so any interaction can cancel it; null when none is
     * running.
     */
    private Animator fadeAnimator;
    /**
     * Non-null only while the second tutorial panel's pulsing background runs.
     */
    private ValueAnimator backgroundAnimator;
    /**
     * The latest close animation; a new close request cancels it before starting its own.
     */
    private Animator closeAnimator;
    private int state;
    /**
     * While true, dispatchTouchEvent withholds touches from children and maybeScheduleHide does
     * nothing.
     */
    private boolean inputDisabled;
    /**
     * Set by animateHide and cleared on attach, so a view that is already leaving never schedules
     * another hide.
     */
    private boolean dismissed;
    /**
     * Each callback acts only while attached. During the tutorial it acts only once the third
     * panel (the gesture practice panel) is visible. In the gave-up state, swipes and volume
     * scrolls are ignored and a tap closes the view.
     */
    private final PlayerGestureDetectionView.OnGestureListener gestureListener = new PlayerGestureDetectionView.OnGestureListener() {
        @Override
        public void onSwipeLeft() {
            if (!isViewDetached() && (state != STATE_TUTORIAL || mAssistant3.getVisibility() == VISIBLE) && state != STATE_GAVE_UP) {
                // The experiment flag swaps the two skip directions for horizontal swipes.
                if (Experiments.isEnabled(Experiments.Experiment.MUSIC_INVERT_HORIZONTAL_CONTROLS)) {
                    skipNext();
                } else {
                    skipPrevious();
                }
                // Tells the practice panel which gesture was just performed.
                if (isAssistantShowing() && mAssistant3.getVisibility() == VISIBLE) {
                    mAssistant3.showGesture(MusicControlTutorialManager.Type.HORIZONTAL_SWIPE);
                }
            }
        }

        @Override
        public void onSwipeRight() {
            if (!isViewDetached() && (state != STATE_TUTORIAL || mAssistant3.getVisibility() == VISIBLE) && state != STATE_GAVE_UP) {
                if (Experiments.isEnabled(Experiments.Experiment.MUSIC_INVERT_HORIZONTAL_CONTROLS)) {
                    skipPrevious();
                } else {
                    skipNext();
                }
                // The isAssistantShowing check used in the other callbacks is implied by this
                // visibility check, so the behavior matches onSwipeLeft.
                if (mAssistant3.getVisibility() == VISIBLE) {
                    mAssistant3.showGesture(MusicControlTutorialManager.Type.HORIZONTAL_SWIPE);
                }
            }
        }

        @Override
        public void onScrollEnd() {
            // The end of a vertical drag counts as a release: it finishes the volume change and
            // restarts the timers.
            onTapRelease();
        }

        @Override
        public void onTap() {
            if (!isViewDetached() && (state != STATE_TUTORIAL || mAssistant3.getVisibility() == VISIBLE)) {
                if (state == STATE_GAVE_UP) {
                    // Launches the app now and dismisses the view 1 s later with code 1.
                    requestClose(true);
                } else {
                    handleTap();
                    if (isAssistantShowing() && mAssistant3.getVisibility() == VISIBLE) {
                        mAssistant3.showGesture(MusicControlTutorialManager.Type.TAP);
                    }
                }
            }
        }

        @Override
        public void onScrollStep(int step) {
            if (!isViewDetached() && (state != STATE_TUTORIAL || mAssistant3.getVisibility() == VISIBLE) && state != STATE_GAVE_UP) {
                // step is a signed count of scroll steps and is forwarded to the presenter
                // unchanged.
                adjustVolume(step);
                if (isAssistantShowing() && mAssistant3.getVisibility() == VISIBLE) {
                    mAssistant3.showGesture(MusicControlTutorialManager.Type.VERTICAL_SWIPE);
                }
            }
        }

        @Override
        public void onScrollStart() {
            // A vertical drag is starting: clear pending timers, restore the controls and switch
            // the feedback view into volume mode.
            endVolumeAdjust();
        }

    };
    /**
     * Held in a field so the same Runnable instance can be passed to removeCallbacks; a fresh
     * lambda on each post could never be removed.
     */
    private Runnable autoHideRunnable = this::fadeOutControls;
    @BindView(R.id.player_circle)
    PlayerBallView mCircleView;
    @BindView(R.id.player_container)
    View mPlayerContainerView;
    @BindView(R.id.song_info)
    SongInfoView mSongInfoView;
    @BindView(R.id.button_open_player_app)
    View mGoToApp;
    @BindView(R.id.button_open_playlist)
    View mPlaylistButton;
    @BindView(R.id.menu_container)
    View mMenuContainer;
    @BindView(R.id.player_name)
    TextView mPlayerName;
    @BindView(R.id.player_name_2)
    TextView mMenuPlayerName;
    @BindView(R.id.loading_app_name)
    TextView mLoadingAppName;
    @BindView(R.id.loading_app_icon)
    ImageView mLoadingAppIcon;
    @BindView(R.id.player_gesture_detection)
    PlayerGestureDetectionView mGestureDetectionView;
    @BindView(R.id.player_feedback)
    PlayerFeedbackView mFeedbackView;
    @BindView(R.id.clear_view)
    View mClearView;
    @BindView(R.id.player_name_container)
    View mPlayerNameContainer;
    @BindView(R.id.player_app_list)
    LinearLayout mPlayers;
    @BindView(R.id.player_background_stroke)
    View mStroke;
    @BindView(R.id.music_assistant_1)
    View mAssistant1;
    @BindView(R.id.music_assistant_2)
    View mAssistant2;
    @BindView(R.id.music_assistant_3)
    MusicControlTutorialView mAssistant3;
    @BindView(R.id.music_assistant_4)
    View mAssistant4;
    /**
     * Re-reads the playing status when it runs instead of when it is posted, so a pause within the
     * 1 s delay hides the info instead of showing it.
     */
    private Runnable songInfoRunnable = () -> {
        if (!isViewDetached() && state != STATE_TUTORIAL) {
            if (!presenter.isPlaying()) {
                mSongInfoView.hide();
            } else {
                Timber.d("show");
                mSongInfoView.show();
            }
        }
    };
    @Inject
    Picasso picasso;
    private Unbinder unbinder;

    public PlayerView(Context context) {
        super(context);
        initView();
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * True while any of the four tutorial panels is on screen.
     */
    private boolean isAssistantShowing() {
        return mAssistant1.getVisibility() == VISIBLE
                || mAssistant2.getVisibility() == VISIBLE
                || mAssistant3.getVisibility() == VISIBLE
                || mAssistant4.getVisibility() == VISIBLE;
    }

    private void adjustVolume(int delta) {
        // The presenter applies the change and returns the resulting level, which is shown as-is.
        int newVolume = presenter.adjustVolume(delta);
        mFeedbackView.setVolume(newVolume);
    }

    /**
     * Dismisses the player, then, once the feedback view has shrunk (100 ms delay plus 400 ms),
     * asks the presenter for the next screen. openApp takes priority: (true, any) gives 1, (false,
     * true) gives 2, and (false, false) gives 0.
     */
    private void animateHide(boolean openApp, boolean openPlaylist) {
        if (isViewDetached()) {
            return;
        }
        dismissed = true;
        mSongInfoView.hide();
        hideControls();
        mGestureDetectionView.setVisibility(GONE);
        mPlayerContainerView.setBackgroundDrawable(null);
        mMenuContainer.setVisibility(GONE);
        mCircleView.animate().translationY(mCircleView.getHeight()).setDuration(200).start();
        // Both loading labels slide up by half the window height while fading, for example 960 px
        // on a 1920 px tall window.
        mLoadingAppName.animate().translationY(-(WindowUtils.getWindowHeight(getContext()) / 2.0F)).alpha(0).setDuration(300).setStartDelay(100).start();
        mLoadingAppIcon.animate().translationY(-(WindowUtils.getWindowHeight(getContext()) / 2.0F)).alpha(0).setDuration(300).setStartDelay(100).start();
        // A pivot at the top edge makes the scale collapse toward the top instead of toward the
        // centre.
        mStroke.setPivotY(0);
        mStroke.animate().scaleY(0).setDuration(400).setStartDelay(100).start();
        mFeedbackView.setPivotY(0);
        mFeedbackView.animate().scaleY(0).setDuration(400).setStartDelay(100).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                presenter.openNativeFlowScreen(openApp ? 1 : (openPlaylist ? 2 : 0));
            }
        }).start();
    }

    private void initView() {
        if (!isInEditMode()) {
            // Injection is skipped in the layout editor's edit mode; at runtime it must run before
            // any @Inject field is used.
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_player_2, this);
        // Binding has to follow the inflate call, because the bound ids only exist once the layout
        // has been inflated.
        unbinder = ButterKnife.bind(this, this);
        // Lets the view hold focus in touch mode so onKeyDown and onKeyUp receive d-pad keys.
        this.setFocusableInTouchMode(true);
    }

    private void startBackgroundAnimation() {
        if (backgroundAnimator == null) {
            // Created at most once until stopped. It cycles between black and a fixed color, 500
            // ms each way, reversing without end. The cast requires the container background at
            // this moment to be a GradientDrawable, and later background changes are not followed.
            backgroundAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.BLACK, 0xff85bf3f);
            GradientDrawable gradient = (GradientDrawable) mPlayerContainerView.getBackground();
            backgroundAnimator.addUpdateListener(animation -> gradient.setColor((int) animation.getAnimatedValue()));
            backgroundAnimator.setDuration(500);
            backgroundAnimator.setRepeatMode(ValueAnimator.REVERSE);
            backgroundAnimator.setRepeatCount(ValueAnimator.INFINITE);
            backgroundAnimator.start();
        }
    }

    private void stopBackgroundAnimation() {
        if (backgroundAnimator != null) {
            // end() jumps to the final value and stops. Clearing the field lets the next start
            // build an animator bound to the current background.
            backgroundAnimator.end();
            backgroundAnimator = null;
        }
    }

    /**
     * Handle a single tap made on the screen.
     */
    private void handleTap() {
        // Clears pending fades and timers first so an old runnable cannot hide what is about to be
        // shown.
        cancelFadeAnimation();
        handler.removeCallbacks(autoHideRunnable);
        handler.removeCallbacks(songInfoRunnable);
        // A tap shows the play or pause icon, not volume feedback.
        mFeedbackView.setVolumeChangingFeedbackEnabled(false);
        boolean isPlaying = presenter.togglePlayPause();
        if (isPlaying) {
            mSongInfoView.hide();
            mFeedbackView.showPlayIcon();
            // When playback resumes, the song info appears 1 s later through the shared runnable.
            scheduleSongInfo(1000);
        } else {
            mSongInfoView.hide();
            mFeedbackView.showPauseIcon();
        }

        showControls();
        mCircleView.setAlpha(1f);
        mFeedbackView.resetBackground();
        // Every tap restarts the 5 s auto-hide countdown.
        scheduleAutoHide(5000);
    }

    /**
     * The second tutorial panel hides the feedback view and pulses a guide background; hiding the
     * panel restores the feedback view and the normal background.
     */
    private void setAssistant2Visibility(int visibility) {
        mAssistant2.setVisibility(visibility);
        if (visibility == VISIBLE) {
            mFeedbackView.setVisibility(GONE);
            mPlayerContainerView.setBackgroundResource(R.drawable.background_view_player_tutorial_area_guide);
            startBackgroundAnimation();
        } else {
            mFeedbackView.setVisibility(VISIBLE);
            stopBackgroundAnimation();
            mPlayerContainerView.setBackgroundResource(R.drawable.background_view_player);
        }
    }

    private void setAssistant3Visibility(int visibility) {
        mAssistant3.setVisibility(visibility);
    }

    /**
     * Cancelling ends the fade where it stands. Nulling the field makes later calls no-ops until
     * fadeOutControls starts a new fade.
     */
    private void cancelFadeAnimation() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
    }

    private void skipPrevious() {
        cancelFadeAnimation();
        handler.removeCallbacks(autoHideRunnable);
        handler.removeCallbacks(songInfoRunnable);
        // Forwards to the presenter and restores the controls; unlike handleTap, no new auto-hide
        // is posted here.
        presenter.skipToNext();
        showControls();
        mFeedbackView.resetBackground();
    }

    private void skipNext() {
        cancelFadeAnimation();
        handler.removeCallbacks(autoHideRunnable);
        handler.removeCallbacks(songInfoRunnable);
        presenter.skipToPrevious();
        showControls();
        mFeedbackView.resetBackground();
    }

    /**
     * Runs at the start of a vertical drag. It clears the timers and any pending feedback hide,
     * makes the circle fully opaque, takes song info out of layout, enables volume feedback and
     * shows the controls before calling the presenter.
     */
    private void endVolumeAdjust() {
        cancelFadeAnimation();
        mFeedbackView.cancelPendingHide();
        handler.removeCallbacks(autoHideRunnable);
        handler.removeCallbacks(songInfoRunnable);
        mCircleView.setAlpha(1f);
        mSongInfoView.setVisibility(GONE);
        mFeedbackView.resetBackground();
        mFeedbackView.setVolumeChangingFeedbackEnabled(true);
        showControls();
        presenter.stopMusic();
    }

    private void onTapRelease() {
        // Runs when a drag ends. Song info returns 1 s later only if the presenter reports
        // playback, and auto-hide restarts at 5 s.
        presenter.finishVolumeChange();
        if (presenter.isPlaying()) {
            scheduleSongInfo(1000);
        }
        scheduleAutoHide(5000);
    }

    private void hideDelayed() {
        // Dismisses with code 2 after 1 s. The lambda is not stored, so it cannot be removed, but
        // animateHide checks for detachment itself.
        handler.postDelayed(() -> animateHide(false, true), 1000);
    }

    /**
     * Make sure that the view is not detached from the window before updating it with delayed messages.
     */
    private boolean isViewDetached() {
        // ButterKnife's unbind nulls the bound views in onDetachedFromWindow, so a null feedback
        // view means the view has been detached. Views are bound in the constructor, so this is
        // false before the first attach.
        return mFeedbackView == null;
    }

    public void scheduleSongInfo(long delay) {
        // Repeated calls queue repeated runs; a single removeCallbacks(songInfoRunnable) clears
        // all of them.
        handler.postDelayed(songInfoRunnable, delay);
    }

    public void showLoadingApp(RegisteredApplication registeredApplication) {
        // A null application is ignored, leaving the loading views as they are.
        if (isViewDetached() || registeredApplication == null) {
            return;
        }
        mLoadingAppIcon.setVisibility(VISIBLE);
        mLoadingAppName.setVisibility(VISIBLE);

        picasso.load(registeredApplication.getIconUri())
                .resizeDimen(R.dimen.loading_app_icon, R.dimen.loading_app_icon)
                .into(mLoadingAppIcon);

        // Phrase fills the {app_name} placeholder of the string resource with the application
        // name.
        mLoadingAppName.setText(Phrase.from(getContext(), R.string.music_loading_app_name)
                .put("app_name", registeredApplication.getName())
                .format()
                .toString());
    }

    public void showSongInfo(MediaInfo mediaInfo) {
        // Updates are dropped unless the state is normal, the menu is closed and the track has a
        // title, so song info never appears over the menu or another state's content.
        if (isViewDetached() || mediaInfo == null || mediaInfo.getTrackTitle() == null
                || mMenuContainer.getVisibility() == VISIBLE
                || state != STATE_NORMAL) {
            return;
        }
        mSongInfoView.bindMediaInfo(mediaInfo);
    }

    /**
     * Must run on the main thread. An earlier close still in progress is cancelled first. The
     * close only animates in the normal or gave-up state; in other states nothing happens and the
     * callback is never run.
     */
    public void closeWithCallback(Runnable runnable, boolean goBack) {
        Timber.d("closing");
        ThreadUtils.assertMainThread();
        if (closeAnimator != null) {
            closeAnimator.cancel();
            closeAnimator = null;
        }
        if (isViewDetached()) {
            return;
        }
        if (state == STATE_NORMAL || state == STATE_GAVE_UP) {
            feedbackManager.playBallToTab();
            mCircleView.setAlpha(1f);
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mPlayerContainerView, "translationY", 0,
                            ViewUtils.centerY(mCircleView) - ViewUtils.centerY(mPlayerContainerView)),
                    AnimatorUtils.Companion.fadeView(mPlayerContainerView, 1, 0),
                    AnimatorUtils.Companion.scaleDown(mPlayerContainerView));
            animatorSet.addListener(new Animator.AnimatorListener() {
                private boolean canceled;

                @Override
                public void onAnimationStart(Animator animator) {
                    // Touches are blocked for the whole animation so gestures cannot act on a view
                    // that is closing.
                    inputDisabled = true;
                    mFeedbackView.hideFeedback();
                    mGoToApp.setVisibility(INVISIBLE);
                    mMenuContainer.setVisibility(INVISIBLE);
                    mPlaylistButton.setVisibility(INVISIBLE);
                    mPlayerName.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Android calls onAnimationEnd after onAnimationCancel, so this flag keeps a
                    // superseded close from navigating; only the input lock is released.
                    if (canceled) {
                        inputDisabled = false;
                        return;
                    }
                    // The presenter's navigation runs before the extra callback; closeAndNotify
                    // passes presenter::navigateUp here.
                    presenter.goBack(goBack);
                    inputDisabled = false;
                    if (runnable != null) {
                        runnable.run();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    canceled = true;
                }
            });
            closeAnimator = animatorSet;
            animatorSet.setDuration(300).start();
        }
    }

    public void close(boolean goBack) {
        closeWithCallback(null, goBack);
    }

    @Override
    public boolean handleBack() {
        // Always returns true, so the back press never reaches the default handling.
        closeAndNotify();
        return true;
    }

    /**
     * Stops the fade and the auto-hide, then may dismiss the whole view 1 s later through
     * maybeScheduleHide.
     */
    public void pauseAutoHide() {
        cancelFadeAnimation();
        handler.removeCallbacks(autoHideRunnable);
        maybeScheduleHide();
    }

    public void scheduleAutoHide(long delay) {
        handler.postDelayed(autoHideRunnable, delay);
    }

    /**
     * Same layout as the loading view but with a fixed message instead of the formatted app name.
     */
    public void showGaveUpApp(RegisteredApplication registeredApplication) {
        if (isViewDetached() || registeredApplication == null) {
            return;
        }
        mLoadingAppIcon.setVisibility(VISIBLE);
        mLoadingAppName.setVisibility(VISIBLE);

        picasso.load(registeredApplication.getIconUri())
                .resizeDimen(R.dimen.loading_app_icon, R.dimen.loading_app_icon)
                .into(mLoadingAppIcon);

        mLoadingAppName.setText(R.string.music_gave_up);
    }

    /**
     * The application is launched immediately and the view is dismissed 1 s later: openApp true
     * gives code 1, false gives 0.
     */
    public void requestClose(final boolean openApp) {
        presenter.launchApplication();
        handler.postDelayed(() -> animateHide(openApp, false), 1000);
    }

    /**
     * Hides the normal controls and wires the four tutorial panels into a chain: start, then the
     * guide, then gesture practice, then finish. It sets listeners each time it is called and
     * relies on the caller having set the tutorial state already.
     */
    public void showTutorial() {
        mCircleView.getCircleText().setVisibility(GONE);
        mCircleView.getArrowIcon().setVisibility(GONE);
        mSongInfoView.setVisibility(GONE);
        mLoadingAppIcon.setVisibility(GONE);
        mLoadingAppName.setVisibility(GONE);
        mPlayerName.setVisibility(GONE);
        mGoToApp.setVisibility(GONE);
        mPlaylistButton.setVisibility(GONE);
        mAssistant1.setVisibility(VISIBLE);
        // Set tutorial
        mAssistant1.findViewById(R.id.start).setOnClickListener((v) -> {
            mAssistant1.setVisibility(GONE);
            setAssistant2Visibility(VISIBLE);
        });

        mAssistant2.findViewById(R.id.got_it).setOnClickListener((v) -> {
            analytics.trackMusicTutorialGotIt();
            setAssistant2Visibility(GONE);
            setAssistant3Visibility(VISIBLE);
        });

        // The practice panel calls this once its gestures are done.
        mAssistant3.setOnCompletedCallback(() -> {
            setAssistant3Visibility(GONE);
            mAssistant4.setVisibility(VISIBLE);
        });

        // Finishing restores the hidden views and returns to the normal state.
        // setState(STATE_NORMAL) also posts an auto-hide, so together with the call below, two 5 s
        // auto-hides are queued.
        mAssistant4.findViewById(R.id.finish_tutorial).setOnClickListener((v) -> {
            analytics.trackMusicTutorialFinished();
            mCircleView.getCircleText().setVisibility(VISIBLE);
            mCircleView.getArrowIcon().setVisibility(VISIBLE);
            mAssistant4.setVisibility(GONE);
            setState(STATE_NORMAL);
            mPlaylistButton.setVisibility(presenter.isMediaPlayerAvailable() ? VISIBLE : INVISIBLE);
            mSongInfoView.setVisibility(VISIBLE);
            mPlayerName.setVisibility(VISIBLE);
            mGoToApp.setVisibility(VISIBLE);
            presenter.resumePlayback();
            presenter.subscribeToSongInfo();
            scheduleAutoHide(5000);
        });
    }

    /**
     * Identical to showDefault except that it shows the next icon instead of the previous one.
     */
    public void resetIdleState() {
        mSongInfoView.hide();
        mCircleView.setAlpha(1f);
        mFeedbackView.showNextIcon();
        mFeedbackView.setVolumeChangingFeedbackEnabled(false);
        scheduleSongInfo(1000);
        scheduleAutoHide(5000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // After detach every touch is consumed without being dispatched.
        if (isViewDetached()) {
            return true;
        }
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            // Every touch-down vibrates, even while input is disabled.
            feedbackManager.vibrateIfEnabled();
        }
        // Returning false while disabled means no child, including the gesture detector, receives
        // the event.
        return !inputDisabled && super.dispatchTouchEvent(event);
    }

    public void showDefault() {
        mSongInfoView.hide();
        mCircleView.setAlpha(1f);
        mFeedbackView.showPrevIcon();
        mFeedbackView.setVolumeChangingFeedbackEnabled(false);
        scheduleSongInfo(1000);
        scheduleAutoHide(5000);
    }

    /**
     * Run by the auto-hide timer. Over 500 ms the buttons drop to 35% alpha, the player name and
     * song info drop to 0, and the circle drops to 50%. Storing the animator lets the next
     * interaction cancel it, and showControls then restores the button alphas to 1.
     */
    public void fadeOutControls() {
        if (isViewDetached() || state == STATE_TUTORIAL) {
            return;
        }
        final AnimatorSet visibilityAnimatorSet = new AnimatorSet();
        visibilityAnimatorSet.setDuration(500);
        visibilityAnimatorSet.playTogether(
                AnimatorUtils.Companion.fadeViews(1, 0.35f, mPlaylistButton, mGoToApp),
                AnimatorUtils.Companion.fadeViews(1, 0f, mPlayerName, mSongInfoView),
                AnimatorUtils.Companion.fadeViews(1, 0.5f, mCircleView)
        );
        fadeAnimator = visibilityAnimatorSet;
        fadeAnimator.start();
        mFeedbackView.fadeOutBackground();
    }

    public void closeAndNotify() {
        // Closes and, once the animation ends, calls presenter.navigateUp.
        closeWithCallback(presenter::navigateUp, false);
    }

    @Override
    public BallView getBallView() {
        return mCircleView;
    }

    public View getContainerView() {
        return mPlayerContainerView;
    }

    public View getGoToApp() {
        return mGoToApp;
    }

    public int getMenuVisibility() {
        return mMenuContainer.getVisibility();
    }

    public View getPlaylistButton() {
        return mPlaylistButton;
    }

    public int getState() {
        return state;
    }

    public void hideLoadingApp() {
        if (!isViewDetached()) {
            mLoadingAppIcon.setVisibility(GONE);
            mLoadingAppName.setVisibility(GONE);
        }
    }

    /**
     * Uses GONE throughout, so the controls also give up their layout space.
     */
    public void hideControls() {
        mGoToApp.setVisibility(GONE);
        mPlayerName.setVisibility(GONE);
        mPlaylistButton.setVisibility(GONE);
        mPlayerNameContainer.setVisibility(GONE);
    }

    /**
     * Does nothing during the tutorial. The playlist button becomes INVISIBLE rather than GONE
     * when no media player is available, so the layout does not shift. The open-app button's alpha
     * is restored only when there is a current application.
     */
    public void showControls() {
        if (state != STATE_TUTORIAL) {
            mGoToApp.setVisibility(VISIBLE);
            mPlaylistButton.setVisibility(presenter.isMediaPlayerAvailable() ? VISIBLE : INVISIBLE);
            mPlayerName.setVisibility(VISIBLE);
            if (presenter.getCurrentApplication() != null) {
                mGoToApp.setAlpha(1f);
            }
            mPlaylistButton.setAlpha(1f);
            mPlayerName.setAlpha(1f);
            mPlayerNameContainer.setVisibility(VISIBLE);
        }
    }

    public void maybeScheduleHide() {
        // Only a normal or gave-up view that is neither dismissed nor input-locked schedules the 1
        // s dismissal.
        if (!dismissed && !inputDisabled && (state == STATE_NORMAL || state == STATE_GAVE_UP)) {
            mGoToApp.setAlpha(1f);
            mFeedbackView.resetBackground();
            hideDelayed();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter gets the view first, because the calls below ask it for volume, the player
        // list and the current application.
        presenter.takeView(this);
        dismissed = false;
        mGestureDetectionView.setOnGestureListener(gestureListener);
        mGestureDetectionView.setOnTouchListener((v, event) -> {
            // While a tutorial panel other than the practice panel is showing, every touch is
            // consumed so the gesture detector never sees it.
            if (isViewDetached() || (isAssistantShowing() && mAssistant3.getVisibility() != VISIBLE)) {
                return true;
            }
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Lifting or cancelling a touch starts the volume feedback fading out.
                    mFeedbackView.fadeOutVolume();
                    break;
                default:
            }
            // Returning false passes the event on to the gesture detector.
            return false;

        });
        mFeedbackView.setMaxVolumeLevel(presenter.getVolume());
        presenter.refreshPlayerList();
        mCircleView.setOnEventListener(() -> {
            // Closing by the ball is recorded in the music config before the close starts.
            config.getMusicConfig().recordBallClose();
            closeAndNotify();
        });

        RegisteredApplication application = presenter.getCurrentApplication();
        if (application != null) {
            mPlayerName.setVisibility(VISIBLE);
            mPlayerName.setText(application.getName());
            mMenuPlayerName.setText(application.getName());
        }

        // The controls stay hidden without a current application and in every state except normal.
        if (application == null || state == STATE_GAVE_UP || state == STATE_LOADING_APP || state == STATE_TUTORIAL) {
            mGoToApp.setVisibility(GONE);
            mPlayerName.setVisibility(GONE);
            mPlaylistButton.setVisibility(GONE);
        } else {
            showControls();
        }
        mFeedbackView.showFeedback();
        // The clear view takes over the circle's layout params so the two occupy the same area.
        mClearView.setLayoutParams(mCircleView.getLayoutParams());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Timers are removed and listeners cleared before the unbind nulls the views; runnables
        // still queued after this are stopped by isViewDetached.
        handler.removeCallbacks(autoHideRunnable);
        handler.removeCallbacks(songInfoRunnable);
        mGestureDetectionView.setOnGestureListener(null);
        mCircleView.setOnEventListener(null);
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key-down only shows the feedback and consumes the key; the action itself runs on key-up.
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                mFeedbackView.fadeIn();
                mFeedbackView.fadeOutVolume();
                break;
            default:
                handled = false;
        }

        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Up and down change the volume by one step, and centre or enter toggles playback.
        // DPAD_RIGHT takes the same branch as a left swipe and DPAD_LEFT the same as a right
        // swipe, both under the same experiment flag.
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                adjustVolume(1);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                adjustVolume(-1);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                handleTap();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (Experiments.isEnabled(Experiments.Experiment.MUSIC_INVERT_HORIZONTAL_CONTROLS)) {
                    skipNext();
                } else {
                    skipPrevious();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (Experiments.isEnabled(Experiments.Experiment.MUSIC_INVERT_HORIZONTAL_CONTROLS)) {
                    skipPrevious();
                } else {
                    skipNext();
                }
                break;
            default:
                handled = false;
        }
        return handled;
    }

    @OnClick(R.id.button_open_player_app)
    public void onLaunchMusicApp() {
        // Stops the fade and the auto-hide, then launches the app and dismisses the view 1 s later
        // with code 0.
        cancelFadeAnimation();
        handler.removeCallbacks(autoHideRunnable);
        requestClose(false);
    }

    @OnClick({R.id.player_name_2, R.id.menu_outside})
    public void onMenuPlayerNameClick() {
        setMenuVisibility(GONE);
        cancelFadeAnimation();
        handler.removeCallbacks(autoHideRunnable);
        handler.removeCallbacks(songInfoRunnable);
        mFeedbackView.showFeedback();
        if (presenter.isPlaying()) {
            handler.post(songInfoRunnable);
        }
        showControls();
        scheduleAutoHide(5000);

    }

    @OnClick(R.id.player_name_container)
    public void onPlayerNameClick() {
        // The player menu cannot be opened during the tutorial.
        if (state != STATE_TUTORIAL) {
            mFeedbackView.fadeOutVolume();
            setMenuVisibility(VISIBLE);
        }
    }

    @OnClick(R.id.button_open_playlist)
    public void onPlaylistClick() {
        cancelFadeAnimation();
        handler.removeCallbacks(autoHideRunnable);
        mCircleView.setAlpha(1f);
        presenter.openPlaylist();
    }

    public void setInputDisabled(boolean disabled) {
        inputDisabled = disabled;
    }

    public void setMenuVisibility(int visibility) {
        mMenuContainer.setVisibility(visibility);
    }

    public void setPlayers(List<RegisteredApplication> players) {
        // With no players the name row is disabled and loses its drop-down arrow. Otherwise one
        // item is appended per application without clearing items from earlier calls.
        if (players.isEmpty()) {
            mPlayerNameContainer.setEnabled(false);
            mPlayerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mPlayerNameContainer.setEnabled(true);
            mPlayerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_down, 0);
            for (RegisteredApplication application : players) {
                PlayerItemView view = new PlayerItemView(getContext());
                view.setRegisteredApplication(application);
                // Picking a player clears the list, closes the menu and stops the timers before
                // the presenter switches applications.
                view.setOnClickListener((inputView) -> {
                    mPlayers.removeAllViews();
                    setMenuVisibility(GONE);
                    cancelFadeAnimation();
                    handler.removeCallbacks(autoHideRunnable);
                    handler.removeCallbacks(songInfoRunnable);
                    mFeedbackView.showFeedback();
                    presenter.switchApplication(application);
                });
                mPlayers.addView(view);
            }
        }
    }

    /**
     * The new state is stored before any UI work, so helpers such as showControls already see it.
     * The normal state requires a current application, because getName is called on it directly.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_NORMAL:
                setInputDisabled(false);
                mPlayerName.setText(presenter.getCurrentApplication().getName());
                mMenuPlayerName.setText(presenter.getCurrentApplication().getName());
                mSongInfoView.setVisibility(VISIBLE);
                if (presenter.isPlaying()) {
                    handler.post(songInfoRunnable);
                }
                mCircleView.setBallDrawable(ContextCompat.getDrawable(getContext(), R.drawable.background_music_ball));
                mCircleView.getArrowIcon().setVisibility(VISIBLE);
                mCircleView.getCircleText().setVisibility(VISIBLE);
                // Same 5 s auto-hide as scheduleAutoHide(5000).
                handler.postDelayed(autoHideRunnable, 5000);
                hideLoadingApp();
                showControls();
                break;
            case STATE_LOADING_APP:
                // Input is blocked until another state re-enables it.
                setInputDisabled(true);
                mCircleView.setBallDrawable(ContextCompat.getDrawable(getContext(), R.drawable.background_music_ball_pressed));
                mCircleView.getArrowIcon().setVisibility(GONE);
                mCircleView.getCircleText().setVisibility(GONE);
                mFeedbackView.resetBackground();
                mSongInfoView.hide();
                hideControls();
                showLoadingApp(presenter.getCurrentApplication());
                break;
            case STATE_GAVE_UP:
                mCircleView.setBallDrawable(ContextCompat.getDrawable(getContext(), R.drawable.background_music_ball_pressed));
                mCircleView.getArrowIcon().setVisibility(VISIBLE);
                mCircleView.getCircleText().setVisibility(VISIBLE);
                setInputDisabled(false);
                mFeedbackView.resetBackground();
                hideControls();
                showGaveUpApp(presenter.getCurrentApplication());
                break;
            case STATE_TUTORIAL:
                setInputDisabled(false);
                mFeedbackView.fadeOutVolume();
                hideControls();
                // The tutorial state is set first, so showControls and fadeOutControls stay
                // inactive while the panels are shown.
                showTutorial();
                break;
            default:
                break;
        }
    }
}
