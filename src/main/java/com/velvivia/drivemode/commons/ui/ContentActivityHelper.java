/*
 * Gives a content activity shared handling of the overlay main menu, incoming calls, voice results
 * and API actions. observeEvents subscribes to phone state, speech results and three API actions,
 * each able to finish the activity, and all subscriptions share one CompositeDisposable that
 * onStop disposes. menuPending and menuOpen decide whether onRestart opens the menu and whether
 * onDestroy closes it.
 */
package com.velvivia.drivemode.commons.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.phone.model.PhoneAppManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * コンテントアクティビティにオーバーレイのメニュー開閉・電話着信・音声認識の管理を提供する
 */
public class ContentActivityHelper {

    private final OverlayServiceFacade overlayService;

    private final OverlayNotificationManager notificationManager;

    private final PhoneAppManager phoneAppManager;

    private final PowerManager powerManager;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private ApiActionsManager apiActionsManager;

    /**
     * Set by observeEvents on a first creation with no saved state and consumed by the next
     * onRestart.
     */
    private boolean menuPending;

    /**
     * Set from outside through setMenuOpen; while true, onDestroy leaves the menu state alone and
     * finishIfScreenOn does nothing.
     */
    private boolean menuOpen;

    private final ContinuousSpeechRecognizerManager speechRecognizerManager;

    @Inject
    public ContentActivityHelper(OverlayServiceFacade overlayService,
                                 OverlayNotificationManager notificationManager,
                                 PhoneAppManager phoneAppManager,
                                 PowerManager powerManager,
                                 ApiActionsManager apiActionsManager,
                                 ContinuousSpeechRecognizerManager speechRecognizerManager) {
        this.overlayService = overlayService;
        this.notificationManager = notificationManager;
        this.phoneAppManager = phoneAppManager;
        this.powerManager = powerManager;
        this.apiActionsManager = apiActionsManager;
        this.speechRecognizerManager = speechRecognizerManager;
    }

    public void onAttach(Activity activity) {
    }

    public void observeEvents(Activity activity, Bundle savedInstanceState) {
        disposables.add(
                phoneAppManager.observeStateChangesWithoutInitial()
                        .filter(p -> p.state == PhoneAppManager.State.INCOMING_RINGING)
                        .subscribe(
                                newState -> {
                                    // Only later changes into INCOMING_RINGING arrive, since the
                                    // initial state is skipped; the activity stays if the phone
                                    // manager asks to keep it.
                                    if (!activity.isFinishing() && !phoneAppManager.shouldKeepActivityOnIncomingCall()) {
                                        activity.finish();
                                    }
                                }
                        )
        );

        disposables.add(
                speechRecognizerManager.observeResults()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                text -> {
                                    // Results are handled on the main thread; only an exact,
                                    // case-sensitive match of the fixed phrase finishes the
                                    // activity, and errors are only logged.
                                    if (!TextUtils.isEmpty(text) && text.equals("yo drivemode") && !activity.isFinishing()) {
                                        activity.finish();
                                    }
                                },
                                throwable -> Timber.i(throwable.getMessage())
                        )
        );

        // A restored activity leaves the pending flag as it was.
        if (savedInstanceState == null) {
            menuPending = true;
        }
        // Any of the three action strings finishes the activity without further checks.
        disposables.add(
                apiActionsManager.observeActions(
                        "com.dravero.action.HIDE",
                        "com.dravero.action.MENU_TOGGLE",
                        "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                        .subscribe(intent -> {
                            activity.finish();
                        })
        );
    }

    public void updateMenuState(Activity activity, OverlayServiceFacade.MainMenuState newState) {
        // The menu state is left unchanged while the activity is finishing or while any overlay
        // notification is present.
        if (!activity.isFinishing() && !notificationManager.hasNotifications(OverlayNotificationManager.ObserverType.ANY)) {
            overlayService.setMainMenuState(newState);
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void setMenuOpen(boolean menuOpen) {
        this.menuOpen = menuOpen;
    }

    public boolean shouldSuppressMenu() {
        // True while any overlay notification exists or the phone is currently ringing.
        return notificationManager.hasNotifications(OverlayNotificationManager.ObserverType.ANY)
                || phoneAppManager.getCurrentState() == PhoneAppManager.State.INCOMING_RINGING;
    }

    public void onPause(Activity activity) {
    }

    public boolean getMenuOpen() {
        return menuOpen;
    }

    public void onRestart(Activity activity) {
        // The ACTIVITY menu state is requested at most once per pending flag; the flag is cleared
        // whether or not it was set.
        if (menuPending) {
            overlayService.setMainMenuState(OverlayServiceFacade.MainMenuState.ACTIVITY);
        }
        menuPending = false;
    }

    public void onSaveState(Activity activity, Bundle bundle) {
    }

    public void unsubscribe(Activity activity) {
        // In RxJava a disposed CompositeDisposable disposes anything added to it later at once, so
        // subscriptions made after this on the same helper do not stay active.
        disposables.dispose();
    }

    public void onStop(Activity activity) {
        // Stopping closes the menu and drops every event subscription, whatever menuOpen holds.
        overlayService.setMainMenuState(OverlayServiceFacade.MainMenuState.CLOSED);
        unsubscribe(activity);
    }

    public void onDestroy(Activity activity) {
        if (!menuOpen) {
            overlayService.setMainMenuState(OverlayServiceFacade.MainMenuState.CLOSED);
        }
    }

    public void onLowMemory(Activity activity) {
    }

    public void finishIfScreenOn(Activity activity) {
        // Finishes only when the menu is not open, the activity is neither finishing nor being
        // recreated for a configuration change, and the screen is on.
        if (!menuOpen
                && !activity.isFinishing()
                && !activity.isChangingConfigurations()
                && powerManager.isScreenOn()) {
            activity.finish();
            Timber.d("[%s,%s] finish request from %s", activity.getClass().getSimpleName(), Integer.toHexString(activity.hashCode()), this.getClass().getSimpleName());
        }
    }

    public void closeMenu(Activity activity) {
        updateMenuState(activity, OverlayServiceFacade.MainMenuState.CLOSED);
    }

    public void applyTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.list_menu_enter, R.anim.list_menu_exit);
    }
}
