/*
 * Defines a Flow path and Mortar screen holding an int type (0, 1 or 2) that survives parceling
 * and reaches the Presenter through Module as a qualified Integer. The Presenter drives
 * NativeFlowView. On load it sets the view's state by type and moves the view to state 3 on an
 * incoming ringing call. showStatusBar collapses the view into a 32dp overlay bar, and tapping
 * that bar restores the content. dismiss removes the bar and goes back to the player screen. The
 * suppressed and maximized flags are shared across these paths, and for type 1 a playback watcher
 * restarts playback until it is playing, then hides the bar.
 */
package com.velvivia.drivemode.music2.ui.screen;

import android.animation.Animator;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.PixelUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.ui.SimpleAnimatorListener;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music2.ui.view.NativeFlowView;
import com.velvivia.drivemode.music2.ui.view.PlayerBallView;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.overlay2.framework.ui.view.MusicErrorStatusBarView;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.dravero.presenters.flow.utils.FlowUtils;
import com.dravero.presenters.mortar.screen.Screen;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

public class NativeFlowScreen extends Path implements Parcelable, Screen {

    public static final String SIMPLE_CLASS_NAME = NativeFlowScreen.class.getSimpleName();

    /**
     * Chooses which of the three flows the presenter runs, and the no-argument constructor uses 0.
     */
    private final int mType;

    public NativeFlowScreen() {
        this(0);
    }

    public NativeFlowScreen(int type) {
        mType = type;
    }

    /**
     * Reads the single int written by writeToParcel, so the two must keep the same order and
     * contents.
     */
    protected NativeFlowScreen(Parcel in) {
        mType = in.readInt();
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_native_flow_2;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
    }

    @Singleton
    public static class Presenter extends ViewPresenter<NativeFlowView> {

        public static final String CANONICAL_CLASS_NAME = Presenter.class.getCanonicalName();
        private final Application application;
        private final OverlayDrawer overlayDrawer;
        private final TabStateBroker tabStateBroker;
        private final MediaSessionProxy mediaSessionProxy;
        private final ApplicationController applicationController;
        private final PhoneAppManager phoneAppManager;
        private final AnalyticsManager analyticsManager;
        /**
         * Comes from the same binding as mediaSessionProxy, but the playback-watching and
         * analytics paths use this reference.
         */
        private final MediaSessionProxy playbackSession;
        private final int type;
        /**
         * Non-null from showStatusBar until restoreContent, dismiss or dropView removes the
         * overlay and clears it.
         */
        private MusicErrorStatusBarView statusBar;
        /**
         * Set by markSuppressed and cleared by a tap on the bar; while true, dismiss does nothing,
         * hideStatusBar skips its animation and the playback watcher ignores updates.
         */
        private boolean suppressed = false;
        /**
         * Set only when the user taps the bar, and nothing here resets it.
         */
        private boolean maximized = false;

        /**
         * Created in onLoad only when a view is attached, then disposed in dropView.
         */
        private CompositeDisposable disposables;

        @Inject
        public Presenter(
                Application application,
                @OverlayDrawer.ForStatusBar OverlayDrawer overlayDrawer,
                TabStateBroker tabStateBroker,
                MediaSessionProxy mediaSessionProxy,
                ApplicationController applicationController,
                PhoneAppManager phoneAppManager,
                AnalyticsManager analyticsManager,
                MediaSessionProxy playbackSession,
                Integer type) {
            this.application = application;
            this.overlayDrawer = overlayDrawer;
            this.tabStateBroker = tabStateBroker;
            this.mediaSessionProxy = mediaSessionProxy;
            this.applicationController = applicationController;
            this.phoneAppManager = phoneAppManager;
            this.analyticsManager = analyticsManager;
            this.playbackSession = playbackSession;
            this.type = type;
        }

