/*
 * Runs the favourite-apps path from a launcher start of the app, with two launcher apps installed.
 * setUp installs A and B, starts the overlay the way the launcher does, and waits until the start
 * has written both apps to the table. Each test then either opens the gallery through the
 * overlay's global menu or sends package broadcasts and reads the table. Activities a test opens
 * are kept in opened, so tearDown can destroy them along with the overlay.
 */
package com.velvivia.drivemode.app;

import static com.velvivia.drivemode.LauncherSupport.idle;
import static com.velvivia.drivemode.LauncherSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;

import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.LauncherSupport;
import com.velvivia.drivemode.OverlayWindows;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.ui.ApplicationLauncherActivity;
import com.velvivia.drivemode.app.ui.adapter.ApplicationGalleryAdapter;
import com.velvivia.drivemode.app.ui.screen.ApplicationLauncherAnimationDummyScreen;
import com.velvivia.drivemode.app.ui.screen.ApplicationLauncherScreen;
import com.velvivia.drivemode.app.ui.view.ApplicationGallery;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView.LatchableListener;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.entity.Menu;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import flow.Flow;

/**
 * The favourite apps from the program's start: the start fills the apps table from the installed
 * launcher apps, the global menu opens their gallery, a long press starts one, and package
 * removals clean the table.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationLauncherFlowTest {

    private Application app;
    private ServiceController<OverlayService> overlay;
    /**
     * Filled by openGalleryFromTheGlobalMenu and emptied only by destruction in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        install("com.example.a", "A");
        install("com.example.b", "B");
        overlay = LauncherSupport.startOverlayFromTheLauncher(app);
        // Polls until the table holds exactly two rows; every test assumes both apps are present
        // before it starts.
        waitFor(() -> favouriteNames().size() == 2);
    }

    /** The screens and the overlay end, so that nothing of them hears later tests. */
    @After
    public void tearDown() {
        for (ActivityController<?> activity : opened) {
            activity.destroy();
        }
        overlay.destroy();
    }

    @Test
    public void theStartFillsTheGalleryAndALongPressStartsTheApp() throws Exception {
        ApplicationLauncherActivity activity = openGalleryFromTheGlobalMenu();

        // 1. A and B in position order, then the add entry
        ApplicationGalleryAdapter adapter = adapter(activity);
        // Three entries means the two apps plus the add entry, which has no application, so
        // position 2 returns null.
        assertEquals(3, adapter.getDataCount());
        assertEquals("A", adapter.getApplication(0).getName());
        assertEquals("B", adapter.getApplication(1).getName());
        assertNull(adapter.getApplication(2));

        // 2. B: "launching B", its launch intent in a new task, the animation dummy screen
        longPress(activity, 1);
        // The engine's init callback is invoked by hand, and idle lets the queued speech run. The
        // expected text is the resource with {app_name} replaced by "B".
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle();
        String launching = app.getString(R.string.voice_narration_application_launching).replace("{app_name}", "B");
        assertTrue(tts.getSpokenTextList().toString(), tts.getSpokenTextList().contains(launching));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.b", "com.example.b.MainActivity"), started.getComponent());
        // The flag is checked with a bit mask, because other flags may be set alongside it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(Flow.get(activity).getHistory().top() instanceof ApplicationLauncherAnimationDummyScreen);
    }

    @Test
    public void backLeavesWithTheMainMenuOpened() throws Exception {
        ApplicationLauncherActivity activity = openGalleryFromTheGlobalMenu();

        // Back must finish the activity and leave the facade's main menu state at OPENED.
        activity.onBackPressed();
        idle();

        assertTrue(activity.isFinishing());
        OverlayServiceFacade facade = ((DriveModeApplication) app).getObjectGraph().get(OverlayServiceFacade.class);
        assertEquals(OverlayServiceFacade.MainMenuState.OPENED, facade.getMainMenuState());
    }

    @Test
    public void aRemovedPackageLeavesTheFavouritesUnlessItIsBeingReplaced() {
        // A is removed from the package manager and its broadcast carries no replacing flag. B
        // stays installed and its broadcast carries EXTRA_REPLACING true. Only B may remain in the
        // table.
        shadowOf(app.getPackageManager()).removePackage("com.example.a");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.b"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.a")));
        idle();

        assertEquals(Arrays.asList("B"), favouriteNames());
    }

    @Test
    public void anAppWhoseActivityIsGoneIsReportedAndTheGalleryStays() throws Exception {
        ApplicationLauncherActivity activity = openGalleryFromTheGlobalMenu();
        // Only the activity is removed after the gallery opened, so A is still in the table when
        // it is pressed.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName("com.example.a", "com.example.a.MainActivity"));
        // Compared after the press, so it must collect toasts shown after this call.
        List<String> toasts = OverlayWindows.recordToasts();

        longPress(activity, 0);

        // The launch error names A; nothing is started, the gallery screen stays on top and the
        // activity keeps running.
        assertEquals(Arrays.asList(app.getString(R.string.toast_application_launch_error).replace("{app_name}", "A")), toasts);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(Flow.get(activity).getHistory().top() instanceof ApplicationLauncherScreen);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theSliderStillWorksWhenItIsAttachedAgain() throws Exception {
        ApplicationLauncherActivity activity = openGalleryFromTheGlobalMenu();
        SliderView slider = activity.findViewById(R.id.slider);
        ViewGroup parent = (ViewGroup) slider.getParent();
        parent.removeView(slider);
        parent.addView(slider);

        slider.setColorType(SliderView.ColorType.APPLICATION);
        parent.removeView(slider);
    }

    // region helpers

    private void install(String packageName, String label) {
        // Registers an exported <package>.MainActivity with the given label and a MAIN/LAUNCHER
        // filter; the label is the name the table is expected to store.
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

    /**
     * Reads the table directly, in the order loadAll returns it.
     */
    private List<String> favouriteNames() {
        List<String> names = new ArrayList<>();
        for (RegisteredApplication a : RegisteredApplication.loadAll(app)) {
            names.add(a.getName());
        }
        return names;
    }

    /** The overlay's global menu asks for the app menu; the activity it starts comes up. */
    private ApplicationLauncherActivity openGalleryFromTheGlobalMenu() throws Exception {
        // Drops every activity the start itself queued, so the next one taken is the one the menu
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the start itself opened
        }
        OverlayWindows.globalMenu().launchMenuTarget(Menu.APPLICATION_MENU, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ApplicationLauncherActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ApplicationLauncherActivity> controller =
                Robolectric.buildActivity(ApplicationLauncherActivity.class, started).setup();
        opened.add(controller);
        ApplicationLauncherActivity activity = controller.get();
        // The gallery and its adapter may appear after setup, hence the wait.
        waitFor(() -> gallery(activity) != null && gallery(activity).getAdapter() != null);
        assertTrue(Flow.get(activity).getHistory().top() instanceof ApplicationLauncherScreen);
        return activity;
    }

    private static ApplicationGallery gallery(ApplicationLauncherActivity activity) {
        return activity.findViewById(R.id.application_gallery);
    }

    private static ApplicationGalleryAdapter adapter(ApplicationLauncherActivity activity) {
        return (ApplicationGalleryAdapter) gallery(activity).getAdapter();
    }

    /** What the gallery reports when the entry at position is held: its latch listener's selection. */
    private static void longPress(ApplicationLauncherActivity activity, int position) {
        // Reads the gallery's private latchableListener field and calls it as a press at that
        // position would; idle lets what it posts run.
        LatchableListener listener = ReflectionHelpers.getField(gallery(activity), "latchableListener");
        listener.onItemSelected(position, true);
        idle();
    }

    // endregion
}
