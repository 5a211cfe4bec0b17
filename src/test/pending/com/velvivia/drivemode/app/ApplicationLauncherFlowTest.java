package com.velvivia.drivemode.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;

import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.ui.ApplicationLauncherActivity;
import com.velvivia.drivemode.app.ui.adapter.ApplicationGalleryAdapter;
import com.velvivia.drivemode.app.ui.screen.ApplicationLauncherAnimationDummyScreen;
import com.velvivia.drivemode.app.ui.screen.ApplicationLauncherScreen;
import com.velvivia.drivemode.app.ui.view.ApplicationGallery;
import com.velvivia.drivemode.app.ui.view.ApplicationLauncherView;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import flow.Flow;

/**
 * The favourite apps from the program's start: the start chain fills the apps table from the
 * installed launcher apps, the gallery shows and starts them, and package removals clean it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationLauncherFlowTest {

    private Application app;
    private ContentResolver resolver;

    private void install(String packageName, String label) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ActivityInfo info = new ActivityInfo();
        info.packageName = packageName;
        info.name = packageName + ".MainActivity";
        info.nonLocalizedLabel = label;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.exported = true;
        pm.addOrUpdateActivity(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(new ComponentName(packageName, info.name), filter);
    }

    private List<String> favouriteNames() {
        List<String> names = new ArrayList<>();
        for (RegisteredApplication a : RegisteredApplication.loadAll(app)) {
            names.add(a.getName());
        }
        return names;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        install("com.example.a", "A");
        install("com.example.b", "B");
        // A returning user: the splash goes on to the app setup instead of the account setup.
        ((DriveModeApplication) app).config.getTutorialConfig().setOnboardingFinished(true);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, MainActivity.class.getName());
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        waitFor(() -> favouriteNames().size() == 2);
    }

    private ApplicationLauncherView openGallery(ActivityController<ApplicationLauncherActivity> controller) throws Exception {
        controller.setup();
        ApplicationLauncherActivity activity = controller.get();
        waitFor(() -> {
            ApplicationGallery gallery = activity.findViewById(R.id.application_gallery);
            return gallery != null && gallery.getAdapter() != null && gallery.getAdapter().getItemCount() > 0;
        });
        return (ApplicationLauncherView) ((ApplicationGallery) activity.findViewById(R.id.application_gallery))
                .getParent();
    }

    /** What the gallery reports for a long press on the entry at position. */
    private static void longPress(ApplicationLauncherView view, int position, RegisteredApplication app) throws Exception {
        Field f = ApplicationLauncherView.class.getDeclaredField("applicationSelectedListener");
        f.setAccessible(true);
        ((ApplicationGallery.OnSelectedApplicationListener) f.get(view)).onApplicationLongPressed(position, app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theStartFillsTheGalleryAndALongPressStartsTheApp() throws Exception {
        assertEquals(Arrays.asList("A", "B"), favouriteNames());

        ActivityController<ApplicationLauncherActivity> controller =
                Robolectric.buildActivity(ApplicationLauncherActivity.class,
                        new Intent(app, ApplicationLauncherActivity.class));
        ApplicationLauncherView view = openGallery(controller);
        ApplicationLauncherActivity activity = controller.get();
        assertTrue(Flow.get(activity).getHistory().top() instanceof ApplicationLauncherScreen);

        ApplicationGalleryAdapter adapter = (ApplicationGalleryAdapter)
                ((ApplicationGallery) activity.findViewById(R.id.application_gallery)).getAdapter();
        assertEquals("A", adapter.getApplication(0).getName());
        assertEquals("B", adapter.getApplication(1).getName());
        assertNull(adapter.getApplication(2)); // the add entry
        assertEquals(3, adapter.getDataCount());

        longPress(view, 1, adapter.getApplication(1));

        String launching = app.getString(R.string.voice_narration_application_launching).replace("{app_name}", "B");
        waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && launching.equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.b", "com.example.b.MainActivity"), started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(Flow.get(activity).getHistory().top() instanceof ApplicationLauncherAnimationDummyScreen);
    }

    @Test
    public void backLeavesWithTheMainMenuOpened() throws Exception {
        ActivityController<ApplicationLauncherActivity> controller =
                Robolectric.buildActivity(ApplicationLauncherActivity.class,
                        new Intent(app, ApplicationLauncherActivity.class));
        openGallery(controller);

        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(controller.get().isFinishing());
        OverlayServiceFacade facade = ((DriveModeApplication) app).getObjectGraph().get(OverlayServiceFacade.class);
        assertEquals(OverlayServiceFacade.MainMenuState.OPENED, facade.getMainMenuState());
    }

    @Test
    public void aRemovedPackageLeavesTheFavouritesUnlessItIsBeingReplaced() throws Exception {
        Intent replacing = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.b"))
                .putExtra(Intent.EXTRA_REPLACING, true);
        app.sendBroadcast(replacing);
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.a"));
        app.sendBroadcast(removed);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("B"), favouriteNames());
    }

    @Test
    public void anAppWhoseActivityIsGoneIsReportedAndTheGalleryStays() throws Exception {
        ActivityController<ApplicationLauncherActivity> controller =
                Robolectric.buildActivity(ApplicationLauncherActivity.class,
                        new Intent(app, ApplicationLauncherActivity.class));
        ApplicationLauncherView view = openGallery(controller);
        ApplicationLauncherActivity activity = controller.get();
        ApplicationGalleryAdapter adapter = (ApplicationGalleryAdapter)
                ((ApplicationGallery) activity.findViewById(R.id.application_gallery)).getAdapter();
        RegisteredApplication a = adapter.getApplication(0);
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName("com.example.a", "com.example.a.MainActivity"));

        longPress(view, 0, a);

        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(Flow.get(activity).getHistory().top() instanceof ApplicationLauncherScreen);
        assertTrue(!activity.isFinishing());
    }
}
