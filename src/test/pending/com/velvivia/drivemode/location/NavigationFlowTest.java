package com.velvivia.drivemode.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.provider.destinations.DestinationsColumns;
import com.velvivia.drivemode.location.provider.destinations.DestinationsContentValues;
import com.velvivia.drivemode.location.provider.recents.RecentsColumns;
import com.velvivia.drivemode.location.receiver.SmsExtractorReceiver;
import com.velvivia.drivemode.location.ui.DirectNavigationActivity;
import com.velvivia.drivemode.location.ui.NavigationActivity;
import com.velvivia.drivemode.location.ui.adapter.NavigationGalleryCursorAdapter;
import com.velvivia.drivemode.location.ui.screen.DirectNavigationScreen;
import com.velvivia.drivemode.location.ui.screen.NavigationAnimationDummyScreen;
import com.velvivia.drivemode.location.ui.screen.NavigationScreen;
import com.velvivia.drivemode.location.ui.view.NavigationGallery;
import com.velvivia.drivemode.location.ui.view.NavigationView;
import com.velvivia.drivemode.overlay2.framework.entity.Menu;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.ContentPresenter;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import flow.Flow;

/**
 * Navigation to a destination from the program's start: the global menu opens NavigationActivity,
 * its favourites list starts the chosen navigation app and records a recent, DirectNavigationActivity
 * counts down to a start, and an SMS with an address becomes a message destination.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationFlowTest {

    private static final String MAPS = "com.google.android.apps.maps";

    private Application app;
    private ContentResolver resolver;
    private long homeId;

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private void installMaps() {
        ActivityInfo info = new ActivityInfo();
        info.packageName = MAPS;
        info.name = MAPS + ".MapsActivity";
        info.nonLocalizedLabel = "Maps";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = MAPS;
        info.exported = true;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(MAPS, info.name), launcher);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("google.navigation");
        view.addDataScheme("geo");
        view.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(MAPS, info.name), view);
    }

    private long insertFavorite(String name, String address, Double lat, Double lng) {
        Uri uri = resolver.insert(DestinationsColumns.FAVORITES_CONTENT_URI, new DestinationsContentValues()
                .setName(name).setAddress(address).setLat(lat).setLng(lng)
                .setStartDate(0L).setEndDate(253402214400000L).setFavorite(true).getValues());
        return Long.parseLong(uri.getLastPathSegment());
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        installMaps();
        ReflectionHelpers.<DrivemodeConfig>getField(app, "config").getTutorialConfig().setOnboardingFinished(true);
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, MainActivity.class.getName())).setup();
        shadowOf(Looper.getMainLooper()).idle();

        ApplicationController controller = ((DriveModeApplication) app).getObjectGraph().get(ApplicationController.class);
        controller.setNavigationApplication(new RegisteredApplication(MAPS, MAPS + ".MapsActivity", "Maps", null));
        homeId = insertFavorite("Home", null, 35.681236, 139.767125);
        insertFavorite("Office", "1-9-1 Marunouchi, Chiyoda, Tokyo", null, null);
        ReflectionHelpers.<DrivemodeConfig>getField(app, "config").getMenuConfig().setNavigationMenu(NavigationScreen.NavigationSortBy.FAVORITES.getCode());
    }

    /** The overlay's global menu asks for the navigation menu. */
    private ActivityController<NavigationActivity> openNavigationFromTheGlobalMenu() throws Exception {
        ContentPresenter presenter = ((DriveModeApplication) app).getObjectGraph().get(ContentPresenter.class);
        presenter.launchMenuTarget(Menu.NAVI_MENU, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class, started).setup();
        waitFor(() -> {
            NavigationGallery gallery = controller.get().findViewById(R.id.navigation_gallery);
            return gallery != null && gallery.getAdapter() instanceof NavigationGalleryCursorAdapter;
        });
        return controller;
    }

    private static NavigationGalleryCursorAdapter adapter(NavigationActivity activity) {
        return (NavigationGalleryCursorAdapter) ((NavigationGallery) activity.findViewById(R.id.navigation_gallery)).getAdapter();
    }

    private static void longPress(NavigationActivity activity, int position) throws Exception {
        NavigationView view = (NavigationView) activity.findViewById(R.id.navigation_gallery).getParent();
        Field f = NavigationView.class.getDeclaredField("destinationListener");
        f.setAccessible(true);
        ((NavigationGallery.OnSelectedDestinationListener) f.get(view))
                .onDestinationLongPressed(position, adapter(activity).getDestination(position, activity));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void favouritesStartTheNavigationAppAndBecomeRecents() throws Exception {
        ActivityController<NavigationActivity> controller = openNavigationFromTheGlobalMenu();
        NavigationActivity activity = controller.get();
        NavigationGalleryCursorAdapter adapter = adapter(activity);

        // 1. app entry, voice search, Home, Office (and the add entry)
        assertEquals(5, adapter.getDataCount());
        assertEquals("Home", adapter.getDestination(2, activity).getName());
        assertEquals("Office", adapter.getDestination(3, activity).getName());

        // 2. Home: its coordinates, a recents row, the animation dummy screen
        longPress(activity, 2);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, home.getAction());
        assertEquals("google.navigation:q=35.681236,139.767125", home.getDataString());
        waitFor(() -> {
            try (Cursor c = resolver.query(RecentsColumns.CONTENT_URI, null, null, null, null)) {
                return c.getCount() == 1;
            }
        });
        assertTrue(Flow.get(activity).getHistory().top() instanceof NavigationAnimationDummyScreen);

        // 3. Office: its address
        ActivityController<NavigationActivity> again = openNavigationFromTheGlobalMenu();
        longPress(again.get(), 3);
        Intent office = shadowOf(app).getNextStartedActivity();
        assertEquals("google.navigation:q=" + URLEncoder.encode("1-9-1 Marunouchi, Chiyoda, Tokyo", "UTF-8"),
                office.getDataString());

        // 4. the recent sort lists Home
        ReflectionHelpers.<DrivemodeConfig>getField(app, "config").getMenuConfig().setNavigationMenu(NavigationScreen.NavigationSortBy.RECENT.getCode());
        ActivityController<NavigationActivity> recents = openNavigationFromTheGlobalMenu();
        Destination recent = adapter(recents.get()).getDestination(2, recents.get());
        assertEquals(homeId, recent.getId());
        assertEquals("Home", recent.getName());
    }

    @Test
    public void offlineVoiceSearchOnlyShowsTheConnectivityToast() throws Exception {
        ActivityController<NavigationActivity> controller = openNavigationFromTheGlobalMenu();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        longPress(controller.get(), 1);

        assertEquals(app.getString(R.string.toast_generic_no_connectivity_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(Flow.get(controller.get()).getHistory().top() instanceof NavigationScreen);
    }

    @Test
    public void directNavigationCountsDownThenStarts() throws Exception {
        ArrayList<Destination> list = new ArrayList<>();
        list.add(new Destination(homeId, new Destination(0, "Home", null)));
        list.get(0).setLat(35.681236);
        list.get(0).setLng(139.767125);
        Intent intent = new Intent(app, DirectNavigationActivity.class).putParcelableArrayListExtra("destination_list_key", list);
        ActivityController<DirectNavigationActivity> controller = Robolectric.buildActivity(DirectNavigationActivity.class, intent).setup();
        assertTrue(Flow.get(controller.get()).getHistory().top() instanceof DirectNavigationScreen);
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("google.navigation:q=35.681236,139.767125", started.getDataString());
    }

    @Test
    public void anSmsWithAnAddressBecomesAMessageDestination() throws Exception {
        String sender = "+15551234567";
        byte[] pdu = deliverPdu(sender, "see you at 1600 Amphitheatre Parkway, Mountain View, CA 94043");
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp");
        new SmsExtractorReceiver().onReceive(app, sms);

        try (Cursor c = resolver.query(DestinationsColumns.MESSAGES_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            Destination destination = new Destination(c);
            assertTrue(destination.getAddress(), destination.getAddress().startsWith("1600 Amphitheatre Parkway"));
            assertEquals(sender, destination.getName());
        }
    }

    /** A GSM SMS-DELIVER pdu (no SMSC, international sender, default 7-bit alphabet). */
    private static byte[] deliverPdu(String sender, String body) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        String digits = sender.replace("+", "");
        out.write(digits.length());
        out.write(0x91);
        for (int i = 0; i < digits.length(); i += 2) {
            int lo = digits.charAt(i) - '0';
            int hi = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            out.write((hi << 4) | lo);
        }
        out.write(0x00);
        out.write(0x00);
        for (int b : new int[]{0x21, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}) {
            out.write(b);
        }
        out.write(body.length());
        int acc = 0;
        int bits = 0;
        for (char c : body.toCharArray()) {
            acc |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xFF);
                acc >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            out.write(acc & 0xFF);
        }
        return out.toByteArray();
    }
}
