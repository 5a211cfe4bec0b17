/*
 * Builds the account part of the object graph, DataModule, AccountModule and ConfigModule with
 * AndroidModule for platform services, and runs its managers against a LocalServer started for
 * each test. The test runs under a plain Application, so the app's own application and its start
 * work are not created. Tests register a device and add a platform account as the app does, call
 * the managers, then check the backend's state and the requests the server recorded, in order.
 * ConfigModule and its adapter class supply the DrivemodeConfig that the app's own module would
 * provide.
 */
package com.velvivia.drivemode.account;

import android.accounts.Account;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.SyncResult;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.android.commons.wrapper.AccountManagerWrapper;
import com.velvivia.android.dagger.AndroidModule;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.entity.Device;
import com.velvivia.drivemode.account.entity.User;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.account.model.DeviceManager;
import com.velvivia.drivemode.data.DataModule;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.datasource.misc.error.ApiErrorMessage;
import com.dravero.datasource.misc.error.ApiErrorUtils;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.JsonObject;

import dagger.ObjectGraph;
import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import replacement.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The account's calls to the backend, through the app's own DataModule, AccountModule, managers and
 * interceptors, against the local server replacement (stubs/replacement) that the base-URL setting
 * points them at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountServerTest {

    /**
     * Account type given to each platform Account the tests add.
     */
    private static final String TYPE = "com.dravero.android.account.DMAccountType";

    private LocalServer server;
    private ObjectGraph graph;

    @Before
    public void setUp() throws Exception {
        // Started and pointed at before the config and graph are created, so the clients the graph
        // builds use this server; it stands in for the run listener's server until tearDown stops
        // it.
        server = LocalServer.startAndPoint();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = SharedPreferencesUtils.getDefaultSharedPreferences(app);
        DrivemodeConfig config = new DrivemodeConfig(app, prefs, RxSharedPreferences.create(prefs));
        // complete = false on ConfigModule lets this graph be built although ConfigModule alone
        // leaves bindings open; the other modules supply them.
        graph = ObjectGraph.create(new AndroidModule(app), new DataModule(), new AccountModule(), new ConfigModule(config));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** What AuthenticatorHelper does when the platform adds the account: register the device, store the account. */
    private DMAccount registerDevice() throws Exception {
        // Registering the device makes a network call, so it runs through offMain; the returned
        // device goes into the account data together with the platform account.
        Device device = offMain(() -> graph.get(DeviceManager.class).registerDevice());
        Account platform = new Account("Drivemode account", TYPE);
        graph.get(AccountManagerWrapper.class).addAccountExplicitly(platform, null, new DMAccount(platform, device, null).toBundle());
        // Read back through DMAccountManager, so the test works on the account as the managers see
        // it.
        return graph.get(DMAccountManager.class).getCurrentAccount();
    }

    private static <T> T offMain(Callable<T> work) {
        // Runs the work on the io scheduler and blocks the test thread until it ends, returning
        // its result or throwing its error.
        return Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet();
    }

    private List<RecordedRequest> requests() throws InterruptedException {
        List<RecordedRequest> list = new ArrayList<>();
        // Drains every request the server has recorded, in arrival order; a zero wait makes
        // takeRequest return null once none is left, which ends the loop.
        for (RecordedRequest r = server.takeRequest(0); r != null; r = server.takeRequest(0)) {
            list.add(r);
        }
        return list;
    }

    @Test
    public void signUpCreatesTheUserThatUsersSelfReturns() throws Exception {
        DMAccountManager accounts = graph.get(DMAccountManager.class);
        DMAccount account = registerDevice();
        assertNotNull(account.getDevice().getId());

        // A null id leaves the id to the server, which assigns it on sign-up.
        account.setUser(new User(null, "Dana Reyes", "dana@example.com"));
        accounts.updateAccount(account).blockingAwait();

        JsonObject created = server.backend().userByEmail("dana@example.com");
        assertNotNull(created);
        DMAccount stored = accounts.getCurrentAccount();
        // The stored user must carry the id and custom token the backend created, so the sign-up
        // response was saved into the account.
        assertEquals(created.get("id").getAsString(), stored.getUser().getId());
        assertEquals(created.get("customToken").getAsString(), stored.getUser().getCustomToken());
        assertTrue(accounts.isDeviceRegistered());

        SyncResult result = new SyncResult();
        offMain(() -> {
            accounts.syncAccount(result);
            return true;
        });
        // No auth error and the server's name in the stored user show that sync fetched the user
        // with a valid session.
        assertEquals(0, result.stats.numAuthExceptions);
        assertEquals("Dana Reyes", accounts.getCurrentAccount().getUser().getName());

        // POST /devices, then POST /sessions for the session that POST /users and GET /users/self carry
        List<RecordedRequest> requests = requests();
        List<String> lines = new ArrayList<>();
        for (RecordedRequest r : requests) {
            lines.add(r.getMethod() + " " + r.getRequestUrl().encodedPath());
        }
        // The joined list is each assertion's message, so a failure shows the whole sequence; only
        // the first three and the last request are fixed.
        assertEquals(lines.toString(), "POST /devices", lines.get(0));
        assertEquals(lines.toString(), "POST /sessions", lines.get(1));
        assertEquals(lines.toString(), "POST /users", lines.get(2));
        assertEquals(lines.toString(), "GET /users/self", lines.get(lines.size() - 1));
        // Device registration goes out without a session; the sign-up and the final user fetch
        // both carry the same session token.
        assertNull(requests.get(0).getHeader("DM-Session-Token"));
        assertNotNull(requests.get(2).getHeader("DM-Session-Token"));
        assertEquals(requests.get(2).getHeader("DM-Session-Token"), requests.get(lines.size() - 1).getHeader("DM-Session-Token"));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsIsAnAuthErrorOfTheAccountSync() throws Exception {
        DMAccountManager accounts = graph.get(DMAccountManager.class);
        DMAccount account = registerDevice();
        account.setUser(new User(null, "Ola Berg", "ola@example.com"));
        accounts.updateAccount(account).blockingAwait();

        // The server drops every session it issued, so the session the account holds is refused on
        // the next call.
        server.backend().forgetSessions();
        SyncResult result = new SyncResult();
        offMain(() -> {
            accounts.syncAccount(result);
            return true;
        });

        // Exactly one auth exception and no IO exception: a refused session is counted as an auth
        // error, not a network failure.
        assertEquals(1, result.stats.numAuthExceptions);
        assertEquals(0, result.stats.numIoExceptions);
        // the stored user is kept as it was
        assertEquals("Ola Berg", accounts.getCurrentAccount().getUser().getName());
    }

    @Test
    public void aDeviceTheServerDoesNotKnowGetsNoSessionAndTheSignUpFails() throws Exception {
        DMAccountManager accounts = graph.get(DMAccountManager.class);
        Account platform = new Account("Drivemode account", TYPE);
        graph.get(AccountManagerWrapper.class).addAccountExplicitly(platform, null,
                new DMAccount(platform, new Device("dev-unknown", "not-a-secret"), null).toBundle());
        DMAccount account = accounts.getCurrentAccount();
        account.setUser(new User(null, "Kim Ito", "kim@example.com"));

        // blockingGet on the completion returns its error, or null on success, instead of
        // throwing.
        Throwable error = accounts.updateAccount(account).blockingGet();

        // POST /sessions is refused, the request goes on without a session and POST /users gets 401
        assertNotNull(error);
        assertNull(server.backend().userByEmail("kim@example.com"));
        // The failed sign-up leaves the device counted as not registered.
        assertTrue(!accounts.isDeviceRegistered());
        List<RecordedRequest> requests = requests();
        RecordedRequest users = requests.get(requests.size() - 1);
        assertEquals("/users", users.getRequestUrl().encodedPath());
        assertNull(users.getHeader("DM-Session-Token"));
    }

    @Test
    public void anErrorBodyGivesTheServersCodeAndMessage() {
        // Builds a Retrofit error response with a 401 status and a JSON body; parseErrorBody must
        // read the message from the body's msg field.
        ApiErrorMessage error = ApiErrorUtils.parseErrorBody(retrofit2.Response.error(401, okhttp3.ResponseBody.create(
                okhttp3.MediaType.parse("application/json"), "{\"msgCode\":401,\"msg\":\"unknown device\"}")));

        assertEquals(401, error.code());
        assertEquals("unknown device", error.message());
    }

    /** Binds the DrivemodeConfig that DriveModeApplicationModule provides in the app. */
    @dagger.Module(injects = {DMAccountManager.class, DeviceManager.class, AccountManagerWrapper.class}, library = true, complete = false)
    public static class ConfigModule {
        // The one DrivemodeConfig instance setUp created, handed to every class that needs it.
        final DrivemodeConfig config;

        ConfigModule(DrivemodeConfig config) {
            this.config = config;
        }
    }

    /**
     * Dagger looks up a module's adapter by the module's class name followed by $$ModuleAdapter;
     * nested in the test, this class's binary name is
     * AccountServerTest$ConfigModule$$ModuleAdapter, so it is the adapter found for ConfigModule.
     * Its arguments repeat the module's injects list as members keys, with no static injections,
     * no overrides, no includes, complete false and library true.
     */
    public static final class ConfigModule$$ModuleAdapter extends ModuleAdapter<ConfigModule> {
        public ConfigModule$$ModuleAdapter() {
            super(ConfigModule.class, new String[]{"members/com.velvivia.drivemode.account.model.DMAccountManager",
                    "members/com.velvivia.drivemode.account.model.DeviceManager", "members/com.velvivia.android.commons.wrapper.AccountManagerWrapper"},
                    new Class<?>[0], false, new Class<?>[0], false, true);
        }

        @Override
        public void getBindings(BindingsGroup map, final ConfigModule module) {
            // The binding key is the config's class name; marked singleton, and get returns
            // module.config each time, so every injection target receives the same instance.
            map.contributeProvidesBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig",
                    new ProvidesBinding<DrivemodeConfig>("com.velvivia.drivemode.pref.model.DrivemodeConfig", true, ConfigModule.class.getName(), "config") {
                        @Override
                        public DrivemodeConfig get() {
                            return module.config;
                        }
                    });
        }
    }
}
