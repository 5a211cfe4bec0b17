package com.velvivia.drivemode;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;

import org.robolectric.shadows.ShadowSettings;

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
}
