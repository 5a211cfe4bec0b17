/*
 * Defines a navigable, parcelable overlay screen that runs a floating circle, a global menu and
 * tutorial overlays in separate drawers. The screen carries a one-shot outgoing-call contact, a
 * current-mode contact and a keep-visible flag, and its Dagger module passes these to the
 * Presenter. The Presenter's onLoad rebuilds menu and circle state from the saved Bundle, creates
 * the circle view, subscribes to phone and notification streams and registers on the event bus.
 * After that, bus events, Rx callbacks and public view calls drive it until dropView tears it
 * down. A static circle status is shared between Presenter instances, and TransitionFactory
 * chooses animations by the screen being left.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velvivia.android.commons.utils.ConfigurationUtils;
import com.velvivia.android.commons.utils.PixelUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.flow.annotation.Layout;
import com.velvivia.drivemode.commons.presentor.flow.utils.FlowUtils;
import com.velvivia.drivemode.commons.presentor.mortar.annotation.WithModule;
import com.velvivia.drivemode.commons.presentor.transition.annotation.WithTransitionFactory;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.ContactsActivity;
import com.velvivia.drivemode.location.ui.NavigationActivity;
import com.velvivia.drivemode.music.model.MediaControllerService;
import com.velvivia.drivemode.music.ui.screen.PlayerScreen;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.transition.CallToTabTransition;
import com.velvivia.drivemode.overlay2.framework.ui.transition.PlayerToTabTransition;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuCircleView;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuListView;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuView;
import com.velvivia.drivemode.overlay2.framework.ui.view.IntroTutorialView;
import com.velvivia.drivemode.overlay2.framework.ui.view.LaunchingCallTutorialView;
import com.velvivia.drivemode.overlay2.framework.ui.view.LaunchingPlayerTutorialView;
import com.velvivia.drivemode.overlay2.framework.ui.view.MusicCircleTutorialView;
import com.velvivia.drivemode.overlay2.framework.ui.view.OpeningTabTutorialView;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.phone.ui.screen.IncomingCallScreen;
import com.velvivia.drivemode.phone.ui.screen.OutgoingCallScreen;
import com.velvivia.drivemode.pref.model.DriveModeConfig;
import com.velvivia.drivemode.pref.model.TutorialConfig;
import com.velvivia.drivemode.pref.ui.SettingActivity;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import java.lang.annotation.Retention;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Qualifier;

import mortar.PopupPresenter;
import mortar.ViewPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

@Layout(R.layout.screen_global_menu)
@WithModule(GlobalMenuScreen.Module.class)
@WithTransitionFactory(GlobalMenuScreen.TransitionFactory.class)
public class GlobalMenuScreen extends Path implements Parcelable {

    /**
     * Bundle keys written in Presenter.onSave and read back by resolveCircleStatus,
     * getSavedMenuState and getMenuPosition respectively.
     */
    private static final String CIRCLE_DEFAULT_STATE = "circle_default";
    private static final String TAB_STATE = "tab";
    private static final String MENU_POSITION_STATE = "menu_position";

    public static final Parcelable.Creator<GlobalMenuScreen> CREATOR = new Parcelable.Creator<GlobalMenuScreen>() {
        public GlobalMenuScreen createFromParcel(Parcel in) {
            return new GlobalMenuScreen(in);
        }

        public GlobalMenuScreen[] newArray(int size) {
            return new GlobalMenuScreen[size];
        }
    };

    /**
     * Contact used to open an outgoing call on the next load; the module hands it out once and
     * then nulls it.
     */
    private ContactUser mContactUserForOutgoingCall;
    private ContactUser mContactUserForCurrentModeState;
    /**
     * Requests that the menu stay visible on the next load; provideKeepingVisible resets it to
     * false after handing it out.
     */
    private boolean mKeepingVisible;

    /**
     * With no contact there is no outgoing call, so onLoad does not jump to OutgoingCallScreen.
     */
    public GlobalMenuScreen() {
        this((ContactUser) null);
    }

    public GlobalMenuScreen(ContactUser contactUserForOutgoingCall) {
        mContactUserForOutgoingCall = contactUserForOutgoingCall;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; changing either method alone
     * would misread the parcel.
     */
    public GlobalMenuScreen(Parcel in) {
        mContactUserForOutgoingCall = in.readParcelable(ContactUser.class.getClassLoader());
        mContactUserForCurrentModeState = in.readParcelable(ContactUser.class.getClassLoader());
        mKeepingVisible = in.readInt() != 0;
    }

    /**
     * Must run on the main thread; the value is only consumed when the module next provides it to
     * a Presenter.
     */
    public void setKeepingVisible(boolean keepingVisible) {
        ThreadUtils.checkMainThread();
        mKeepingVisible = keepingVisible;
    }

    public void setContactUserForCurrentModeState(ContactUser contactUser) {
        ThreadUtils.checkMainThread();
        mContactUserForCurrentModeState = contactUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mContactUserForOutgoingCall, flags);
        dest.writeParcelable(mContactUserForCurrentModeState, flags);
        dest.writeInt(mKeepingVisible ? 1 : 0);
    }

    /**
     * Qualifiers that tell Dagger apart the two ContactUser bindings, since both share the same
     * type.
     */
    @Qualifier
    @Retention(RUNTIME)
    public @interface ForOutgoingCall {
    }

    @Qualifier
    @Retention(RUNTIME)
    public @interface ForCurrentModeState {
    }

    /**
     * Non-static inner class, so its provider methods read and clear the enclosing screen's
     * fields; complete = false lets the graph rely on bindings such as Application and
     * OverlayDrawer from other modules.
     */
    @dagger.Module(injects = {
            GlobalMenuView.class,
            GlobalMenuListView.class,
            GlobalMenuCircleView.class,
            GlobalMenuScreen.TransitionFactory.class,
            LaunchingPlayerTutorialView.class,
            OpeningTabTutorialView.class,
            IntroTutorialView.class,
            MusicCircleTutorialView.class,
            LaunchingCallTutorialView.class
    }, complete = false)
    public class Module {
        // Geometry is recomputed from the current screen height and orientation each time it is
        // provided.
        @Provides
        CircleConfig provideCircleConfig(Application application) {
            return CircleConfig.fromContext(application);
        }

        // Handed out once, then cleared
        @Provides
        @ForOutgoingCall
        ContactUser provideContactUserForOutgoingCall() {
            // The finally block runs after the return value is captured, so the caller gets the
            // contact and the field is nulled; any second call returns null.
            try {
                return mContactUserForOutgoingCall;
            } finally {
                mContactUserForOutgoingCall = null;
            }
        }

        @Provides
        @ForCurrentModeState
        ContactUser provideContactUserForCurrentModeState() {
            // Unlike the outgoing-call contact, this value is not cleared and is returned on every
            // call.
            return mContactUserForCurrentModeState;
        }

        @Provides
        Boolean provideKeepingVisible() {
            // Same one-shot pattern: returns the current flag, then resets it, so only the first
            // Presenter built sees true.
            try {
                return mKeepingVisible;
            } finally {
                mKeepingVisible = false;
            }
        }
    }

    public static class SetMenuStateRequestEvent {

        public final GlobalMenuView.State state;

        public SetMenuStateRequestEvent(GlobalMenuView.State state) {
            this.state = state;
        }
    }

    public static class AppearMenuIfNeededRequestEvent {
    }

    public static class HideMenuRequestEvent {
    }

    /**
     * Coordinates three overlay drawers around one GlobalMenuView; every public method checks the
     * main thread and most return early without a view.
     */
    public static class Presenter extends ViewPresenter<GlobalMenuView> {

        /**
         * Picks the circle status from the phone call state: IDLE falls back to the shared
         * circleStatus, an incoming ringing or off-hook call gives PHONE_INCOMING, and any other
         * state gives PHONE.
         */
        final GlobalMenuCircleView.Status callStatus() {
            switch (phoneAppManager.getCallState()) {
                case IDLE:
                    return circleStatus;
                case INCOMING_RINGING:
                case INCOMING_OFFHOOK:
                    return GlobalMenuCircleView.Status.PHONE_INCOMING;
                default:
                    return GlobalMenuCircleView.Status.PHONE;
            }
        }

        /**
         * Static, so it is shared by all Presenter instances and outlives a single view; onLoad
         * and onMenuClicked overwrite it.
         */
        public static GlobalMenuCircleView.Status circleStatus = GlobalMenuCircleView.Status.DEFAULT;

        /**
         * Separate windows for the menu, the circle and the tutorial, so each can be shown, hidden
         * or faded on its own.
         */
        final private OverlayDrawer menuDrawer;
        final OverlayDrawer circleDrawer;
        final private OverlayDrawer tutorialDrawer;

        final private FeedbackManager feedbackManager;
        final private ApplicationBusProvider busProvider;
        final private PhoneAppManager phoneAppManager;
        final private ApplicationController applicationController;
        final private OverlayNotificationManager notificationManager;
        final private OverlayServiceFacade overlayServiceFacade;
        final private CircleConfig circleConfig;
        final DriveModeConfig driveModeConfig;
        final AnalyticsManager analyticsManager;
        final MediaControllerService mediaControllerService;
        private final Handler handler;


        /**
         * Taken from the one-shot module provider and nulled in onLoad once the call screen is
         * set, so a later reload does not open the call again.
         */
        private ContactUser outgoingCallUser;
        private final Boolean keepingVisible;

        /**
         * Kept from onLoad so that getMenuPosition, getSavedMenuState and resolveCircleStatus can
         * read the restored values later.
         */
        private Bundle savedState;

        private View tutorialView;

        /**
         * Holds the phone and notification subscriptions created in onLoad; dropView clears them.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();
        final ContactUser currentModeStateUser;

        GlobalMenuCircleView circleView;

        /**
         * Receives the screen's one-shot values through the module, so building a second Presenter
         * from the same screen gets a null contact and false.
         */
        @Inject
        Presenter(OverlayDrawer menuDrawer,
                  OverlayDrawer circleDrawer,
                  OverlayDrawer tutorialDrawer,
                  FeedbackManager feedbackManager,
                  ApplicationBusProvider busProvider,
                  PhoneAppManager phoneAppManager,
                  ApplicationController applicationController,
                  OverlayNotificationManager notificationManager,
                  OverlayServiceFacade overlayServiceFacade,
                  CircleConfig circleConfig,
                  DriveModeConfig driveModeConfig,
                  @ForOutgoingCall ContactUser contactUser,
                  @ForCurrentModeState ContactUser contactUserForCurrentModeState,
                  Boolean keepVisible,
                  AnalyticsManager analyticsManager,
                  MediaControllerService mediaControllerService,
                  Handler handler) {

            this.menuDrawer = menuDrawer;
            this.circleDrawer = circleDrawer;
            this.tutorialDrawer = tutorialDrawer;
            this.feedbackManager = feedbackManager;
            this.busProvider = busProvider;
            this.phoneAppManager = phoneAppManager;
            this.applicationController = applicationController;
            this.notificationManager = notificationManager;
            this.overlayServiceFacade = overlayServiceFacade;
            this.circleConfig = circleConfig;
            this.driveModeConfig = driveModeConfig;
            this.outgoingCallUser = contactUser;
            this.currentModeStateUser = contactUserForCurrentModeState;
            this.keepingVisible = keepVisible;
            this.analyticsManager = analyticsManager;
            this.mediaControllerService = mediaControllerService;
            this.handler = handler;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.checkMainThread();
            super.onLoad(savedInstanceState);
            // Without a view nothing can be drawn; savedState is not stored in that case.
            if (!hasView()) return;
            savedState = savedInstanceState;
            // Reads the restored menu state before setMenuVisibility, because getMenuVisibility
            // needs it and also reads outgoingCallUser before it is cleared below.
            GlobalMenuView.State state = getSavedMenuState();
            setMenuVisibility(getMenuVisibility(state));
            // Must come before setCircleStatus and showTutorialIfNeeded, which both use
            // circleView.
            createCircleView();
            boolean callReady = false;
            // A pending outgoing call hides the circle drawer, shows the menu's own circle view
            // and navigates to the call screen; callReady then skips hiding the menu for
            // notifications.
            if (outgoingCallUser != null) {
                circleDrawer.setVisibility(View.INVISIBLE);
                ((GlobalMenuView) getView()).getCircleView().setVisibility(View.VISIBLE);
                callReady = true;
                Flow.get(getView()).set(new OutgoingCallScreen(outgoingCallUser));
                outgoingCallUser = null;
            }
            ((GlobalMenuView) getView()).setMenuState(state);
            // The circle window is hidden while the menu is OPENED and shown in any other state.
            circleDrawer.setVisibility(state == GlobalMenuView.State.OPENED
                    ? View.INVISIBLE : View.VISIBLE);
            // Stores the resolved status in the shared static before callStatus reads it for the
            // IDLE case.
            circleStatus = resolveCircleStatus();
            setCircleStatus(callStatus());
            subscribePhoneState();
            subscribeNotifications();
            showTutorialIfNeeded(state);
            // During an outgoing call the menu is left visible even if notifications exist.
            if (!callReady) {
                hideMenuIfNotifications();
            }
            overlayServiceFacade.setState(OverlayServiceFacade.OverlayServiceState.RUNNING);

        }

        @Override
        public void dropView(GlobalMenuView view) {
            ThreadUtils.checkMainThread();
            // Undoes the bus registration done in subscribeNotifications, so @Subscribe handlers
            // stop firing for this instance.
            busProvider.getBus().unregister(this);
            // This unsubscribes the current subscriptions. The CompositeSubscription stays usable,
            // so subscriptions added by a later onLoad remain active.
            subscriptions.clear();
            // Runs before super.dropView because removeTutorial calls getView on the
            // GlobalMenuView.
            removeTutorial();
            removeCircleView();
            tutorialView = null;
            // Clears the listener so the dropped circle view no longer calls into this Presenter
            // for analytics.
            circleView.setVisibilityListener(null);
            circleView = null;
            super.dropView(view);
        }

        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.checkMainThread();
            super.onSave(outState);
            if (!hasView()) return;
            outState.putSerializable(TAB_STATE, ((GlobalMenuView) getView()).getMenuState());
            int selectedItemPosition = ((GlobalMenuView) getView()).getSelectedItemPosition();
            // A negative selected position means no item is selected, so the previously restored
            // position (or the default 2) is saved instead.
            outState.putInt(MENU_POSITION_STATE, selectedItemPosition >= 0 ? selectedItemPosition : getMenuPosition());
            // Saves the shared static status, which resolveCircleStatus restores in preference to
            // the static on the next load.
            outState.putSerializable(CIRCLE_DEFAULT_STATE, circleStatus);
        }

        private void subscribePhoneState() {
            // Each phone state change recomputes the circle status on the main thread; errors are
            // only logged.
            subscriptions.add(phoneAppManager.observeState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onPhoneStateChanged, Presenter::logPhoneStateError));
        }

        private void onPhoneStateChanged(PhoneAppManager.ChangedState state) {
            setCircleStatus(callStatus());
        }

        private static void logPhoneStateError(Throwable throwable) {
            Timber.e(throwable, "" + throwable.getMessage());
        }

        private void subscribeNotifications() {
            // Only NONE states pass the filter, so the menu is shown again once no notification
            // remains.
            subscriptions.add(notificationManager.observeState(OverlayNotificationManager.ObserverType.ANY)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(Presenter::isNoNotification)
                    .subscribe(this::onNotificationStateChanged, Presenter::logNotificationError));
            // Only ADDED events pass the filter, so each newly added notification hides the menu.
            subscriptions.add(notificationManager.observeEvents(OverlayNotificationManager.ObserverType.ANY)
                    .filter(Presenter::isNotificationAdded)
                    .subscribe(this::onNotificationEvent));
            busProvider.getBus().register(this);
        }

        private static Boolean isNoNotification(OverlayNotificationManager.State state) {
            return state == OverlayNotificationManager.State.NONE;
        }

        private void onNotificationStateChanged(OverlayNotificationManager.State state) {
            showMenuIfNoNotifications();
        }

        private static void logNotificationError(Throwable throwable) {
            Timber.e(throwable, "" + throwable.getMessage());
        }

        private static Boolean isNotificationAdded(OverlayNotificationManager.NotificationEvent event) {
            return event.getCausedBy() == OverlayNotificationManager.NotificationEvent.CausedBy.ADDED;
        }

        private void onNotificationEvent(OverlayNotificationManager.NotificationEvent event) {
            hideMenuIfNotifications();
        }

        /**
         * Shows at most one full-screen tutorial, chosen by priority: intro, opening tab, music
         * circle, launching player, then call; callers clear tutorialView through removeTutorial
         * before calling it again.
         */
        private void showTutorialIfNeeded(GlobalMenuView.State currentState) {
            // When both the menu and call tutorials are finished, no tutorial is shown at all,
            // whatever the other flags say.
            if (isMenuTutorialDone() && isCallTutorialDone()) {
                return;
            }
            Context context = ((GlobalMenuView) getView()).getContext();
            if (isIntroTutorialNeeded()) {
                tutorialView = new IntroTutorialView(context);
                tutorialView.findViewById(R.id.ok)
                        .setOnClickListener(this::onIntroTutorialOk);
            } else if (isOpeningTabTutorialNeeded()) {
                tutorialView = new OpeningTabTutorialView(context);
            } else if (isMusicCircleTutorialNeeded() &&
                    isMusicTutorialNeeded() &&
                    circleView.getStatus() == GlobalMenuCircleView.Status.MUSIC) {
                tutorialView = new MusicCircleTutorialView(context);
                tutorialView.findViewById(R.id.ok)
                        .setOnClickListener(this::onMusicTutorialOk);
            } else if (isLaunchingPlayerTutorialNeeded() &&
                    isMusicTutorialNeeded() &&
                    circleView.getStatus() == GlobalMenuCircleView.Status.MUSIC) {
                tutorialView = new LaunchingPlayerTutorialView(context);
            } else if (callStatus() == GlobalMenuCircleView.Status.PHONE && !isCallTutorialDone()) {
                tutorialView = new LaunchingCallTutorialView(context);
            }
            if (tutorialView == null) {
                return;
            }
            // The tutorial covers the full screen from the origin using a TYPE_PHONE window and
            // fades in over 200 ms.
            tutorialDrawer.addView(tutorialView, 0, 0,
                    WindowUtils.getScreenWidth(context),
                    WindowUtils.getScreenHeight(context),
                    WindowManager.LayoutParams.TYPE_PHONE);
            tutorialDrawer.fadeIn(200);
        }

        final boolean isIntroTutorialNeeded() {
            return driveModeConfig.getTutorialConfig().isIntroPending();
        }

        final boolean isLaunchingPlayerTutorialNeeded() {
            return driveModeConfig.getTutorialConfig().isLaunchingPlayerPending();
        }

        final boolean isMusicTutorialNeeded() {
            return driveModeConfig.getTutorialConfig().isMusicMenuTutorialFinished();
        }

        private boolean shouldSwitchToMusic() {
            return driveModeConfig.getTutorialConfig().isSwipeMenuTutorialFinished();
        }

        private boolean isMenuTutorialDone() {
            return driveModeConfig.getTutorialConfig().isMenuTutorialFinished();
        }

        private boolean isCallTutorialDone() {
            return driveModeConfig.getTutorialConfig().isCallTutorialFinished();
        }

        final boolean isMusicCircleTutorialNeeded() {
            return driveModeConfig.getTutorialConfig().isMusicCirclePending();
        }

        final boolean isOpeningTabTutorialNeeded() {
            return driveModeConfig.getTutorialConfig().isOpeningTabPending();
        }

        private void onIntroTutorialOk(View view) {
            // Progress is saved before the hasView check, so the step counts as done even if the
            // view is gone; the next pending tutorial is then picked.
            driveModeConfig.getTutorialConfig().setProgress(2);
            if (!hasView()) return;
            removeTutorial();
            showTutorialIfNeeded(((GlobalMenuView) getView()).getMenuState());
        }

        private void onMusicTutorialOk(View view) {
            // Same flow as the intro OK handler, with a different stored progress value.
            driveModeConfig.getTutorialConfig().setProgress(4);
            if (!hasView()) return;
            removeTutorial();
            showTutorialIfNeeded(((GlobalMenuView) getView()).getMenuState());
        }

        /**
         * Always turns off tutorial mode on the view, even when no tutorial window was added.
         */
        private void removeTutorial() {
            if (tutorialView != null) {
                tutorialDrawer.removeView(tutorialView);
                tutorialView = null;
            }
            ((GlobalMenuView) getView()).setTutorialMode(false);
        }

        private void showMenuIfNoNotifications() {
            // Clears the hide flag only when no notification of any type remains.
            if (hasView() && !notificationManager.hasNotification(OverlayNotificationManager.ObserverType.ANY)) {
                ((GlobalMenuView) getView()).setHide(false);
            }
        }

        private void hideMenuIfNotifications() {
            // Skips setHide when the menu is already HIDDEN; unlike the show path this does not
            // check hasView, so callers must ensure a view exists.
            if (notificationManager.hasNotification(OverlayNotificationManager.ObserverType.ANY)
                    && ((GlobalMenuView) getView()).getMenuState() != GlobalMenuView.State.HIDDEN) {
                ((GlobalMenuView) getView()).setHide(true);
            }
        }

        private int getMenuVisibility(GlobalMenuView.State state) {
            // The menu stays visible only if its drawer is already visible and the menu is OPENED,
            // keep-visible was requested or a call is pending; for example, a visible drawer in
            // state CLOSED with neither flag gives INVISIBLE.
            return menuDrawer.getVisibility() == View.VISIBLE && (state == GlobalMenuView.State.OPENED
                    || keepingVisible || outgoingCallUser != null) ? View.VISIBLE : View.INVISIBLE;
        }

        public int getMenuPosition() {
            ThreadUtils.checkMainThread();
            // Defaults to position 2 with no saved state; a Bundle that lacks the key yields 0.
            return (savedState == null) ? 2 : savedState.getInt(MENU_POSITION_STATE);
        }

        public GlobalMenuView.State getSavedMenuState() {
            ThreadUtils.checkMainThread();
            // Falls back to CLOSED both with no saved state and when the saved entry is missing.
            if (savedState == null) {
                return GlobalMenuView.State.CLOSED;
            } else {
                GlobalMenuView.State state
                        = (GlobalMenuView.State) savedState.getSerializable(TAB_STATE);
                return state != null ? state : GlobalMenuView.State.CLOSED;
            }
        }

        public void setCircleSlidOut(boolean slideOut) {
            ThreadUtils.checkMainThread();
            if (!hasView()) return;
            // Sliding out moves the circle left by its right edge, placing that edge at x = 0;
            // with left -408 and width 544 the shift is -136.
            if (slideOut) {
                circleDrawer.setVisibility(View.INVISIBLE);
                circleView.setTranslationX(-circleConfig.getRight());
            } else {
                circleView.setTranslationX(0);
                circleDrawer.setVisibility(View.VISIBLE);
            }
        }

        public Animator createSlideAnimator(boolean slideOut) {
            ThreadUtils.checkMainThread();
            // Returns null without a view, so callers must check before starting the animator.
            if (!hasView()) return null;
            // Cancels any running ViewPropertyAnimator on the circle so it does not fight the new
            // translationX animation.
            circleView.animate().cancel();
            float from = slideOut ? 0 : -circleConfig.getRight();
            float to = slideOut ? -circleConfig.getRight() : 0;
            return ObjectAnimator.ofFloat(circleView, "translationX", from, to).setDuration(100);
        }

        /**
         * Keeps the floating circle and the menu's own copy of the status in step.
         */
        private void setCircleStatus(GlobalMenuCircleView.Status status) {
            circleView.setStatus(status);
            ((GlobalMenuView) getView()).setGlobalMenuCircleStatus(status);
        }

        private GlobalMenuCircleView.Status resolveCircleStatus() {
            // Once the swipe tutorial is finished, an open PlayerScreen or active music switches
            // the shared status to MUSIC.
            if (shouldSwitchToMusic()) {
                Object presenter = FlowUtils.getCurrentPath(getView());
                if (presenter instanceof PlayerScreen || applicationController.isMusicActive()) {
                    circleStatus = GlobalMenuCircleView.Status.MUSIC;
                }
            }
            // A saved status wins over the status computed above; a saved Bundle without the key
            // resets the status to DEFAULT rather than keeping the static.
            if (savedState == null) {
                return circleStatus;
            }
            GlobalMenuCircleView.Status status
                    = (GlobalMenuCircleView.Status) savedState.getSerializable(CIRCLE_DEFAULT_STATE);
            return status != null ? status : GlobalMenuCircleView.Status.DEFAULT;
        }

        private void createCircleView() {
            circleView = new GlobalMenuCircleView(((GlobalMenuView) getView()).getContext());
            // Swipe start and end on the circle are forwarded to the menu view so it can open and
            // track the selection with the circle.
            circleView.setOnEventListener(new GlobalMenuCircleView.OnEventListener() {
                @Override
                public void onSwipeStarted(int position) {
                    if (hasView()) {
                        ((GlobalMenuView) getView()).showWithCircle(position);
                    }
                }

                @Override
                public void onSwipeEnded(int selectedMenu) {
                    if (hasView()) {
                        ((GlobalMenuView) getView()).updateWithCircle(selectedMenu);
                    }
                }
            });
            circleView.setVisibilityListener(this::onCircleVisibilityChanged);
            // Positions the circle by CircleConfig, whose negative left keeps most of it off the
            // left screen edge.
            circleDrawer.addView(
                    circleView, circleConfig.left,
                    circleConfig.top,
                    circleConfig.width,
                    circleConfig.height);
        }

        private void onCircleVisibilityChanged(int visibility) {
            // Only INVISIBLE counts as hidden; GONE and VISIBLE both record the circle as shown.
            if (visibility == View.INVISIBLE) {
                analyticsManager.trackCircleHidden();
            } else {
                analyticsManager.trackCircleShown();
            }
        }

        private void removeCircleView() {
            circleDrawer.removeView(circleView);
        }

        public void setViewVisibility(int visibility) {
            ThreadUtils.checkMainThread();
            if (!hasView()) return;
            circleDrawer.setVisibility(visibility);
            // The tutorial window is fully removed from layout (GONE) for any value other than
            // VISIBLE, while the circle window takes the value as given.
            tutorialDrawer.setVisibility(visibility == View.VISIBLE ? visibility : View.GONE);
        }

        public void setMenuVisibility(int visibility) {
            ThreadUtils.checkMainThread();
            if (!hasView()) return;
            menuDrawer.setVisibility(visibility);
        }

        public void showMenuTutorial(GlobalMenuListView.Menu menu) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                TutorialConfig config = driveModeConfig.getTutorialConfig();
                // Three tiers: everything finished hides the hint; until the swipe tutorial is
                // finished only the swipe hint shows; after that each menu shows its own hint
                // until marked finished.
                if (config.isAllMenuTutorialFinished()) {
                    ((GlobalMenuView) getView()).hideTutorialMessage();
                } else if (config.isSwipeMenuTutorialFinished()) {
                    switch (menu) {
                        case NAVI_MENU:
                            if (!config.isNaviMenuTutorialFinished()) {
                                ((GlobalMenuView) getView()).setTutorialMessage(
                                        R.string.tutorial_overlay_menu_navi,
                                        R.drawable.ic_tutorial_icon_navigation);
                                ((GlobalMenuView) getView()).showTutorialMessage();
                            } else {
                                ((GlobalMenuView) getView()).hideTutorialMessage();
                            }
                            break;
                        case MUSIC_MENU:
                            if (!config.isMusicMenuTutorialFinished()) {
                                ((GlobalMenuView) getView()).setTutorialMessage(
                                        R.string.tutorial_overlay_menu_music,
                                        R.drawable.ic_tutorial_icon_music);
                                ((GlobalMenuView) getView()).showTutorialMessage();
                            } else {
                                ((GlobalMenuView) getView()).hideTutorialMessage();
                            }
                            break;
                        case CONTACTS_MENU:
                            if (!config.isContactsMenuTutorialFinished()) {
                                ((GlobalMenuView) getView()).setTutorialMessage(
                                        R.string.tutorial_overlay_menu_contacts,
                                        R.drawable.ic_tutorial_icon_contacts);
                                ((GlobalMenuView) getView()).showTutorialMessage();
                            } else {
                                ((GlobalMenuView) getView()).hideTutorialMessage();
                            }
                            break;
                        case SETTING_MENU:
                            if (!config.isSettingMenuTutorialFinished()) {
                                ((GlobalMenuView) getView()).setTutorialMessage(
                                        R.string.tutorial_overlay_menu_settings,
                                        R.drawable.ic_tutorial_icon_settings);
                                ((GlobalMenuView) getView()).showTutorialMessage();
                            } else {
                                ((GlobalMenuView) getView()).hideTutorialMessage();
                            }
                            break;
                    }
                } else {
                    ((GlobalMenuView) getView()).setTutorialMessage(
                            R.string.tutorial_overlay_menu_swipe_up_down,
                            R.drawable.ic_tutorial_icon_swipe);
                    ((GlobalMenuView) getView()).showTutorialMessage();
                }
            }
        }

        public void markMenuTutorialSeen(GlobalMenuListView.Menu menu) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Music focus marks the tutorial finished but records no analytics, unlike the
                // other three menus.
                switch (menu) {
                    case MUSIC_MENU:
                        driveModeConfig.getTutorialConfig().setMusicMenuTutorialFinished(true);
                        break;
                    case NAVI_MENU:
                        driveModeConfig.getTutorialConfig().setNaviMenuTutorialFinished(true);
                        analyticsManager.trackNaviMenuFocused();
                        break;
                    case SETTING_MENU:
                        driveModeConfig.getTutorialConfig().setSettingMenuTutorialFinished(true);
                        analyticsManager.trackSettingMenuFocused();
                        break;
                    case CONTACTS_MENU:
                        driveModeConfig.getTutorialConfig().setContactsMenuTutorialFinished(true);
                        analyticsManager.trackContactsMenuFocused();
                        break;
                }
            }
        }

        public void onMenuClicked(GlobalMenuListView.Menu menu) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                switch (menu) {
                    case MUSIC_MENU:
                        // Setting the static makes later IDLE phone states keep showing MUSIC,
                        // even across Presenter instances.
                        circleStatus = GlobalMenuCircleView.Status.MUSIC;
                        setCircleStatus(GlobalMenuCircleView.Status.MUSIC);
                        navigateTo(new PlayerScreen());
                        analyticsManager.trackMusicStarted(mediaControllerService.getCurrentApplication(),
                                "menu");
                        break;
                    case SETTING_MENU:
                        Context context = ((GlobalMenuView) getView()).getContext();
                        Intent intent = SettingActivity.createIntent(context,
                                SettingActivity.From.GLOBAL_NAV);
                        // NEW_TASK is needed to start an activity from a non-activity context;
                        // REORDER_TO_FRONT brings an existing instance forward instead of stacking
                        // a new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case CONTACTS_MENU:
                        context = ((GlobalMenuView) getView()).getContext();
                        intent = new Intent(context, ContactsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case NAVI_MENU:
                        context = ((GlobalMenuView) getView()).getContext();
                        intent = new Intent(context, NavigationActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                }
            }
        }

        private void navigateTo(Path path) {
            // Plays feedback and fades the tutorial out before the Flow transition so the tutorial
            // does not stay over the new screen.
            feedbackManager.playTransitionFeedback();
            tutorialDrawer.fadeOut(200);
            ((GlobalMenuView) getView()).getCircleView().setVisibility(View.VISIBLE);
            Flow.get(getView()).set(path);
        }

        public void activateMusic() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Re-evaluates tutorials before activating the stream, since music-specific
                // tutorials depend on the current circle status.
                removeTutorial();
                showTutorialIfNeeded(((GlobalMenuView) getView()).getMenuState());
                mediaControllerService.activateStream();
            }
        }

        public void deactivateMusic() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                mediaControllerService.deactivateStream();
                removeTutorial();
            }
        }

        public void onNotificationsUpdated() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                hideMenuIfNotifications();
            }
        }

        /**
         * Does nothing; callers can invoke it without effect.
         */
        public void onIdle() {
        }

        public void updateHideState(boolean hideForcedly) {
            ThreadUtils.checkMainThread();
            // Unhides only when hiding is not forced and no notification is currently on screen.
            if (hasView() && !hideForcedly && !notificationManager.isShowingNotification()) {
                ((GlobalMenuView) getView()).setHide(false);
            }
        }

        @Subscribe
        public void onSetMenuStateRequestEvent(
                SetMenuStateRequestEvent event) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                ((GlobalMenuView) getView()).setMenuState(event.state);
            }
        }

        @Subscribe
        public void onAppearMenuIfNeededRequestEvent(AppearMenuIfNeededRequestEvent event) {
            ThreadUtils.checkMainThread();
            if (!hasView()) return;
            // With notifications present, the menu is hidden instead of shown.
            if (notificationManager.hasNotification(OverlayNotificationManager.ObserverType.ANY)) {
                ((GlobalMenuView) getView()).setHide(true);
            } else {
                // Shows the circle window, closes the menu and deactivates music before the circle
                // slides in.
                circleDrawer.setVisibility(View.VISIBLE);
                ((GlobalMenuView) getView()).setMenuState(GlobalMenuView.State.CLOSED);
                deactivateMusic();
                Animator animator = circleView.animateSlideIn();
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.start();
            }
        }

        @Subscribe
        public void onHideMenuRequestEvent(
                HideMenuRequestEvent event) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                ((GlobalMenuView) getView()).setHideForcedly(true);
            }
        }

        @Subscribe
        public void onIssuePlayCommand(MediaControllerService.PlayCommandIssuedEvent event) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Starts the menu animation after a 1000 ms delay, only while the menu is OPENED
                // and media is playing.
                if (((GlobalMenuView) getView()).getMenuState() == GlobalMenuView.State.OPENED
                        && mediaControllerService.isPlaying()) {
                    handler.postDelayed(mediaControllerService::startMenuAnimation, 1000);
                }
            }
        }

        @Subscribe
        public void onNewMusicState(MediaControllerService.OnNewStateEvent event) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Same condition and 1000 ms delay as the play-command handler, triggered by any
                // new music state.
                if (((GlobalMenuView) getView()).getMenuState() == GlobalMenuView.State.OPENED
                        && mediaControllerService.isPlaying()) {
                    handler.postDelayed(mediaControllerService::startMenuAnimation, 1000);
                }
            }
        }
    }


    /**
     * Handles the result of the shutdown confirmation popup, stopping the overlay service when it
     * is confirmed.
     */
    public static class ShutdownPopupPresenter extends PopupPresenter {

        @Inject
        OverlayServiceFacade overlayServiceFacade;

        @Inject
        FeedbackManager feedbackManager;

        @Inject
        public ShutdownPopupPresenter() {
        }

        @Override
        protected void onPopupResult(Object result) {
            // Assumes the popup returns a Boolean; any other type fails the cast.
            handleResult((Boolean) result);
        }

        protected void handleResult(Boolean shutdown) {
            // Null and false are both treated as a cancel.
            if (shutdown != null && shutdown) {
                feedbackManager.playShutdownFeedback();
                shutdown();
            }
        }

        public void shutdown() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Stops the service only while this presenter has a view.
                overlayServiceFacade.stop("overlay");
            }
        }
    }

    /**
     * Picks a transition only from the class of the screen being left, ignoring the target and
     * direction.
     */
    public static class TransitionFactory implements com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory {

        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(PlayerToTabTransition playerTransition, CallToTabTransition callTransition) {
            Map<Class<?>, TransitionPathContainer.Transition> map = new HashMap<>();
            map.put(PlayerScreen.class, playerTransition);
            // Both call screens share one transition into the tab screen.
            map.put(OutgoingCallScreen.class, callTransition);
            map.put(IncomingCallScreen.class, callTransition);
            this.transitions = Collections.unmodifiableMap(map);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path from, Path to, Flow.Direction direction) {
            // Map.get returns null for any other source screen, leaving the container to handle
            // the missing transition.
            return transitions.get(from.getClass());
        }
    }

    /**
     * Window geometry in pixels for the circle drawer, shared by the Presenter's placement and
     * slide code.
     */
    public static class CircleConfig {
        public final int left;
        public final int top;
        public final int width;
        public final int height;

        CircleConfig(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        /**
         * With a negative left this is the visible width; for example, left -408 and width 544
         * give 136.
         */
        public int getRight() {
            return left + width;
        }

        /**
         * Copies the geometry into margin layout params, putting left and top into the margins.
         */
        public void applyTo(ViewGroup.MarginLayoutParams lp) {
            lp.leftMargin = left;
            lp.topMargin = top;
            lp.width = width;
            lp.height = height;
        }

        public static CircleConfig fromContext(Context context) {
            CircleConfig config;
            int screenSize = WindowUtils.getScreenHeight(context);
            // Uses the larger square and offset when the orientation value equals 1, and the
            // smaller ones otherwise.
            if (ConfigurationUtils.getOrientation(context) == 1) {
                int size = PixelUtils.dpToPx(context, 272 + 224);
                // Centres the square vertically; for example, a size of 544 px on a 1920 px tall
                // screen gives top = (1920 - 544) / 2 = 688.
                int top = (screenSize - size) / 2;
                config = new CircleConfig(
                        -PixelUtils.dpToPx(context, 204 + 228),
                        top,
                        size,
                        size);
            } else {
                int size = PixelUtils.dpToPx(context, 272);
                // Same centring with the smaller size; if the size exceeds the screen height, top
                // becomes negative.
                int top = (screenSize - size) / 2;
                config = new CircleConfig(
                        -PixelUtils.dpToPx(context, 204),
                        top,
                        size,
                        size);
            }
            return config;
        }
    }

}
