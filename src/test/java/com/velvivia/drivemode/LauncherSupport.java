package com.velvivia.drivemode;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.screen.WidgetScreen;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import flow.Flow;

import static org.robolectric.Shadows.shadowOf;

/** What the tests that go through the launcher share: a signed-in user, the grants, waiting for the splash. */
public final class LauncherSupport {

    /** The splash waits a few seconds on background work before it moves on. */
    public static final long SPLASH_WAIT_MILLIS = 15000;

    private LauncherSupport() {
    }

    public static Intent launcherIntent(Context app) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, MainActivity.class.getName());
    }

    /** Every permission onboarding asks for, notification access and drawing over other apps. */
    public static void grantAll(android.app.Application app) {
        shadowOf(app).grantPermissions(PermissionRequestActivity.PERMISSIONS);
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListenerService.class).flattenToString());
    }

    /** Bluetooth as the device grants it; the overlay routes audio over Bluetooth when it starts. */
    public static void grantBluetooth(android.app.Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
    }

    /**
     * A signed-in user with every grant opens the app from the launcher; once the splash asks for the
     * overlay, the service runs that start. What the start itself sent to the service is dropped.
     */
    public static ServiceController<OverlayService> startOverlayFromTheLauncher(android.app.Application app) {
        addAccount(app);
        grantAll(app);
        grantBluetooth(app);
        Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup();
        Intent start = waitForOverlayIntent(app);
        if (!"drivemode.overlay.start".equals(start.getAction())) {
            throw new AssertionError("the overlay got " + start.getAction() + " first");
        }
        return runOverlay(app, start);
    }

    public static ServiceController<OverlayService> runOverlay(android.app.Application app, Intent start) {
        ServiceController<OverlayService> controller =
                Robolectric.buildService(OverlayService.class, start).create().startCommand(0, 1);
        idle();
        while (nextOverlayIntent(app) != null) {
            // drop what the start itself sent to the service
        }
        return controller;
    }

    /** The splash waits on background work, so this polls until the overlay is asked to start. */
    public static Intent waitForOverlayIntent(android.app.Application app) {
        long end = System.currentTimeMillis() + SPLASH_WAIT_MILLIS;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent intent = nextOverlayIntent(app);
            if (intent != null) {
                return intent;
            }
            pause();
        }
        throw new AssertionError("the overlay was not started");
    }

    /** Runs the main looper's posted work until the condition holds; fails if it does not within the splash wait. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + SPLASH_WAIT_MILLIS;
        while (!condition.call() && System.currentTimeMillis() < end) {
            idle();
            pause();
        }
        if (!condition.call()) {
            throw new AssertionError("the condition did not hold");
        }
    }

    /** The next intent with this action sent to OverlayService; fails if there is none. */
    public static Intent nextOverlayIntent(android.app.Application app, String action) {
        Intent intent;
        while ((intent = nextOverlayIntent(app)) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("OverlayService got no " + action);
    }

    /** The next intent sent to OverlayService, skipping the other services started meanwhile. */
    public static Intent nextOverlayIntent(android.app.Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null
                    && OverlayService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** Runs the main looper's posted work a second ahead. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    public static void addAccount(Context app) {
        Bundle userData = new Bundle();
        userData.putString("user_id", "user1");
        userData.putString("user_name", "Driver");
        userData.putString("user_email", "driver@example.org");
        userData.putString("device_id", "device1");
        userData.putString("device_secret", "secret1");
        AccountManager.get(app).addAccountExplicitly(
                new Account("driver@example.org", "com.dravero.android.account.DMAccountType"), null, userData);
    }

    public static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForScreen(MainActivity activity, Class<?> screen) {
        long end = System.currentTimeMillis() + SPLASH_WAIT_MILLIS;
        while (System.currentTimeMillis() < end) {
            idleMain();
            if (screen.isInstance(Flow.get(activity).getHistory().top())) {
                idleMain();
                return;
            }
            pause();
        }
        throw new AssertionError("no " + screen.getSimpleName() + ", top: " + Flow.get(activity).getHistory().top());
    }

    public static void pause() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** On the home widgets, taps the drawer item of that name; returns the activity intent it started. */
    public static Intent tapDrawerItem(MainActivity main, String item) {
        waitForScreen(main, WidgetScreen.class);
        shadowOf(main.getApplication()).clearNextStartedActivities();
        ListView drawer = main.findViewById(R.id.startup_drawer_list);
        ListAdapter adapter = drawer.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.equals(String.valueOf(adapter.getItem(i)))) {
                drawer.performItemClick(drawer.getChildAt(0), i, adapter.getItemId(i));
            }
        }
        idle();
        return shadowOf(main.getApplication()).getNextStartedActivity();
    }

    /** Clicks the view of the activity's window that shows this text; fails if none does. */
    public static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view showing " + text);
        }
        view.performClick();
        idleMain();
    }

    /** The first view under this one that shows the text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
