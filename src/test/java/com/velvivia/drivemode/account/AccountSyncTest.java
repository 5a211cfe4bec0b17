/*
 * Drives the account and its syncs end to end, with the application started as configured and its
 * base URLs aimed at one LocalServer. The tests sign up through the account authenticator and then
 * check the platform's sync state through ContentResolver and ShadowContentResolver. They also
 * feed push messages to the messaging services and run sync managers off the main thread, reading
 * back what reached the server. The server is a single static instance shared by every test, so
 * lastPath drains its queue and keeps only the latest request. AppEntries reaches the graph
 * singletons that the tests use directly.
 */
package com.velvivia.drivemode.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.SyncResult;
import android.os.Bundle;

import com.velvivia.drivemode.DriveModeConstants;
import com.velvivia.drivemode.LauncherSupport;
import com.velvivia.drivemode.account.authenticator.DMAccountAuthenticator;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.entity.User;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.app.model.ApplicationSyncManager;
import com.velvivia.drivemode.app.service.ApplicationSyncService;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.screen.KilledNotificationScreen;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.push.service.DrivemodeFirebaseInstanceIdService;
import com.velvivia.drivemode.push.service.DrivemodeFirebaseMessagingService;
import com.velvivia.drivemode.reward.model.RewardMilesSyncManager;
import com.google.firebase.messaging.RemoteMessage;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import replacement.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/**
 * The account and its syncs from the program's start (the application and its graph, as the
 * manifest makes them), against the local server replacement the base-URL setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {

    /**
     * The account type the authenticator must report. signUp checks the added bundle against it,
     * and the device test creates a platform account of this type directly.
     */
    private static final String TYPE = "com.dravero.android.account.DMAccountType";
    /**
     * Eight sync authorities. After sign-up each one must be syncable with at least one sync
     * requested, and exactly six must carry a periodic sync. After a sync push, none may keep one.
     */
    private static final String[] AUTHORITIES = {
            "com.dravero.android.accountsyncprovider", "com.dravero.android.favoritesprovider",
            "com.dravero.android.destinationsprovider", "com.dravero.android.preferenceprovider",
            "com.dravero.android.message.PresetMessageProvider", "com.dravero.android.locationsprovider",
            "com.dravero.android.recentdestinationsprovider", "com.dravero.android.rewardmilesprovider"};

    private static LocalServer server;

    /** Before the application is created, so every base URL it builds points at the replacement. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.startAndPoint();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Runs the work on the io scheduler and blocks the calling thread until it returns, and an
     * exception from the work surfaces from blockingGet. Single.fromCallable does not accept a
     * null result, which is why the sync lambdas below return true.
     */
    private static <T> T offMain(Callable<T> work) {
        return Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet();
    }

    /** The platform's add-account call reaches the authenticator: it registers the device. */
    private static DMAccount signUp(String name, String email) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DMAccountAuthenticator authenticator = new DMAccountAuthenticator(app);
        // The response and options are passed as null. Only the account type is read from the
        // bundle; the account itself is read back from DMAccountManager.
        Bundle added = offMain(() -> authenticator.addAccount(null, TYPE, "DmAuthToken", null, null));
        assertEquals(TYPE, added.getString("accountType"));
        DMAccountManager accounts = AppEntries.get(DMAccountManager.class);
        DMAccount account = accounts.getCurrentAccount();
        // The user is set with a null id. The sign-up test expects the account re-read after the
        // update to carry the id the server stored for that email.
        account.setUser(new User(null, name, email));
        // Waits for the update to finish so that the re-read below sees it.
        accounts.updateAccount(account).blockingAwait();
        return accounts.getCurrentAccount();
    }

    /**
     * Takes requests with takeRequest(0) until it returns null and formats only the last one, so
     * it returns null when nothing was queued. For example, a POST to /reward/miles with from=0
     * gives "POST /reward/miles?from=0", and a request without a from parameter gives "from=null".
     */
    private static String lastPath() throws InterruptedException {
        String path = null;
        for (RecordedRequest r = server.takeRequest(0); r != null; r = server.takeRequest(0)) {
            path = r.getMethod() + " " + r.getRequestUrl().encodedPath() + "?from=" + r.getRequestUrl().queryParameter("from");
        }
        return path;
    }

    @Test
    public void signingUpCreatesTheUserAndTurnsOnEverySync() throws Exception {
        DMAccount account = signUp("Ana Silva", "ana@example.com");

        assertEquals(server.backend().userByEmail("ana@example.com").get("id").getAsString(), account.getUser().getId());
        Account platform = account.getAccount();
        // Counts the authorities that have at least one periodic sync, to be compared with six
        // below.
        int periodic = 0;
        for (String authority : AUTHORITIES) {
            assertEquals(authority, 1, ContentResolver.getIsSyncable(platform, authority));
            assertTrue(authority, ShadowContentResolver.getStatus(platform, authority).syncRequests > 0);
            periodic += ContentResolver.getPeriodicSyncs(platform, authority).isEmpty() ? 0 : 1;
        }
        assertEquals(6, periodic);
    }

    @Test
    public void aSyncPushFromAnotherDeviceRequestsThatSyncAndStopsThePeriodicOnes() throws Exception {
        DMAccount account = signUp("Ben Okafor", "ben@example.com");
        Account platform = account.getAccount();
        String rewards = "com.dravero.android.rewardmilesprovider";
        // Taken after sign-up, so the checks below count only the requests made by the pushes.
        int before = ShadowContentResolver.getStatus(platform, rewards).syncRequests;
        DrivemodeFirebaseMessagingService service = Robolectric.setupService(DrivemodeFirebaseMessagingService.class);

        // A push whose drivemode.type is unrecognised must add no sync request and must leave the
        // periodic syncs in place.
        Bundle unknown = new Bundle();
        unknown.putString("drivemode.type", "drivemode-something-else");
        service.onMessageReceived(new RemoteMessage(unknown));
        assertEquals(before, ShadowContentResolver.getStatus(platform, rewards).syncRequests);
        assertTrue(!ContentResolver.getPeriodicSyncs(platform, rewards).isEmpty());

        // A sync notification for /reward/miles from another source must add exactly one request
        // for the reward authority and clear the periodic syncs of all eight authorities.
        Bundle push = new Bundle();
        push.putString("drivemode.type", "drivemode-sync-notification");
        push.putString("resource", "/reward/miles");
        push.putString("source", "another-device");
        service.onMessageReceived(new RemoteMessage(push));

        assertEquals(before + 1, ShadowContentResolver.getStatus(platform, rewards).syncRequests);
        for (String authority : AUTHORITIES) {
            assertTrue(authority, ContentResolver.getPeriodicSyncs(platform, authority).isEmpty());
        }
    }

    @Test
    public void aRewardMilesSyncThatGets401RecordsAnAuthErrorAndStoresNothing() throws Exception {
        signUp("Cy Park", "cy@example.com");
        // Makes the server reject the account's current session, which gives the 401 in the test's
        // name.
        server.backend().forgetSessions();
        SyncResult result = new SyncResult();
        offMain(() -> {
            AppEntries.get(RewardMilesSyncManager.class).performSync(result);
            return true;
        });
        // The failed sync still sent its request, carrying from=0.
        assertEquals("POST /reward/miles?from=0", lastPath());
        assertEquals(1, result.stats.numAuthExceptions);
        // The reward provider's table must stay empty after the failure.
        android.database.Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                .query(android.net.Uri.parse("content://com.dravero.android.rewardmilesprovider/rewardmiles"), null, null, null, null);
        assertEquals(0, rows.getCount());
        rows.close();
    }

    @Test
    public void anAppsSyncThatFailsKeepsTheLastSyncTimeSoTheNextOneSendsTheSameChanges() throws Exception {
        signUp("Di Lee", "di@example.com");
        server.backend().forgetSessions();
        // The manager is taken through reflection from the service's syncAdapter field and that
        // adapter's syncManager field, so renaming either field breaks this test.
        ApplicationSyncManager apps = getField(getField(Robolectric.setupService(ApplicationSyncService.class), "syncAdapter"), "syncManager");
        offMain(() -> {
            apps.onPerformSync(new SyncResult());
            return true;
        });
        assertEquals("POST /applications/messages?from=0", lastPath());
        offMain(() -> {
            apps.onPerformSync(new SyncResult());
            return true;
        });
        // The second sync sends from=0 again, which shows that the failed first sync did not
        // advance the stored last sync time.
        assertEquals("POST /applications/messages?from=0", lastPath());
    }

    private static Set<String> killedVersions() throws Exception {
        // Reads the application's private config field through reflection.
        DrivemodeConfig config = (DrivemodeConfig) getField(RuntimeEnvironment.getApplication(), "config");
        return config.getLaunchingAndExitConfig().getKilledVersions();
    }

    /**
     * A push on the version_switch topic. The versions value is split on semicolons, as "8.0;9"
     * gives {"8.0", "9"}.
     */
    private static RemoteMessage versionSwitch(String versions) {
        Bundle push = new Bundle();
        push.putString("from", "/topics/version_switch");
        push.putString("versions", versions);
        return new RemoteMessage(push);
    }

    @Test
    public void aVersionSwitchPushStoresTheVersionsAndKillsThisOneUntilTheNextStartShowsTheNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        DrivemodeFirebaseMessagingService service = Robolectric.setupService(DrivemodeFirebaseMessagingService.class);

        // Storing "1.0" must post no notification under the id checked below.
        service.onMessageReceived(versionSwitch("1.0"));
        assertEquals(Collections.singleton("1.0"), killedVersions());
        assertNull(shadowOf(notifications).getNotification(12343210));

        // The second list replaces the first rather than adding to it ("1.0" is gone), and this
        // time the notification is posted.
        service.onMessageReceived(versionSwitch("8.0;9"));
        assertEquals(new HashSet<>(Arrays.asList("8.0", "9")), killedVersions());
        assertNotNull(shadowOf(notifications).getNotification(12343210));

        // A fresh start from the launcher must then reach KilledNotificationScreen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, LauncherSupport.launcherIntent(app)).setup().get();
        LauncherSupport.waitForScreen(main, KilledNotificationScreen.class);
    }

    @Test
    public void remoteConfigsAnswerTheAppsXmlDefaults() throws Exception {
        // The overlay reads the recognizer engine from the remote configs its members hold.
        ServiceController<OverlayService> overlay = Robolectric.buildService(OverlayService.class).create();
        // Both the holder method and its remoteConfigs field are reached through reflection.
        Object holder = ReflectionHelpers.callInstanceMethod(overlay.get(), "getMemberHolder");
        RemoteConfigs remoteConfigs = getField(holder, "remoteConfigs");
        // "default" must come from the app's XML defaults, because nothing is fetched in the test.
        assertEquals("default", remoteConfigs.getString("speech_recognizer_engine"));
        // Destroyed so the overlay does not outlive the test.
        overlay.destroy();
    }

    @Test
    public void aRefreshedInstanceTokenBecomesThePushTokenOfTheAnalyticsUser() throws Exception {
        DrivemodeFirebaseInstanceIdService service = Robolectric.setupService(DrivemodeFirebaseInstanceIdService.class);
        // The people profile is identified before the token is registered; registerToken is called
        // through reflection with a String parameter.
        service.mixpanel.peopleProperties().identify("push-user");
        ReflectionHelpers.callInstanceMethod(service, "registerToken", ReflectionHelpers.ClassParameter.from(String.class, "token-1"));
        // The assertion reads from the instance that getInstance returns for the build hash, so it
        // expects this to be the same instance the service wrote the token to.
        MixpanelAPI api = MixpanelAPI.getInstance(RuntimeEnvironment.getApplication(), DriveModeConstants.BUILD_HASH);
        assertEquals("token-1", api.getPeople().getPushRegistrationId());
    }

    @Test
    public void anAccountWithoutADeviceKeepsTheDeviceItRegistersSoTheNextCallRegistersNoOther() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Added with no password and no extras, so the account starts without a device.
        Account platform = new Account("Drivemode account", TYPE);
        AccountManager.get(app).addAccountExplicitly(platform, null, null);
        DMAccountAuthenticator authenticator = new DMAccountAuthenticator(app);
        int before = server.backend().devices().size();

        // The first call must register one device and store it on the current account. The second
        // call must reuse that device, so the server's device count grows by exactly one and the
        // device id stays the same.
        offMain(() -> authenticator.getAuthToken(null, platform, "DmAuthToken", null));
        DMAccount account = AppEntries.get(DMAccountManager.class).getCurrentAccount();
        assertNotNull(account.getDevice());
        offMain(() -> authenticator.getAuthToken(null, platform, "DmAuthToken", null));

        assertEquals(before + 1, server.backend().devices().size());
        assertEquals(account.getDevice().getId(), AppEntries.get(DMAccountManager.class).getCurrentAccount().getDevice().getId());
    }
}