        /**
         * Runs when the playback watcher completes and always logs the session's application
         * first. The bar then shrinks to zero height over 200 ms, and only if a view is still
         * attached when that ends does it hide the bar and drawer and set view state 2.
         */
        private void hideStatusBar() {
            analyticsManager.logApplicationEvent(playbackSession.getRegisteredApplication());
            if (!suppressed && statusBar != null) {
                statusBar.animate()
                        .scaleY(0)
                        .setDuration(200)
                        .setListener(new SimpleAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (hasView()) {
                                    if (statusBar != null && overlayDrawer != null) {
                                        statusBar.setVisibility(View.INVISIBLE);
                                        overlayDrawer.setVisibility(View.INVISIBLE);
                                    }
                                    getView().setState(2);
                                }
                            }
                        });
            }
        }

        /**
         * For type 2 it logs that the detail flow closed; for other types it logs a toggle only if
         * playback is running. It then shows the tabs, marks the player screen as given up, goes
         * back and, except for type 2, brings up MainActivity. Example: type 1 with playback
         * stopped calls setGaveUp(true), goBack and then startMainActivity.
         */
        private void returnToPlayer() {
            if (type == 2) {
                analyticsManager.logAppDetailNativeFlowClosed();
            } else {
                if (playbackSession.isPlaying()) {
                    analyticsManager.logApplicationToggle(getRegisteredApplication(), true);
                }
            }
            tabStateBroker.setState(TabStateBroker.State.CONTENT);
            PlayerScreen playerScreen = FlowUtils.findScreen(getView(), PlayerScreen.class);
            if (playerScreen != null) {
                playerScreen.setGaveUp(type == 1 && !playbackSession.isPlaying());
            }
            Flow.get(getView()).goBack();
            if (type == 2) {
                // do nothing
            } else {
                startMainActivity();
            }
        }


        /**
         * takeUntil passes each value up to and including the first true and then completes. Each
         * false that is not filtered out by suppression restarts playback, and completion hides
         * the bar. For example, false, false, true gives two restarts and then hideStatusBar. A
         * true value ends the stream even while suppressed, because the filter runs after
         * takeUntil. disposables must already exist, so onLoad must have run with a view attached.
         */
        public void watchPlaybackState() {
            disposables.add(playbackSession.observePlayingState()
                    .takeUntil(playing -> playing)
                    .filter(value -> !suppressed)
                    .subscribe(isPlaying -> {
                        if (isPlaying == false) {
                            playbackSession.restartPlayback();
                        }
                    }, RxActions.logErrorWithMessage("error while watching playback state"), () -> hideStatusBar()));
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            ThreadUtils.assertMainThread();
            if (hasView()) {
                disposables = new CompositeDisposable();
                // Only transitions after subscribing count, not the current phone state. Each
                // transition into INCOMING_RINGING puts the view in state 3 on the main thread.
                disposables.add(phoneAppManager.observeStateChangesWithoutInitial()
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(stateTransition -> stateTransition.state == PhoneAppManager.State.INCOMING_RINGING)
                        .subscribe(statusTransition -> getView().setState(3),
                                RxActions.logError())
                );
                // A type outside 0 to 2 leaves the view's state as it was.
                switch (type) {
                    case 0:
                        getView().setState(1);
                        break;

                    case 1:
                        getView().setVisibility(View.VISIBLE);
                        getView().setState(1);
                        break;

                    case 2:
                        getView().setState(1);
                        // A null bundle means a fresh load, so a restored screen does not log the
                        // open again.
                        if (savedInstanceState == null) {
                            analyticsManager.logAppDetailNativeFlowOpened();
                        }
                        break;
                }
            }
        }

        @Override
        public void dropView(NativeFlowView view) {
            ThreadUtils.assertMainThread();
            disposables.dispose();
            if (statusBar != null) {
                // Clears focus on the overlay before removing it, then drops the reference so
                // later paths see no bar.
                overlayDrawer.setFocusable(statusBar, false);
                overlayDrawer.removeOverlay(statusBar);
                statusBar = null;
            }
            super.dropView(view);
        }

        /**
         * Requires an attached view, and otherwise does nothing. It draws a new bar the full
         * screen width and 32dp high, placed just below the system status bar as a
         * TYPE_SYSTEM_ERROR window. The bar grows from zero height over 200 ms, anchored at its
         * bottom edge, and starts its colour animation when that ends. It then sets the click
         * handler and text by type, hides the tabs and sets the screen's view to GONE.
         */
        public void showStatusBar() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                int width = WindowUtils.getScreenWidth(getView().getContext());
                int height = PixelUtils.dpToPx(getView().getContext(), 32);
                int y = WindowUtils.getStatusBarHeight(getView().getContext());
                statusBar = new MusicErrorStatusBarView(getView().getContext());
                overlayDrawer.drawOverlayOfType(statusBar, 0, y, width, height, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
                overlayDrawer.setVisibility(View.VISIBLE);
                statusBar.setScaleY(0);
                statusBar.setPivotY(PixelUtils.dpToPx(getView().getContext(), 32));
                statusBar
                        .animate()
                        .scaleY(1)
                        .setDuration(200)
                        .setListener(new SimpleAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (hasView() && statusBar != null) {
                                    statusBar.startColorAnimation();
                                }
                            }
                        })
                        .start();

                statusBar.fadeInText();
                // A tap clears suppression, marks the flow maximized and collapses the bar, then
                // restores the content and sets view state 3 if a view is still attached.
                statusBar.setOnClickListener(view -> {
                    if (hasView()) {
                        suppressed = false;
                        maximized = true;
                        statusBar.animate()
                                .scaleY(0)
                                .setDuration(200)
                                .setListener(new SimpleAnimatorListener() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (hasView()) {
                                            restoreContent();
                                            getView().setState(3);
                                        }
                                    }
                                });

                    }
                });
                // For type 1, a suppressed flow shows the plain message; otherwise it starts the
                // playback watcher, which later hides the bar.
                if (type == 1) {
                    if (suppressed) {
                        statusBar.setText(R.string.music_native_flow_bar_message);
                    } else {
                        watchPlaybackState();
                    }
                }
                if (type == 0) {
                    statusBar.setText(R.string.music_native_flow_bar_message);
                } else if (type == 2) {
                    // Devices that report no hardware keyboard get the tap-to-maximize text, and
                    // others get the resize text.
                    if (getView().getContext().getResources().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS) {
                        statusBar.setText(R.string.music_native_flow_bar_message_tap_to_maximize);
                    } else {
                        statusBar.setText(R.string.music_native_flow_bar_message_resize);
                    }
                }
                tabStateBroker.setState(TabStateBroker.State.HIDDEN);
                getView().setVisibility(View.GONE);
            }
        }

        /**
         * Removes any bar, shows the tabs and sets the view back to VISIBLE; it does nothing when
         * no view is attached.
         */
        public void restoreContent() {
            if (hasView()) {
                if (statusBar != null) {
                    overlayDrawer.removeOverlay(statusBar);
                    statusBar = null;
                }
                tabStateBroker.setState(TabStateBroker.State.CONTENT);
                getView().setVisibility(View.VISIBLE);
            }
        }

        /**
         * Ignored while suppressed, and otherwise removes any bar before returning to the player.
         */
        public void dismiss() {
            ThreadUtils.assertMainThread();
            if (!suppressed) {
                if (statusBar != null) {
                    overlayDrawer.removeOverlay(statusBar);
                    statusBar = null;
                }
                returnToPlayer();
            }
        }

        public boolean isMaximized() {
            return maximized;
        }

        public RegisteredApplication getRegisteredApplication() {
            return mediaSessionProxy.getRegisteredApplication();
        }

        public void startMainActivity() {
            ThreadUtils.assertMainThread();
            // Skipped when the app is already in the foreground. FLAG_ACTIVITY_NEW_TASK is set
            // because Android requires it when a context that is not an Activity starts an
            // activity.
            if (hasView() && !applicationController.isInForeground()) {
                Intent activityIntent = new Intent(getView().getContext(), MainActivity.class);
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getView().getContext().startActivity(activityIntent);
            }
        }

        /**
         * Calls getView() without checking hasView, so a view must be attached when this runs.
         */
        public void markSuppressed() {
            suppressed = true;
            getView().setState(1);
        }
    }

    @dagger.Module(injects = {
            NativeFlowView.class,
            MusicErrorStatusBarView.class,
            PlayerBallView.class
    }, complete = false)
    public class Module {
        @Provides
        Integer provideType() {
            return mType;
        }
    }

    /**
     * Rebuilds screens through the Parcel constructor when Android restores them from a parcel.
     */
    public static final Creator<NativeFlowScreen> CREATOR = new Creator<NativeFlowScreen>() {
        @Override
        public NativeFlowScreen createFromParcel(Parcel in) {
            return new NativeFlowScreen(in);
        }

        @Override
        public NativeFlowScreen[] newArray(int size) {
            return new NativeFlowScreen[size];
        }
    };

}
