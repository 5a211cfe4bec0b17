/*
 * Describes a navigation path for a screen whose single int type, 0 by default, is kept across
 * parceling and exposed to its dependency graph through Module. The singleton Presenter bound to
 * NativeFlowView reads that type in onLoad to set the view's initial state. It then drives an
 * overlay status bar drawn through the OverlayDrawer: showStatusBar adds the bar, animates it in
 * and hides the tab content, while restoreView, exitScreen and dropView remove it. For type 1 it
 * watches playback, asking the proxy to play until playing is reported, then tracks the start and
 * shrinks the bar. Ringing calls and bar clicks move the view to state 3, and all Rx subscriptions
 * share one CompositeSubscription that is cleared when the view drops.
 */
package com.velvivia.drivemode.music.ui.screen;

import android.animation.Animator;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;

import com.velvivia.android.commons.utils.PixelUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.presentor.flow.utils.FlowUtils;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.commons.ui.SimpleAnimatorListener;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.ui.view.NativeFlowView;
import com.velvivia.drivemode.music.ui.view.PlayerBallView;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.overlay2.framework.ui.view.MusicErrorStatusBarView;
import com.velvivia.drivemode.phone.model.PhoneAppManager;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class NativeFlowScreen extends Path implements Parcelable, Screen {

    private final int mType;

    public NativeFlowScreen() {
        // The no-arg form uses type 0, which onLoad handles like type 1 except that it does not
        // make the view visible.
        this(0);
    }

    public NativeFlowScreen(int type) {
        mType = type;
    }

    protected NativeFlowScreen(Parcel in) {
        // Reads the single int written by writeToParcel; the two must keep the same order if more
        // fields are added.
        this.mType = in.readInt();
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_native_flow;
    }

    @Override
    public Class<?> getDaggerModule() {
        return Module.class;
    }

    public static final Creator<NativeFlowScreen> CREATOR = new Creator<NativeFlowScreen>() {
        @Override
        public NativeFlowScreen createFromParcel(Parcel source) {
            return new NativeFlowScreen(source);
        }

        @Override
        public NativeFlowScreen[] newArray(int size) {
            return new NativeFlowScreen[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mType);
    }

    /**
     * complete = false lets this module rely on bindings from other modules. Being an inner class,
     * it needs an enclosing NativeFlowScreen instance, and provideType returns that instance's
     * type.
     */
    @dagger.Module(complete = false, injects = {
            NativeFlowView.class,
            MusicErrorStatusBarView.class,
            PlayerBallView.class
    })
    public class Module {

        @Provides
        Integer provideType() {
            return mType;
        }
    }

    /**
     * The scope keeps one presenter that can take several views in turn; suppressed and dismissed
     * are not reset in dropView, so they carry over to the next view.
     */
    @Singleton
    public static class Presenter extends ViewPresenter<NativeFlowView> {

        public static final String TAG = Presenter.class.getCanonicalName();

        private final Application app;
        private final MediaSessionProxy registeredAppSource;
        private final ApplicationController appController;
        private final PhoneAppManager phoneManager;
        private final AnalyticsManager analytics;
        private final MediaSessionProxy playbackProxy;
        private final OverlayDrawer drawer;
        private final TabStateBroker tabStateBroker;
        private final CompositeSubscription subscriptions = new CompositeSubscription();
        private final int type;
        /**
         * Non-null only between showStatusBar and the next removal by restoreView, exitScreen or
         * dropView; animation callbacks check it because they can fire after removal.
         */
        private MusicErrorStatusBarView statusBar;
        /**
         * Set by suppressBar and cleared by onBarClicked; while set, hideStatusBar and exitScreen
         * return early, and a type-1 bar shows the fixed message instead of watching playback.
         */
        private boolean suppressed = false;
        private boolean dismissed = false;

        @Inject
        public Presenter(
                Application app,
                @OverlayDrawer.ForStatusBar OverlayDrawer drawer,
                MediaSessionProxy sessionProxy,
                ApplicationController controller,
                PhoneAppManager phoneAppManager,
                AnalyticsManager analytics,
                MediaSessionProxy playbackProxy,
                TabStateBroker tabStateBroker,
                Integer type) {

            this.app = app;
            this.drawer = drawer;
            this.registeredAppSource = sessionProxy;
            this.appController = controller;
            this.phoneManager = phoneAppManager;
            this.analytics = analytics;
            this.playbackProxy = playbackProxy;
            this.tabStateBroker = tabStateBroker;
            this.type = type;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // The view and the drawer are touched here and in the subscriptions, so this must run
            // on the main thread.
            ThreadUtils.checkMainThread();
            // Without a view there is nothing to update, and no phone subscription is added.
            if (!hasView()) {
                return;
            }
            // Only ringing events pass the filter, and they are delivered on the main thread
            // because onPhoneStateChanged updates the view.
            subscriptions.add(phoneManager.observeStateChanges()
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(e -> e.state == PhoneAppManager.State.INCOMING_RINGING)
                    .subscribe(this::onPhoneStateChanged, RxActions.handleError()));

            // Any type other than 0 or 1 leaves the view's state unchanged. Example: type 1 makes
            // the view VISIBLE and sets state 1, while type 0 only sets state 1.
            switch (type) {
                case 1:
                    getView().setVisibility(View.VISIBLE);
                    getView().setState(1);
                    break;
                case 0:
                    getView().setState(1);
                    break;
            }
        }

        final void hideStatusBar() {
            // The start is tracked even when the bar is suppressed or already gone, because
            // tracking comes before the early return.
            analytics.trackPlaybackStarted(playbackProxy.getRegisteredApplication());
            if (suppressed || statusBar == null) {
                return;
            }
            statusBar.animate()
                    .scaleY(0f)
                    .setDuration(200L)
                    .setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The animation can end after the view is dropped; this check stops a
                            // state change on a presenter with no view.
                            if (!hasView()) {
                                return;
                            }
                            // statusBar may have been cleared by dropView or restoreView during
                            // the 200 ms animation.
                            if (statusBar != null && drawer != null) {
                                statusBar.setVisibility(View.INVISIBLE);
                                drawer.setVisibility(View.INVISIBLE);
                            }
                            getView().setState(2);
                        }
                    });
        }

        private void showPlayerScreen() {
            // The player-opened event is tracked only if the proxy reports playing at this moment.
            if (playbackProxy.isPlaying()) {
                analytics.trackPlayerOpened(getRegisteredApplication(), true);
            }
            tabStateBroker.changeState(TabStateBroker.State.CONTENT, true);
            PlayerScreen screen = FlowUtils.getScreen(getView(), PlayerScreen.class);
            if (screen != null) {
                // setGaveUp receives true only for type 1 while nothing is playing; type 0 always
                // passes false. The screen is looked up before goBack runs.
                screen.setGaveUp(1 == type && !playbackProxy.isPlaying());
            }
            Flow.get(getView()).goBack();
            // openMainActivity returns early if the app controller reports the app in the
            // foreground.
            openMainActivity();
        }

        public void watchPlaybackState() {
            // takeUntil passes the first true value and then completes, so onPlayingChanged sees
            // each false value and hideStatusBar runs once playing starts. Example: emissions
            // false, false, true call play() twice and then hideStatusBar; an error skips
            // hideStatusBar.
            subscriptions.add(playbackProxy.observePlaying()
                    .takeUntil(aBoolean -> aBoolean)
                    .subscribe(this::onPlayingChanged,
                            RxActions.handleErrorWithMessage("error while watching playback state"),
                            this::hideStatusBar));
        }

        void onBarClicked(View v) {
            if (!hasView()) {
                return;
            }
            // A click lifts suppression and records the dismissal that isDismissed reports.
            suppressed = false;
            dismissed = true;
            statusBar.animate()
                    .scaleY(0f)
                    .setDuration(200L)
                    .setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (!hasView()) {
                                return;
                            }
                            // restoreView removes the bar from the drawer and brings the tab
                            // content back before state 3 is set.
                            restoreView();
                            getView().setState(3);
                        }
                    });
        }

        @Override
        public void dropView(NativeFlowView view) {
            ThreadUtils.checkMainThread();
            // clear() rather than unsubscribe(), so the watches of a later view can still be added.
            subscriptions.clear();
            // The bar is hidden before it is removed from the drawer, and the field is nulled so
            // pending animation callbacks skip it.
            if (statusBar != null) {
                drawer.setViewVisible(statusBar, false);
                drawer.removeView(statusBar);
                statusBar = null;
            }
            super.dropView(view);
        }

        void onPhoneStateChanged(PhoneAppManager.ChangedState state) {
            // Every ringing event moves the view to state 3, whether or not a bar is shown.
            getView().setState(3);
        }

        void onPlayingChanged(Boolean isPlaying) {
            // Each false emission asks the proxy to play again; true is ignored because the watch
            // in watchPlaybackState completes on it.
            if (!isPlaying) {
                playbackProxy.play();
            }
        }

        public void showStatusBar() {
            ThreadUtils.checkMainThread();
            if (!hasView()) {
                return;
            }

            statusBar = new MusicErrorStatusBarView(getView().getContext());
            // The bar spans the screen width and is 32 dp high, placed at 0,0 with a system-error
            // window type.
            drawer.addView(statusBar,
                    0,
                    0,
                    WindowUtils.getScreenWidth(getView().getContext()),
                    PixelUtils.dpToPx(getView().getContext(), 32),
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
            drawer.setVisibility(View.VISIBLE);
            // Starting at zero scale with the pivot at the bottom edge (32 dp) makes the bar grow
            // from the bottom; hideStatusBar and onBarClicked shrink it toward the same pivot.
            statusBar.setScaleY(0f);
            statusBar.setPivotY(PixelUtils.dpToPx(getView().getContext(), 32));
            statusBar.animate()
                    .scaleY(1f)
                    .setDuration(200L)
                    .setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (!hasView()) {
                                return;
                            }
                            if (statusBar != null) {
                                statusBar.onAppeared();
                            }
                        }
                    })
                    .start();
            // startAppearing runs at once, while onAppeared waits for the 200 ms scale animation
            // to finish.
            statusBar.startAppearing();
            statusBar.setOnClickListener(this::onBarClicked);

            // Type 1 watches playback unless suppressed, in which case it shows the fixed message;
            // type 0 always shows the message. Any other type gets neither.
            if (1 == type) {
                if (suppressed) {
                    statusBar.setText(R.string.music_native_flow_bar_message);
                } else {
                    watchPlaybackState();
                }
            }
            if (0 == type) {
                statusBar.setText(R.string.music_native_flow_bar_message);
            }

            // The overlay bar takes the screen's place: tabs are hidden and the view stays GONE
            // until restoreView.
            tabStateBroker.changeState(TabStateBroker.State.HIDDEN, true);
            getView().setVisibility(View.GONE);
        }

        public void restoreView() {
            if (!hasView()) {
                return;
            }
            // Subscriptions are kept here; only dropView clears them.
            if (statusBar != null) {
                drawer.removeView(statusBar);
                statusBar = null;
            }
            tabStateBroker.changeState(TabStateBroker.State.CONTENT, true);
            getView().setVisibility(View.VISIBLE);
        }

        public void exitScreen() {
            ThreadUtils.checkMainThread();
            // While suppressed, exiting does nothing: the bar stays and no navigation happens.
            if (suppressed) {
                return;
            }
            if (statusBar != null) {
                drawer.removeView(statusBar);
                statusBar = null;
            }
            showPlayerScreen();
        }

        public boolean isDismissed() {
            return dismissed;
        }

        public RegisteredApplication getRegisteredApplication() {
            return registeredAppSource.getRegisteredApplication();
        }

        public void openMainActivity() {
            ThreadUtils.checkMainThread();
            if (!hasView()) {
                return;
            }
            // Nothing is launched while the app controller reports the app in the foreground.
            if (appController.isInForeground()) {
                return;
            }
            final Intent i = new Intent(getView().getContext(), MainActivity.class);
            // NEW_TASK lets startActivity work from the view's context even when that context is
            // not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getView().getContext().startActivity(i);
        }

        public void suppressBar() {
            // getView() is used here without a hasView check, so callers must have a view taken.
            suppressed = true;
            getView().setState(1);
        }
    }
}
