package com.velvivia.drivemode;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import replacement.LocalServer;

/**
 * The program's start (not a test: it asserts nothing, and its name keeps it out of the test run).
 * Robolectric, the Android host here, creates the Application from the manifest, starts the
 * launcher activity that the manifest names, runs its looper and prints what the screen shows.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Before the application is created: the local server replacement (stubs/replacement) starts on a
     * free localhost port and the base-URL setting points every server the app calls at it.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        System.out.println("[start] servers: " + LocalServer.startAndPoint().url());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        String name = found.isEmpty() ? null : found.get(0).activityInfo.name;
        System.out.println("[start] launcher activity: " + name);
        Class<? extends Activity> launcherClass;
        try {
            launcherClass = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] the launcher activity is not in the build yet");
            return;
        }
        Activity activity = Robolectric.buildActivity(launcherClass, launcher.setClassName(app, name))
                .setup().get();
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        Activity shown = activity;
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("[start] started activity: " + next.getComponent());
        }
        System.out.println("[start] activity: " + shown.getClass().getName()
                + (shown.isFinishing() ? " (finishing)" : ""));
        View root = shown.getWindow().getDecorView();
        print(root, 0);
        // The launcher may hand on to another of the app's activities (onboarding for a new user):
        // start it too and print what it shows.
        if (next != null && next.getComponent() != null
                && app.getPackageName().equals(next.getComponent().getPackageName())) {
            Activity nextActivity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            System.out.println("[start] activity: " + nextActivity.getClass().getName()
                    + (nextActivity.isFinishing() ? " (finishing)" : ""));
            print(nextActivity.getWindow().getDecorView(), 0);
        }
    }

    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String pkg = view.getClass().getName();
        if (pkg.startsWith("com.velvivia") || pkg.startsWith("com.dravero")) {
            System.out.println("[start] " + "  ".repeat(depth) + "screen view: " + pkg);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[start] " + "  ".repeat(depth) + "text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
