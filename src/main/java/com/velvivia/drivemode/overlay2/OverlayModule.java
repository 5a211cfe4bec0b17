/*
 * Declares the overlay layer's providers: fourteen singleton OverlayDrawer instances, each built
 * on WindowManager under its own qualifier annotation, and one KKPHIDManager backed by
 * KKPHIDManagerImpl. The drawers differ only in the window flags passed to OverlayDrawer, or in
 * having none. OverlayModule$$ModuleAdapter calls these methods by name and parameter order, so
 * the signatures and annotations here must stay in step with it.
 */
package com.velvivia.drivemode.overlay2;

import android.content.Context;
import android.media.AudioManager;
import android.view.WindowManager;

import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.bluetooth.le.KKPHIDManager;
import com.velvivia.drivemode.bluetooth.le.KKPHIDManagerImpl;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * complete = false lets the inputs (WindowManager, Context, AudioManager, the facade, config,
 * payments and API manager) come from other modules; library = true tolerates bindings that
 * nothing injects.
 */
@Module(
        complete = false,
        library = true,
        injects = {
        }
)
public class OverlayModule {

    @Provides
    @OverlayDrawer.ForMusicPlayer
    @Singleton
    OverlayDrawer provideOverlayDrawerForMusicPlayer(WindowManager windowManager) {
        return new OverlayDrawer(windowManager);
    }

    @Provides
    @OverlayDrawer.ForOverlayVoiceCommand
    @Singleton
    OverlayDrawer provideOverlayDrawerForOverlayVoiceCommand(WindowManager windowManager) {
        return new OverlayDrawer(windowManager);
    }

    @Provides
    @OverlayDrawer.ForTab
    @Singleton
    OverlayDrawer provideOverlayDrawerForTab(WindowManager windowManager) {
        // Not focusable, not touchable and free to extend past the screen edges. With the platform
        // constants, 0x8 | 0x10 | 0x200 gives a combined mask of 0x218.
        return new OverlayDrawer(windowManager, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Provides
    @OverlayDrawer.ForStatusBar
    @Singleton
    OverlayDrawer provideOverlayDrawerForStatusBar(WindowManager windowManager) {
        // Takes no key focus and lets touches outside the window reach windows behind it, while
        // laying out against the whole screen.
        return new OverlayDrawer(windowManager, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }

    @Provides
    @OverlayDrawer.ForNotification
    @Singleton
    OverlayDrawer provideOverlayDrawerForNotification(WindowManager windowManager) {
        return new OverlayDrawer(windowManager);
    }

    @Provides
    @OverlayDrawer.ForNotificationAnimation
    @Singleton
    OverlayDrawer provideOverlayDrawerForNotificationAnimation(WindowManager windowManager) {
        return new OverlayDrawer(windowManager);
    }

    @Provides
    @OverlayDrawer.ForAutoLaunchNotification
    @Singleton
    OverlayDrawer provideAutoLaunchNotification(WindowManager windowManager) {
        // Unlike the status bar drawer, this one leaves out FLAG_NOT_FOCUSABLE, so its window can
        // take input focus.
        return new OverlayDrawer(windowManager, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }

    @Provides
    @OverlayDrawer.ForAnalyticsDebugger
    @Singleton
    OverlayDrawer provideOverlayDrawerForAnalyticsDebugger(WindowManager windowManager) {
        // Neither focusable nor touchable, so this window receives no input.
        return new OverlayDrawer(windowManager, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    @Provides
    @OverlayDrawer.ForTabTouch
    @Singleton
    OverlayDrawer provideOverlayDrawerForTabTouchDetection(WindowManager windowManager) {
        // The experiment is read when the singleton is first created, so toggling it afterwards
        // does not change an existing drawer. When the experiment is enabled the drawer gets
        // FLAG_NOT_TOUCH_MODAL; otherwise the one-argument constructor is used.
        return Experiments.isEnabled(Experiments.Experiment.OPEN_CLOSE_KEYS) ? new OverlayDrawer(windowManager, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) : new OverlayDrawer(windowManager);
    }

    @Provides
    @OverlayDrawer.ForGlobalMenuStatusBar
    @Singleton
    OverlayDrawer provideOverlayDrawerForGlobalMenuStatusBar(WindowManager windowManager) {
        return new OverlayDrawer(windowManager, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }

    @Provides
    @OverlayDrawer.ForInterruption
    @Singleton
    OverlayDrawer provideOverlayDrawerForInterruption(WindowManager windowManager) {
        return new OverlayDrawer(windowManager);
    }

    @Provides
    @OverlayDrawer.ForTutorial
    @Singleton
    OverlayDrawer provideOverlayDrawerForTutorial(WindowManager windowManager) {
        // Sets all four of NOT_FOCUSABLE, NOT_TOUCHABLE, NOT_TOUCH_MODAL and LAYOUT_IN_SCREEN: 0x8
        // | 0x10 | 0x20 | 0x100 = 0x138.
        return new OverlayDrawer(windowManager, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }

    @Provides
    @Singleton
    KKPHIDManager provideKKPHIDManager(Context context, AudioManager audioManager, OverlayServiceFacade facade, DrivemodeConfig config, Payments payments, ApiActionsManager manager) {
        // The interface binding is satisfied by KKPHIDManagerImpl, which receives the six inputs
        // in parameter order.
        return new KKPHIDManagerImpl(context, audioManager, facade, config, payments, manager);
    }

    @OverlayDrawer.ForContent
    @Provides
    @Singleton
    OverlayDrawer provideOverlayDrawerForMainMenu(WindowManager windowManager) {
        return new OverlayDrawer(windowManager);
    }

    @OverlayDrawer.ForMouseControllers
    @Provides
    @Singleton
    OverlayDrawer provideOverlayDrawerForPointerControllers(WindowManager windowManager) {
        // Uses the same flags as the two status bar drawers, yet is a separate instance because
        // the qualifier differs.
        return new OverlayDrawer(windowManager, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }
}
