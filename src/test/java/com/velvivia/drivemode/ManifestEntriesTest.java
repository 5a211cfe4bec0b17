/*
 * Drives the app under Robolectric to check that the intents it builds resolve, through the
 * manifest the package manager reads, to the expected activities, receivers and services. Each
 * test starts MainActivity or a push processor and captures the intent the app started. The
 * helpers then check that intent: resolve names the activity it resolves to, startedFrom builds
 * that activity with it, and assertOpens checks the ACTION_VIEW intent that a proxy activity
 * passes on. setUp runs before each test, so an account exists and permissions are granted before
 * any activity is built.
 */
package com.velvivia.drivemode;

import static com.velvivia.drivemode.LauncherSupport.addAccount;
import static com.velvivia.drivemode.LauncherSupport.clickText;
import static com.velvivia.drivemode.LauncherSupport.findText;
import static com.velvivia.drivemode.LauncherSupport.grantAll;
import static com.velvivia.drivemode.LauncherSupport.idleMain;
import static com.velvivia.drivemode.LauncherSupport.launcherIntent;
import static com.velvivia.drivemode.LauncherSupport.tapDrawerItem;
import static com.velvivia.drivemode.LauncherSupport.waitFor;
import static com.velvivia.drivemode.LauncherSupport.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.velvivia.drivemode.home.ui.CustomTabsActivity;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.WebProxyActivity;
import com.velvivia.drivemode.home.ui.screen.WidgetScreen;
import com.velvivia.drivemode.pref.ui.AboutActivity;
import com.velvivia.drivemode.push.model.TripSharingProcessor;
import com.velvivia.drivemode.push.service.DrivemodeFirebaseMessagingService;
import com.velvivia.drivemode.tripsharing.TripShareActivity;
import com.facebook.FacebookActivity;
import com.google.firebase.iid.FirebaseInstanceIdReceiver;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

