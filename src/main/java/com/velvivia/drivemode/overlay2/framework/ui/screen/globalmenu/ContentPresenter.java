/*
 * Runs the overlay's global menu: a floating tab, a menu view, a status-bar strip, one popup slot
 * shared by tutorials and shutdown confirmations, and an auto-launch notification. onLoad takes
 * the first queued argument, draws the tab and status bar, and subscribes to tab state, mode,
 * phone state, later arguments and home-key events. The TabStateBroker state stream routes most
 * changes through onTabStateChanged to the view. A delayed runnable moves the tab to HIDING when
 * notifications are waiting. dropView clears the subscriptions, removes every overlay and nulls
 * the views, so methods that touch menuTabView need a loaded view.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu;

import android.animation.Animator;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ContextUtils;
import com.velvivia.android.commons.utils.PixelUtils;
import com.velvivia.android.commons.utils.ServiceUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.app.ui.ApplicationLauncherActivity;
import com.velvivia.drivemode.bluetooth.BluetoothDeviceUtils;
import com.velvivia.drivemode.bluetooth.DrivemodeBluetoothDevice;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.contact.ui.ContactsActivity;
import com.velvivia.drivemode.contact.ui.OutgoingMessageActivity;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager;
import com.velvivia.drivemode.location.ui.NavigationActivity;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.ui.PlayersActivity;
import com.velvivia.drivemode.music2.ui.screen.PlayerScreen;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.entity.Menu;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.view.AutoLaunchNotificationView;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuStatusBarView;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuTabView;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuView;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.phone.ui.screen.IncomingCallScreen;
import com.velvivia.drivemode.phone.ui.screen.OutgoingCallScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.velvivia.drivemode.tutorial.ui.widget.OpeningTabTutorialView;
import com.velvivia.drivemode.tutorial.ui.widget.ShortcutTutorialView;
import com.velvivia.drivemode.tutorial.ui.widget.ShutdownConfirmPopupView;
import com.dravero.presenters.flow.utils.FlowUtils;

import flow.Flow;
import flow.path.Path;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeSet;

import javax.inject.Inject;

import mortar.ViewPresenter;

import timber.log.Timber;

public class ContentPresenter extends ViewPresenter<GlobalMenuView> {

    private final Context context;
    private final TabStateBroker tabStateBroker;
    /**
     * Draws whatever overlayPopupView holds, whether a tutorial or a shutdown popup.
     */
    private final OverlayDrawer tutorialDrawer;
    /**
     * Draws only the auto-launch notification.
     */
    private final OverlayDrawer autoLaunchDrawer;
    /**
     * Draws only the status-bar strip created in onLoad.
     */
    private final OverlayDrawer statusBarDrawer;
    private final FeedbackManager feedbackManager;
    private final PhoneAppManager phoneAppManager;
    private final ContactUserManager contactUserManager;
    private final ApplicationBusProvider busProvider;
    private final OverlayNotificationManager notificationManager;
    private final OverlayServiceFacade overlayServiceFacade;
    private final AnalyticsManager analyticsManager;
    private final MediaSessionProxy mediaSessionProxy;
    private final Handler handler;
    private final TutorialFlowHistory tutorialFlowHistory;
    private final DrivemodeConfig drivemodeConfig;
    private final GoogleDrivingDetectionManager drivingDetectionManager;
    private final StatusBarNotificationManager statusBarNotificationManager;
    private final KeyguardManager keyguardManager;

    /**
     * onLoad takes one argument synchronously. Arguments that arrive afterwards come through
     * observeArguments in subscribeToArguments.
     */
    private final GlobalMenuArgumentQueue argumentQueue;

    /**
     * The bundle passed to the last onLoad. getMenuPosition reads it, and onSave falls back to it
     * when no menu item is selected.
     */
    private Bundle savedState;
    /**
     * Refreshed from each argument. When it is true, closeTab navigates back to the player screen
     * instead of setting the tab to CLOSED.
     */
    private boolean resumePlayer;
    /**
     * When true, onLoad forces MUSIC mode regardless of what is currently playing.
     */
    private boolean autoStartMusic;
    /**
     * Set once the user dismisses the auto-launch notification. It is saved and restored through
     * the bundle so the notification is not shown again after a reload.
     */
    private boolean autoLaunchNotificationDispatched;

    /**
     * Cleared rather than disposed in dropView, so the same container can take new subscriptions
     * on the next onLoad.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ContinuousSpeechRecognizerManager speechRecognizerManager;
    private final ApplicationController applicationController;
    private final ActionCloseSystemDialogsWatcher closeDialogsWatcher;
    private final RemoteConfigs remoteConfigs;

    /**
     * A single slot shared by the opening-tab tutorial, the shortcut tutorial and both shutdown
     * popups. While it is non-null, neither shutdown popup is created. hideTutorial removes the
     * drawn view and nulls the slot.
     */
    private View overlayPopupView;
    private View statusBarView;
    /**
     * Created once per view lifetime in initTabView and nulled in dropView. setTabHidden,
     * createTabAnimator, openTabContent and releaseTabView dereference it directly.
     */
    private GlobalMenuTabView menuTabView;
    private AutoLaunchNotificationView autoLaunchNotificationView;

    /**
     * Registered in onLoad when the device is locked. The notification is shown once the user
     * unlocks, and the receiver then unregisters itself so it fires a single time.
     */
    private final BroadcastReceiver userPresentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showAutoLaunchNotification();
            ContextUtils.unregisterReceiver(ContentPresenter.this.context, this);
        }
    };

    @Inject
    ContentPresenter(@ForService Context context,
                     TabStateBroker tabStateBroker,
                     OverlayDrawer tutorialDrawer,
                     OverlayDrawer autoLaunchDrawer,
                     OverlayDrawer statusBarDrawer,
                     FeedbackManager feedbackManager,
                     PhoneAppManager phoneAppManager,
                     ContactUserManager contactUserManager,
                     ApplicationBusProvider busProvider,
                     OverlayNotificationManager notificationManager,
                     OverlayServiceFacade overlayServiceFacade,
                     AnalyticsManager analyticsManager,
                     MediaSessionProxy mediaSessionProxy,
                     Handler handler,
                     TutorialFlowHistory tutorialFlowHistory,
                     DrivemodeConfig drivemodeConfig,
                     ActionCloseSystemDialogsWatcher closeDialogsWatcher,
                     GoogleDrivingDetectionManager drivingDetectionManager,
                     StatusBarNotificationManager statusBarNotificationManager,
                     GlobalMenuArgumentQueue argumentQueue,
                     KeyguardManager keyguardManager,
                     ContinuousSpeechRecognizerManager speechRecognizerManager,
                     ApplicationController applicationController,
                     @GlobalMenuScreen.ForMusicAutoStart boolean autoStartMusic,
                     RemoteConfigs remoteConfigs) {
        this.context = context;
        this.tabStateBroker = tabStateBroker;
        this.tutorialDrawer = tutorialDrawer;
        this.autoLaunchDrawer = autoLaunchDrawer;
        this.statusBarDrawer = statusBarDrawer;
        this.feedbackManager = feedbackManager;
        this.phoneAppManager = phoneAppManager;
        this.contactUserManager = contactUserManager;
        this.busProvider = busProvider;
        this.notificationManager = notificationManager;
        this.overlayServiceFacade = overlayServiceFacade;
        this.analyticsManager = analyticsManager;
        this.mediaSessionProxy = mediaSessionProxy;
        this.handler = handler;
        this.tutorialFlowHistory = tutorialFlowHistory;
        this.drivemodeConfig = drivemodeConfig;
        this.drivingDetectionManager = drivingDetectionManager;
        this.statusBarNotificationManager = statusBarNotificationManager;
        this.keyguardManager = keyguardManager;
        this.autoStartMusic = autoStartMusic;
        this.argumentQueue = argumentQueue;
        this.speechRecognizerManager = speechRecognizerManager;
        this.applicationController = applicationController;
        this.remoteConfigs = remoteConfigs;
        // Built here so that the final field can capture the injected collaborators. When it runs,
        // it moves the tab to HIDING only if the view is attached, the phone is IDLE, some
        // notification of any type exists, and the notification manager allows showing it in the
        // current tab state. Otherwise it does nothing.
        this.hideTabRunnable = () -> {
            if (hasView() && this.phoneAppManager.getCurrentState() == PhoneAppManager.State.IDLE
                    && this.notificationManager.hasNotifications(OverlayNotificationManager.ObserverType.ANY)
                    && this.notificationManager.canShowNotifications(this.tabStateBroker.getState())) {
                this.tabStateBroker.setState(TabStateBroker.State.HIDING);
            }
        };
        this.closeDialogsWatcher = closeDialogsWatcher;
    }

    /**
     * Posted with a delay by scheduleHide and removed in dropView, so it never runs against a
     * dropped view that the hasView check would then have to catch.
     */
    private final Runnable hideTabRunnable;

    /**
     * Called from dropView while menuTabView is still set, before that method nulls the field.
     */
    private void releaseTabView() {
        menuTabView.unregisterView();
    }

    /**
     * Runs on home-key presses. It acts only when the view is not mid-transition and the menu is
     * interactive, meaning the tab is not CLOSED and the state is not locked, and then closes the
     * menu.
     */
    private void expandMenuIfNeeded() {
        if (hasView() && !getView().isTransitioning()) {
            if (isMenuInteractive()) {
                getView().closeMenu();
            }
        }
    }

    /**
     * Requires a CLOSED tab and an empty popup slot, so a double home press during a tutorial or
     * another popup is ignored. Yes stops the overlay service and No removes the popup through
     * hideTutorial. Because the tab is CLOSED and the view is new, showOverlayPopup is sure to
     * draw it before setTouchable makes it receive touches.
     */
    private void showHomeShutdownPopup() {
        if (!hasView()) return;
        if (tabStateBroker.getState() != TabStateBroker.State.CLOSED) {
            return;
        }
        if (overlayPopupView != null) {
            return;
        }
        overlayPopupView = new ShutdownConfirmPopupView(getView().getContext());
        ((ShutdownConfirmPopupView) overlayPopupView).setListener(new ShutdownConfirmPopupView.Listener() {
            @Override
            public void onYesClicked() {
                feedbackManager.vibrateIfEnabled();
                feedbackManager.playShutdownConfirmation();
                analyticsManager.logStopOriginWithName(StopOrigin.FROM_HOME_BUTTON, "yes");
                overlayServiceFacade.stopFrom(StopOrigin.FROM_HOME_BUTTON);
            }

            @Override
            public void onNoClicked() {
                feedbackManager.vibrateIfEnabled();
                tutorialDrawer.setTouchable(overlayPopupView, false);
                analyticsManager.logStopOriginWithName(StopOrigin.FROM_HOME_BUTTON, "no");
                hideTutorial();
            }
        });
        showOverlayPopup();
        analyticsManager.logStopOrigin(StopOrigin.FROM_HOME_BUTTON);
        tutorialDrawer.setTouchable(overlayPopupView, true);
        feedbackManager.vibrateIfEnabled();
        feedbackManager.playShutdown();
    }

    /**
     * Draws the popup across the whole screen width starting just below the status bar. For a
     * 1080x1920 screen with a 72 px status bar, it is placed at (0, 72) with size 1080x1920. It
     * draws only when the tab is CLOSED or OPENED and the popup is not already drawn. The else
     * branch runs whenever any of those three conditions fails, including when the popup is
     * already on screen.
     */
    private void showOverlayPopup() {
        Context context = getView().getContext();
        if (overlayPopupView != null
                && (tabStateBroker.getState() == TabStateBroker.State.CLOSED
                || tabStateBroker.getState() == TabStateBroker.State.OPENED)
                && !tutorialDrawer.isDrawn(overlayPopupView)) {
            tabStateBroker.showTertiary();
            tutorialDrawer.drawOverlayOfType(
                    overlayPopupView,
                    0,
                    WindowUtils.getStatusBarHeight(context),
                    WindowUtils.getScreenWidth(context),
                    WindowUtils.getScreenHeight(context),
                    LayoutParams.TYPE_PHONE);

            tutorialDrawer.fadeIn(200);

        } else if (tutorialFlowHistory.isMusicTutorialDone()) {
            // With nothing to draw and the music tutorial done, the tertiary area is hidden.
            tabStateBroker.hideTertiary();
        }
    }

    /**
     * The order matters. The hide timer restarts its full delay, hideTutorial empties the popup
     * slot, and only then can showTutorialIfNeeded build a fresh tutorial for the current state.
     */
    private void updateAfterStateChange() {
        scheduleHide();
        hideTutorial();
        showTutorialIfNeeded(tabStateBroker.getState());
    }

    /**
     * Only sets the popup to GONE. The view stays drawn and stays in the slot.
     */
    private void hidePopupView() {
        hidePopupViewIfShown();
    }

    /**
     * Picks at most one tutorial. The opening-tab tutorial wins until the music tutorial is done.
     * The shortcut tutorial needs music mode, a CLOSED or CONTENT tab, an unfinished shortcut
     * tutorial and at least two launches. Neither is rebuilt while one of the same kind is already
     * drawn.
     */
    private void showTutorialIfNeeded(TabStateBroker.State tabState) {
        if (!hasView()) return;
        Context context = getView().getContext();
        if (!tutorialFlowHistory.isMusicTutorialDone()
                && (!(overlayPopupView instanceof OpeningTabTutorialView) || !tutorialDrawer.isDrawn(overlayPopupView))) {
            overlayPopupView = new OpeningTabTutorialView(context);
        } else if (tabStateBroker.resolveMode() == TabStateBroker.Mode.MUSIC
                && (tabState == TabStateBroker.State.CLOSED || tabState == TabStateBroker.State.CONTENT)
                && !drivemodeConfig.getTutorialConfig().isShortcutTutorialFinished()
                && drivemodeConfig.getTrackingConfig().getTabLaunchCount() >= 2
                && (!(overlayPopupView instanceof ShortcutTutorialView) || !tutorialDrawer.isDrawn(overlayPopupView))) {
            overlayPopupView = new ShortcutTutorialView(context);
            analyticsManager.logShortcutTutorialShown();
        }
        // Called even when no new tutorial was built, so an existing popup may be drawn now, or
        // the tertiary area may be hidden when the slot is empty.
        showOverlayPopup();
    }

    /**
     * Does nothing without a view or a ball view. The async contact loads in openTabContent
     * observe on the main thread before reaching here to satisfy the main-thread assertion. The
     * tutorial fades out before Flow switches screens.
     */
    private void navigateTo(Path path) {
        ThreadUtils.assertMainThread();
        if (!hasView() || getView().getBallView() == null) return;
        feedbackManager.vibrateIfEnabled();
        tutorialDrawer.fadeOut(200);
        getView().getBallView().setVisibility(View.VISIBLE);
        Flow.get(getView()).set(path);
    }

    /**
     * Every state except HIDDEN resets the tab view's presenter. HIDDEN, CONTENT and ACTIVITY hide
     * the popup and then fall through into OPENED to pass the state to the view. HIDING checks the
     * broker's current state through getTabState rather than the event's lastState. CLOSING acts
     * only when coming from HIDDEN or OPENED. States with no case, such as PRE_CLOSED set by
     * preCloseTab, get only the reset.
     */
    private void onTabStateChanged(TabStateBroker.ChangedState changedState) {
        if (changedState.state != TabStateBroker.State.HIDDEN) {
            menuTabView.resetPresenter();
        }
        switch (changedState.state) {
            case OPENING:
                onMenuOpening();
                break;
            case HIDDEN:
            case CONTENT:
            case ACTIVITY:
                hidePopupView();
            case OPENED:
                getView().setMenuState(changedState.state);
                break;
            case HIDING:
                if (getTabState() == TabStateBroker.State.OPENED) {
                    getView().setMenuOpen(true);
                } else {
                    getView().expandTabs();
                }
                break;
            case CLOSING:
                if (changedState.lastState == TabStateBroker.State.HIDDEN) {
                    getView().collapseTabs();
                } else if (changedState.lastState == TabStateBroker.State.OPENED) {
                    getView().closeMenu();
                }
                break;
            case CLOSED:
                getView().setMenuState(changedState.state);
                // CLOSED first draws any pending popup and then calls updateAfterStateChange. That
                // call removes the popup again and may rebuild a tutorial for the new state.
                setStatusBarAlpha(0f);
                showOverlayPopup();
                updateAfterStateChange();
                break;
        }
    }

    /**
     * A contact takes precedence over an auto player launch. Neither navigates when a screen of
     * the same type is already on top. It returns true only when it navigated, and onLoad uses
     * that result to skip the initial hide timer. In the player branch, isAutoPlayerLaunch is
     * always true when passed to PlayerScreen.
     */
    private boolean openScreenFromArgument(GlobalMenuArgument argument) {
        boolean argumentHandled = false;
        if (argument.getContact() != null) {
            if (!(Flow.get(getView()).getHistory().top() instanceof OutgoingCallScreen)) {
                argumentHandled = true;
                tabStateBroker.setState(TabStateBroker.State.CONTENT);
                getView().getBallView().setVisibility(View.VISIBLE);
                Flow.get(getView()).set(new OutgoingCallScreen(argument.getContact()));
            }
        } else if (argument.isAutoPlayerLaunch()) {
            if (!(Flow.get(getView()).getHistory().top() instanceof PlayerScreen)) {
                argumentHandled = true;
                tabStateBroker.setState(TabStateBroker.State.CONTENT);
                getView().getBallView().setVisibility(View.VISIBLE);
                Flow.get(getView()).set(new PlayerScreen(argument.isAutoPlayerLaunch(), argument.shouldPlayerHandleError()));
            }
        }
        return argumentHandled;
    }

    /**
     * Later arguments update resumePlayer before navigating. The handled result is ignored here,
     * so the hide timer is not touched.
     */
    private void subscribeToArguments() {
        disposables.add(argumentQueue.observeArguments().subscribe(argument -> {
            resumePlayer = argument.shouldGoToPlayerScreen();
            openScreenFromArgument(argument);
        }));
    }

    /**
     * Skips the initial state, so loading does not trigger a reset. A reset happens only when a
     * call starts ringing after subscription.
     */
    private void subscribeToPhoneState() {
        disposables.add(phoneAppManager.observeStateChangesWithoutInitial()
            .observeOn(AndroidSchedulers.mainThread())
            .filter(state -> state.state == PhoneAppManager.State.INCOMING_RINGING)
            .subscribe(
                state -> menuTabView.resetPresenter(),
                RxActions.onError()
            )
        );
    }

    /**
     * Shown only for an auto-launch origin. A Bluetooth start is skipped when there is no
     * navigation-app label or when the device is already in the configured detection set. Driving
     * detection and nav-app starts always proceed, and any other origin returns. The view sits at
     * the bottom, 160 dp tall. At density 2 that is 320 px, so on a 1920 px screen with a 48 px
     * status bar, y = 1920 - 320 + 48 = 1648. Dismissing it sets the dispatched flag and removes
     * it.
     */
    private void showAutoLaunchNotification() {
        if (!hasView()) {
            return;
        }
        Context context = getView().getContext();
        StartOrigin startOrigin = tabStateBroker.getStartOrigin();
        String navAppName = tabStateBroker.getLabel();
        DrivemodeBluetoothDevice bluetoothDevice = tabStateBroker.getBluetoothDevice();
        if (startOrigin == null) {
            return;
        }
        switch (startOrigin) {
            case FROM_BLUETOOTH:
                if (TextUtils.isEmpty(navAppName) || BluetoothDeviceUtils.containsDevice(bluetoothDevice, new TreeSet<>(drivemodeConfig.getLaunchingAndExitConfig().getBluetoothDetectionDevices()))) {
                    return;
                }
                break;
            case FROM_DRIVING_DETECTION:
            case FROM_NAV_APP:
                break;
            default:
                return;
        }
        if (!autoLaunchNotificationDispatched) {
            analyticsManager.logAutoLaunchNotificationViewed(startOrigin);
            autoLaunchNotificationView = new AutoLaunchNotificationView(context);
            autoLaunchNotificationView.showNotification(startOrigin, navAppName, bluetoothDevice, () -> {
                autoLaunchNotificationDispatched = true;
                hideAutoLaunchNotification();
            });

            if (autoLaunchNotificationView != null) {
                int notificationHeight = PixelUtils.dpToPx(context, 160);
                int notificationY = WindowUtils.getScreenHeight(context) - notificationHeight + WindowUtils.getStatusBarHeight(context);
                autoLaunchDrawer.drawOverlayOfType(autoLaunchNotificationView,
                        0,
                        notificationY,
                        WindowUtils.getScreenWidth(context),
                        notificationHeight,
                        LayoutParams.TYPE_PHONE);
            }
        }
    }

    /**
     * Leaves the dispatched flag alone, so dropView can remove the view and a later reload can
     * still show it if it was never dismissed.
     */
    private void hideAutoLaunchNotification() {
        if (!hasView()) {
            return;
        }
        if (autoLaunchNotificationView != null) {
            autoLaunchDrawer.removeOverlay(autoLaunchNotificationView);
            autoLaunchNotificationView = null;
        }
    }

    /**
     * Removes whatever the popup slot holds, shutdown popups included, which is how the No buttons
     * close them. It also turns tutorial mode off in the view.
     */
    private void hideTutorial() {
        if (!hasView()) {
            return;
        }
        if (overlayPopupView != null) {
            tutorialDrawer.removeOverlay(overlayPopupView);
            overlayPopupView = null;
        }
        getView().setTutorialMode(false);
    }

    /**
     * Removing first means repeated calls restart a single 2000 ms countdown instead of queuing
     * several hide checks.
     */
    private void scheduleHide() {
        handler.removeCallbacks(hideTabRunnable);
        handler.postDelayed(hideTabRunnable, 2000);
    }

    /**
     * Guarded by the null check, so only one tab view and one event subscription exist until
     * dropView nulls the field. OPEN_MENU acts only from CLOSED, CURRENT_MODE goes through
     * openTabContent, and LONG_PRESS asks for shutdown. The view is registered only after its
     * events are subscribed.
     */
    private void initTabView() {
        if (menuTabView == null) {
            menuTabView = new GlobalMenuTabView(getView().getContext());
            disposables.add(menuTabView.getEvents().subscribe(event -> {
                switch (event) {
                    case OPEN_MENU:
                        if (tabStateBroker.getState() == TabStateBroker.State.CLOSED) {
                            tabStateBroker.setState(TabStateBroker.State.OPENING);
                        }
                        break;
                    case CURRENT_MODE:
                        openTabContent();
                        break;
                    case LONG_PRESS:
                        showLongPressShutdownPopup();
                        break;
                }
            }));
            menuTabView.registerView();
        }
    }

    /**
     * Unlike the home-key version, this does not check the tab state. If the tab is neither CLOSED
     * nor OPENED, the popup takes the slot but showOverlayPopup does not draw it. Its Yes and No
     * handling is the same as the home popup apart from the StopOrigin that is logged.
     */
    private void showLongPressShutdownPopup() {
        if (overlayPopupView != null) {
            return;
        }

        overlayPopupView = new ShutdownConfirmPopupView(getView().getContext());
        ((ShutdownConfirmPopupView) overlayPopupView).setListener(new ShutdownConfirmPopupView.Listener() {
            @Override
            public void onYesClicked() {
                feedbackManager.vibrateIfEnabled();
                feedbackManager.playShutdownConfirmation();
                analyticsManager.logStopOriginWithName(StopOrigin.FROM_TAB_LONG_PRESS, "yes");
                overlayServiceFacade.stopFrom(StopOrigin.FROM_TAB_LONG_PRESS);
            }

            @Override
            public void onNoClicked() {
                feedbackManager.vibrateIfEnabled();
                tutorialDrawer.setTouchable(overlayPopupView, false);
                analyticsManager.logStopOriginWithName(StopOrigin.FROM_TAB_LONG_PRESS, "no");
                hideTutorial();
            }
        });
        showOverlayPopup();
        analyticsManager.logStopOrigin(StopOrigin.FROM_TAB_LONG_PRESS);
        tutorialDrawer.setTouchable(overlayPopupView, true);
        feedbackManager.vibrateIfEnabled();
        feedbackManager.playShutdown();
    }

    private void onMenuOpening() {
        getView().startOpenAnimation();
        // Records that the tab has been opened at least once, which the tutorial config keeps.
        drivemodeConfig.getTutorialConfig().setOnceOpenedTab(true);
    }

    /**
     * Looks up the last incoming number's contact on the IO scheduler. Both callers switch back to
     * the main thread before navigating.
     */
    private Observable<ContactUser> loadCurrentContact() {
        return Observable.fromCallable(() -> contactUserManager.getContactForNumber(phoneAppManager.getLastIncomingNumber()))
                .subscribeOn(Schedulers.io());
    }

    public TabStateBroker.State getTabState() {
        ThreadUtils.assertMainThread();
        return tabStateBroker.getState();
    }

    /**
     * Does nothing before onLoad creates the strip or after dropView nulls it.
     */
    public void setStatusBarAlpha(float alpha) {
        if (statusBarView != null) {
            statusBarView.setAlpha(alpha);
        }
    }

    public void setStatusBarColor(int color) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * The order matters. The first argument is taken before subscribeToArguments so it is handled
     * exactly once. The dispatched flag is restored before any notification is shown. initTabView
     * runs before the state subscription because onTabStateChanged dereferences menuTabView. The
     * mode is forced before the mode subscription reaches the view.
     */
    @Override
    protected void onLoad(Bundle savedInstanceState) {
        Timber.d("onLoad");
        ThreadUtils.assertMainThread();
        super.onLoad(savedInstanceState);
        if (!hasView()) return;
        GlobalMenuArgument argument = argumentQueue.take();
        resumePlayer = argument.shouldGoToPlayerScreen();
        tabStateBroker.unlockState();
        if (savedInstanceState != null) {
            autoLaunchNotificationDispatched = savedInstanceState.getBoolean("auto_launch_notification_dispatched", false);
        }
        savedState = savedInstanceState;
        initTabView();
        getView().setVoiceAssistantVisibility(remoteConfigs.getBoolean(RemoteConfigs.googleVoiceAssistantKey));
        boolean argumentHandled = openScreenFromArgument(argument);
        subscribeToArguments();
        disposables.add(tabStateBroker.observeState(true)
                .subscribe(this::onTabStateChanged));
        // Because && binds tighter than ||, autoStartMusic alone forces MUSIC mode. Otherwise, all
        // four player conditions must hold.
        if (FlowUtils.getTopPath(getView()) instanceof PlayerScreen
                && mediaSessionProxy.getRegisteredApplication() != null
                && mediaSessionProxy.isPlaying()
                && drivemodeConfig.getLauncherConfig().isMusicAppAutoLaunch()
                || autoStartMusic) {
            tabStateBroker.setMode(TabStateBroker.Mode.MUSIC);
        }

        disposables.add(tabStateBroker.observeMode(true)
                .subscribe(mode -> getView().setMode(mode)));
        subscribeToPhoneState();
        statusBarView = new GlobalMenuStatusBarView(getView().getContext());
        statusBarDrawer.drawOverlayOfType(
                statusBarView,
                0,
                0,
                WindowUtils.getScreenWidth(getView().getContext()),
                WindowUtils.getStatusBarHeight(getView().getContext()),
                LayoutParams.TYPE_PHONE);

        // The strip stays transparent unless the tab is already OPENED. The CLOSED branch of
        // onTabStateChanged sets it back to 0 as well.
        if (tabStateBroker.getState() != TabStateBroker.State.OPENED) {
            statusBarView.setAlpha(0f);
        }

        if (!argumentHandled) {
            scheduleHide();
        }

        overlayServiceFacade.setServiceState(OverlayServiceFacade.OverlayServiceState.RUNNING);
        showTutorialIfNeeded(tabStateBroker.getState());
        if (argument.shouldShowAutoLaunchNotification()) {
            // While the keyguard blocks input, the notification waits for ACTION_USER_PRESENT
            // through userPresentReceiver instead of appearing over the lock screen.
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
                context.registerReceiver(userPresentReceiver, filter);
            } else {
                showAutoLaunchNotification();
            }
        }
        // Both home-key streams are observed on the main thread. Errors are only logged, which
        // ends that subscription.
        disposables.add(closeDialogsWatcher.homeKeyEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> {
                    analyticsManager.logHomeKeyPressed();
                    expandMenuIfNeeded();
                }, e -> Timber.i("Error in subscribe home key event")));
        disposables.add(closeDialogsWatcher.homeKeyDoublePresses()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> showHomeShutdownPopup(),
                        e -> Timber.i("Error in subscribe double click home key event")));
    }

    /**
     * Once the global menu flow has been shown, the swipe and snackbar hints are hidden. Otherwise
     * they are shown, except when the GRID_MENU experiment is on, in which case nothing changes.
     */
    public void onMenuFocused(Menu hovered) {
        if (!hasView()) return;
        if (tutorialFlowHistory.getGlobalMenuFlow().isShown()) {
            getView().hideSwipeGesture();
            getView().hideTutorialSnackbar();
            analyticsManager.logMenuHintHidden();
        } else if (!Experiments.isEnabled(Experiments.Experiment.GRID_MENU)) {
            getView().showSwipeGesture();
            getView().showTutorialSnackbar();
            analyticsManager.logMenuHintShown();
        }
    }

    /**
     * Selection only updates tutorial history and analytics: messages are logged but not marked,
     * and music is marked but not logged. Launching happens in launchMenuTarget.
     */
    public void onMenuSelected(Menu selected, boolean longPress) {
        ThreadUtils.assertMainThread();
        if (!hasView()) {
            return;
        }
        switch (selected) {
            case CALL_MENU:
                tutorialFlowHistory.getContactsFlow().markContactsShown();
                analyticsManager.logCallMenuSelected();
                break;
            case NAVI_MENU:
                tutorialFlowHistory.getNavigationFlow().markShown();
                analyticsManager.logNaviMenuSelected();
                break;
            case MESSAGES_MENU:
                analyticsManager.logMessagesMenuSelected();
                break;
            case APPLICATION_MENU:
                tutorialFlowHistory.getApplicationFlow().markShown();
                analyticsManager.logApplicationMenuSelected();
                break;
            case DASHBOARD_MENU:
                tutorialFlowHistory.getSettingsFlow().markShown();
                analyticsManager.logDashboardMenuSelected();
                break;
            case MUSIC_MENU:
                tutorialFlowHistory.getMusicFlow().markShown();
                break;
        }
    }

    /**
     * Subscriptions and the pending hide are cancelled before views are torn down, so no callback
     * reaches a nulled field. super.dropView comes last because hideTutorial and
     * hideAutoLaunchNotification return early once hasView is false.
     */
    @Override
    public void dropView(GlobalMenuView view) {
        Timber.d("dropView");
        ThreadUtils.assertMainThread();
        handler.removeCallbacks(hideTabRunnable);
        disposables.clear();
        ContextUtils.unregisterReceiver(context, userPresentReceiver);
        hideTutorial();
        releaseTabView();
        hideAutoLaunchNotification();
        if (statusBarView != null) {
            statusBarDrawer.removeOverlay(statusBarView);
        }
        statusBarView = null;
        overlayPopupView = null;
        menuTabView.setVisibilityListener(null);
        menuTabView = null;
        super.dropView(view);
    }

    public void setTabHidden(boolean hidden) {
        ThreadUtils.assertMainThread();
        if (!hasView()) {
            return;
        }
        menuTabView.setHide(hidden);
    }

    /**
     * Uses the bundle kept from onLoad, so it returns the saved position after a restore and the
     * computed default otherwise.
     */
    public int getMenuPosition() {
        return resolveMenuPosition(savedState);
    }

    public Animator createTabAnimator(boolean showTab) {
        return menuTabView.createTranslationAnimator(showTab);
    }

    /**
     * A negative selected position, meaning nothing is selected, falls back to the saved or
     * default position. Both keys must match the ones read in onLoad and resolveMenuPosition.
     */
    @Override protected void onSave(Bundle outState) {
        ThreadUtils.assertMainThread();
        super.onSave(outState);
        if (!hasView()) {
            return;
        }
        int position = getView().getSelectedItemPosition();
        if (position < 0) {
            position = resolveMenuPosition(savedState);
        }
        outState.putInt("menu_position", position);
        outState.putBoolean("auto_launch_notification_dispatched", autoLaunchNotificationDispatched);
    }

    public void showMenuIfOpened(Menu selected) {
        ThreadUtils.assertMainThread();
        if (hasView() && overlayServiceFacade.getMainMenuState() == OverlayServiceFacade.MainMenuState.OPENED) {
            onMenuFocused(selected);
        }
    }

    /**
     * The tutorial is removed before any activity starts. DASHBOARD marks the main menu CLOSED
     * first, and MUSIC logs the current media app as launched from the menu.
     */
    public void launchMenuTarget(Menu menu, boolean longPress) {
        ThreadUtils.assertMainThread();
        if (!hasView()) return;
        hideTutorial();
        switch (menu) {
            case CALL_MENU:
                ServiceUtils.startActivity(getView().getContext(), ContactsActivity.class);
                break;
            case NAVI_MENU:
                ServiceUtils.startActivity(getView().getContext(), NavigationActivity.class);
                break;
            case MESSAGES_MENU:
                ServiceUtils.startActivity(getView().getContext(), OutgoingMessageActivity.class);
                break;
            case APPLICATION_MENU:
                ServiceUtils.startActivity(getView().getContext(), ApplicationLauncherActivity.class);
                break;
            case DASHBOARD_MENU:
                overlayServiceFacade.setMainMenuState(OverlayServiceFacade.MainMenuState.CLOSED);
                ServiceUtils.startActivity(getView().getContext(), MainActivity.createIntent(getView().getContext(), StartOrigin.FROM_GLOBAL_NAV)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION));
                break;
            case MUSIC_MENU:
                ServiceUtils.startActivity(getView().getContext(), PlayersActivity.newIntent(getView().getContext())
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION));
                analyticsManager.logApplicationWithName(mediaSessionProxy.getRegisteredApplication(), "menu");
                break;
        }
    }

    /**
     * Without saved state, a 6-item list depends on the mode: 3 for MUSIC and 2 otherwise. An even
     * size picks the item just above the middle, so 4 gives 1, and an empty list gives -1. An odd
     * size picks the middle, so 5 gives 2 and 1 gives 0. With saved state, the stored
     * menu_position is returned, defaulting to 0 if the key is absent.
     */
    public int resolveMenuPosition(Bundle savedInstanceState) {
        ThreadUtils.assertMainThread();
        if (savedInstanceState == null) {
            if (getView().getGlobalMenuListSize() != 6) {
                if (getView().getGlobalMenuListSize() % 2 == 0) {
                    // Center menu item above the center in even lists
                    return getView().getGlobalMenuListSize() / 2 - 1;
                } else {
                    if (getView().getGlobalMenuListSize() == 1) {
                        return 0;
                    }
                    return getView().getGlobalMenuListSize() / 2;
                }
            } else {
                return tabStateBroker.resolveMode() == TabStateBroker.Mode.MUSIC ? 3 : 2;
            }
        } else {
            return savedInstanceState.getInt("menu_position");
        }
    }

    /**
     * Pauses speech recognition temporarily and records this app as the foreground application.
     */
    public void onUserActivity() {
        speechRecognizerManager.pauseTemporarily(60_000L);
        applicationController.setForegroundApplication(RegisteredApplication.fromContext(context));
    }

    /**
     * Acts only from CLOSED, and not while the opening-tab tutorial occupies the slot. The mode is
     * read before the state switches to CONTENT, and tab input is disabled. In MUSIC mode, the
     * shortcut tutorial is marked finished under the same launch-count condition (at least 2) that
     * showTutorialIfNeeded uses to show it. The PHONE modes navigate only after the contact lookup
     * completes.
     */
    public void openTabContent() {
        if ((overlayPopupView == null || !(overlayPopupView instanceof OpeningTabTutorialView))
                && tabStateBroker.getState() == TabStateBroker.State.CLOSED) {
            TabStateBroker.Mode mode = tabStateBroker.resolveMode();
            tabStateBroker.setState(TabStateBroker.State.CONTENT);
            menuTabView.setInputDisabled(true);
            switch (mode) {
                case MUSIC:
                    navigateTo(new PlayerScreen());
                    analyticsManager.logApplicationWithName(mediaSessionProxy.getRegisteredApplication(), "shortcut");
                    if (!drivemodeConfig.getTutorialConfig().isShortcutTutorialFinished() && drivemodeConfig.getTrackingConfig().getTabLaunchCount() >= 2) {
                        drivemodeConfig.getTutorialConfig().setShortcutTutorialFinished(true);
                        analyticsManager.logShortcutTutorialCompleted();
                    }
                    break;
                case PHONE:
                    loadCurrentContact()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(contactUser -> navigateTo(new OutgoingCallScreen(contactUser)));
                    break;
                case PHONE_INCOMING:
                    loadCurrentContact()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(contactUser -> navigateTo(new IncomingCallScreen(contactUser)));
                    break;
            }
        }
    }

    /**
     * Settings are marked seen only until the music tutorial is done. The old popup is removed
     * before the state change, and the tutorial is then recomputed for OPENED.
     */
    public void onTabOpened() {
        ThreadUtils.assertMainThread();
        if (hasView()) {
            if (!tutorialFlowHistory.isMusicTutorialDone()) {
                tutorialFlowHistory.markSettingsSeen();
            }
            hideTutorial();
            tabStateBroker.setState(TabStateBroker.State.OPENED);
            showTutorialIfNeeded(tabStateBroker.getState());
            analyticsManager.logTabOpened();
        }
    }

    /**
     * False while CLOSED or while the broker's state is locked. onLoad unlocks it each time a view
     * loads.
     */
    public boolean isMenuInteractive() {
        ThreadUtils.assertMainThread();
        return tabStateBroker.getState() != TabStateBroker.State.CLOSED && !tabStateBroker.isStateLocked();
    }

    public void onTutorialDismissed() {
        ThreadUtils.assertMainThread();
        if (hasView()) {
            hideTutorial();
        }
    }

    public void preCloseTab() {
        ThreadUtils.assertMainThread();
        if (hasView()) {
            tabStateBroker.setState(TabStateBroker.State.PRE_CLOSED);
        }
    }

    /**
     * A pending resumePlayer from the last argument sends the user back to the player screen and
     * leaves the tab state unchanged. Otherwise the tab goes to CLOSED, which runs the CLOSED
     * branch of onTabStateChanged.
     */
    public void closeTab() {
        ThreadUtils.assertMainThread();
        if (hasView()) {
            if (resumePlayer) {
                navigateTo(new PlayerScreen());
            } else {
                tabStateBroker.setState(TabStateBroker.State.CLOSED);
            }
        }
    }

    public void trackMenuClick() {
        analyticsManager.logMenuClicked();
    }

    /**
     * Toggles only visibility. The popup stays drawn and stays in the slot, so the shutdown popups
     * remain blocked while it is held.
     */
    public void showPopupView() {
        if (overlayPopupView != null) {
            overlayPopupView.setVisibility(View.VISIBLE);
        }
    }

    public void hidePopupViewIfShown() {
        if (overlayPopupView != null) {
            overlayPopupView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets HIDDEN first and then asks the notification manager to show its next group.
     */
    public void hideTab() {
        ThreadUtils.assertMainThread();
        if (hasView()) {
            tabStateBroker.setState(TabStateBroker.State.HIDDEN);
            notificationManager.showNextGroup();
        }
    }
}
