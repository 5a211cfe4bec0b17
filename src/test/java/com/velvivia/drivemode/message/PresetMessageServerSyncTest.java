/*
 * Checks that a preset message travels from one install to the server and back to a fresh install
 * of the same user. A local server replacement is started once for the class and torn down after
 * both methods. The first method signs in, inserts a custom preset through the provider, runs the
 * preset sync and looks for the text among the server's rows for that user. The second method runs
 * on a new application with an empty local store, signs in with the same email, syncs and expects
 * the row to come back. It relies on server state left by the first method, so the name-ascending
 * method order is required.
 */
package com.velvivia.drivemode.message;

import android.content.ContentValues;
import android.content.SyncResult;
import android.database.Cursor;

import com.velvivia.drivemode.account.AppEntries;
import com.velvivia.drivemode.account.authenticator.DMAccountAuthenticator;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.entity.User;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.message.model.PresetTextsSyncManager;
import com.velvivia.drivemode.message.provider.PresetMessageProvider;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import replacement.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A preset message saved on one install reaches the server through the preset-message sync and
 * comes back on a fresh install of the same user. Each test method runs on a fresh application (a
 * fresh install); the local server replacement lives for the class, so the two methods run in order.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PresetMessageServerSyncTest {

    private static final String TYPE = "com.dravero.android.account.DMAccountType";
    private static final String TEXT = "Stuck in traffic near the bridge";

    /**
     * Static so it outlives each method's fresh application and still holds the rows uploaded by
     * the first method when the second runs.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.startAndPoint();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Runs the callable on an RxJava io thread and blocks the test thread until it finishes, so
     * blocking account and sync work runs synchronously off the main thread; a failure in the
     * callable is rethrown by blockingGet.
     */
    private static <T> T offMain(Callable<T> work) {
        return Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet();
    }

    private static DMAccount signIn() throws Exception {
        DMAccountAuthenticator authenticator = new DMAccountAuthenticator(RuntimeEnvironment.getApplication());
        offMain(() -> authenticator.addAccount(null, TYPE, "DmAuthToken", null, null));
        DMAccountManager accounts = AppEntries.get(DMAccountManager.class);
        DMAccount account = accounts.getCurrentAccount();
        // The user id is left null here; the second method expects the current account's id to
        // equal the server's id for this email after sign-in.
        account.setUser(new User(null, "Lee Moreau", "lee@example.com"));
        accounts.updateAccount(account).blockingAwait();
        // Reads the current account again after the update completes rather than returning the
        // locally edited object.
        return accounts.getCurrentAccount();
    }

    /**
     * The SyncResult is passed into performSync, which records errors in it; the caller checks
     * hasError afterwards.
     */
    private static SyncResult sync() {
        SyncResult result = new SyncResult();
        offMain(() -> {
            AppEntries.get(PresetTextsSyncManager.class).performSync(result);
            // The value is ignored; it is there only because a Callable must return something.
            return true;
        });
        return result;
    }

    private static boolean storedOnDevice(String text) {
        // ALL_CONTENT_URI also returns rows marked deleted, so this sees any stored copy of the
        // text.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(PresetMessageProvider.ALL_CONTENT_URI, null, "content = ?", new String[]{text}, null);
        try {
            // True only for exactly one matching row, so a duplicate created by a second download
            // would also fail the check.
            return cursor != null && cursor.getCount() == 1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Test
    public void a_aMessageSavedOnTheDeviceIsSentByTheSync() throws Exception {
        DMAccount account = signIn();
        ContentValues values = new ContentValues();
        values.put("kind", "CUSTOM");
        values.put("content", TEXT);
        RuntimeEnvironment.getApplication().getContentResolver().insert(PresetMessageProvider.CONTENT_URI, values);

        SyncResult result = sync();

        assertTrue(!result.hasError());
        boolean sent = false;
        // Any row under this user's preset path with the same content counts; the OR keeps a match
        // once found.
        for (JsonObject row : server.backend().rows(account.getUser().getId(), "/messages/preset")) {
            sent |= TEXT.equals(row.get("content").getAsString());
        }
        assertTrue(sent);
    }

    @Test
    public void b_onAFreshInstallTheSameUserGetsTheMessageBack() throws Exception {
        // The application is new here, so the text must be absent first; this proves the later
        // match came from the sync download.
        assertTrue(!storedOnDevice(TEXT));
        DMAccount account = signIn();
        assertEquals(server.backend().userByEmail("lee@example.com").get("id").getAsString(), account.getUser().getId());

        SyncResult result = sync();

        assertTrue(!result.hasError());
        assertTrue(storedOnDevice(TEXT));
    }
}