/**
 * The components the app starts and those its libraries bring, as the package manager finds them
 * in the manifest: the web pages of the drawer and the about screen, the system's push broadcast,
 * and the trip share a notification opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestEntriesTest {

    /**
     * The application Robolectric created for this test; shadowApp records the activities it
     * starts and takes the grants and service bindings the tests set up.
     */
    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // Done before any test builds MainActivity, so the launcher starts with an account already
        // present and every permission it checks already granted.
        addAccount(app);
        grantAll(app);
    }

    @Test
    public void theDrawersFaqOpensItsPageInACustomTab() {
        // The drawer's FAQ item must start an intent that resolves to CustomTabsActivity, which
        // then opens the page with a view intent.
        assertOpens(openFromDrawer("FAQ"), CustomTabsActivity.class, "http://faq.vendor.example/");
    }

    @Test
    public void anAgreementLinkOpensThroughTheWebProxy() {
        Activity about = startedFrom(openFromDrawer("ABOUT"), AboutActivity.class);
        // Tapping the terms entry loads its page into the about screen's content_view WebView,
        // whose client handles the link taps below.
        clickText(about, app.getString(R.string.about_terms_and_conditions));
        WebView page = about.findViewById(R.id.content_view);
        Uri link = Uri.parse("https://app-site.example/terms");
        // createDelegatingProxy forwards each call on the request to the same-named method of the
        // anonymous object; only getUrl is supplied, so the client gets the link from it.
        WebResourceRequest tap = ReflectionHelpers.createDelegatingProxy(WebResourceRequest.class, new Object() {
            public Uri getUrl() {
                return link;
            }
        });
        // Calls the client as the WebView would for a tap on the link; the intent it starts is
        // recorded by shadowApp rather than run.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, tap);
        // Lets any work the client posted to the main looper run before the started activity is
        // read.
        idleMain();

        assertOpens(shadowApp.getNextStartedActivity(), WebProxyActivity.class, link.toString());
    }

    @Test
    public void aPushAsTheSystemDeliversItReachesTheMessagingService() throws Exception {
        // The launcher activity is set up first, so the app has gone through its start before the
        // push arrives.
        Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup();
        PackageManager packages = app.getPackageManager();
        // The push is addressed to this package only; the message id is made unique with nanoTime,
        // and drivemode.type picks the kind of message the app's handler sees.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("from", "000000000000")
                .putExtra("google.message_id", "0:" + System.nanoTime())
                .putExtra("drivemode.type", "drivemode-churn-prediction-feedback");
        List<ResolveInfo> receivers = packages.queryBroadcastReceivers(push, 0);
        // Exactly one receiver must answer, the Firebase library's receiver, guarded by the SEND
        // permission, so a sender without that permission cannot deliver to it.
        assertEquals(1, receivers.size());
        assertEquals(FirebaseInstanceIdReceiver.class.getName(), receivers.get(0).activityInfo.name);
        assertEquals("com.google.android.c2dm.permission.SEND", receivers.get(0).activityInfo.permission);

        // The receiver binds to the service that answers the messaging event; Robolectric leaves an
        // implicit bind unanswered, so the service the package manager resolves is bound here.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ServiceInfo resolved = packages.resolveService(event, 0).serviceInfo;
        // The service that resolves for the event must be the app's messaging service, which is
        // then created with the same event intent.
        assertEquals(DrivemodeFirebaseMessagingService.class.getName(), resolved.name);
        Service service = Robolectric.buildService(Class.forName(resolved.name).asSubclass(Service.class), event)
                .create().get();
        // Registers the created service's binder as the answer to a bind with this intent, so the
        // receiver's bind reaches it.
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(event,
                new ComponentName(resolved.packageName, resolved.name), service.onBind(event));

        // Delivered as the system delivers a push; the test passes once a notification with id
        // 2525 is posted, and waitFor repeats the check because that may come after the broadcast
        // call returns.
        app.sendOrderedBroadcast(push, null);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getNotification(2525) != null);
    }

    @Test
    public void aTripShareNotificationsTapShowsTheTripAndItsShareButton() throws Exception {
        // The system creates the declared providers as the process starts (Robolectric only when
        // first asked for).
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each declared provider is acquired once and the client closed, which is enough to
            // create it before MainActivity starts.
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup().get();
        waitForScreen(main, WidgetScreen.class);
        Bundle data = new Bundle();
        String[] trip = {"id", "trip1", "type", "drive", "start_time", "0", "end_time", "1500000",
                "distance", "12000", "start_lat", "35.6", "start_lng", "139.7", "end_lat", "35.68", "end_lng", "139.76"};
        // The array holds key and value pairs: i = 0 puts "id" to "trip1", i = 2 puts "type" to
        // "drive", and so on; its 18 entries make 9 pairs, so trip[i + 1] stays in range.
        for (int i = 0; i < trip.length; i += 2) {
            data.putString(trip[i], trip[i + 1]);
        }
        // The push handler's classifier routes no trip-share type, so its processor gets the message.
        TripSharingProcessor processor = ReflectionHelpers.callConstructor(TripSharingProcessor.class,
                ClassParameter.from(Application.class, app));
        processor.process(new RemoteMessage(data));
        idleMain();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The processor's notification must be posted under this id; its content intent is what a
        // tap would send.
        Notification notification = shadowOf(manager).getNotification(0xEDEEFD66);
        assertNotNull(notification);
        // getSavedIntent gives the intent the notification's PendingIntent wraps, which must
        // resolve to TripShareActivity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Activity share = startedFrom(tap, TripShareActivity.class);

        // The end point is shown with five decimals; the duration is end_time minus start_time,
        // 1,500,000 − 0, which read as milliseconds is 1,500,000 / 60,000 = 25 minutes.
        assertNotNull(findText(share.getWindow().getDecorView(), "35.68000, 139.76000"));
        assertNotNull(findText(share.getWindow().getDecorView(), "25 min"));
        View button = share.findViewById(R.id.shareOnFacebookButton);
        assertTrue(button.isShown());
        // Granted at install on a device, like every normal permission.
        shadowApp.grantPermissions(Manifest.permission.INTERNET);
        // Drops the intents recorded so far, so the next one read is the one the share button
        // starts.
        shadowApp.clearNextStartedActivities();
        button.performClick();
        idleMain();
        Intent facebook = shadowApp.getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), resolve(facebook));
    }

    /** Opens the home widgets and taps the drawer item of that name; returns what it started. */
    private Intent openFromDrawer(String item) {
        // Builds a new MainActivity on each call, so every test starts from a freshly set up
        // launcher.
        return tapDrawerItem(Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup().get(), item);
    }

    /** The package manager resolves the intent to that activity, which is then started with it. */
    private <T extends Activity> T startedFrom(Intent intent, Class<T> expected) {
        assertNotNull(intent);
        // The intent is checked for null and for its resolution before the activity is built, so
        // an intent that goes nowhere fails here with a clear message.
        assertEquals(expected.getName(), resolve(intent));
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        // Runs the work the activity posted while being set up, so any intent it starts is
        // recorded before the caller reads it.
        idleMain();
        return activity;
    }

    /** A proxy activity that resolves and, once started, opens the page in the browser. */
    private void assertOpens(Intent proxy, Class<? extends Activity> expected, String url) {
        startedFrom(proxy, expected);
        // Read after startedFrom has set up the proxy, so this is the intent the proxy started for
        // the page.
        Intent page = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(url, page.getDataString());
    }

    private String resolve(Intent intent) {
        // Flags 0 ask for the best match only; the message names the intent when nothing answers
        // it.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("nothing answers " + intent, info);
        return info.activityInfo.name;
    }
}
