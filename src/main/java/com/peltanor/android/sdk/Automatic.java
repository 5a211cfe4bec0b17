package com.peltanor.android.sdk;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.peltanor.android.sdk.events.AutomaticCoreAppQueryListener;
import com.peltanor.android.sdk.events.ConnectionStateListener;
import com.peltanor.android.sdk.events.DriveStateListener;
import com.peltanor.android.sdk.events.HardEventListener;
import com.peltanor.android.sdk.events.IgnitionEventListener;
import com.peltanor.android.sdk.events.LocationEventListener;
import com.peltanor.android.sdk.events.MILEventListener;
import com.peltanor.android.sdk.events.TripEndedListener;
import com.peltanor.android.sdk.exceptions.AutomaticSdkException;
import com.peltanor.net.AutomaticClientPublic;
import com.peltanor.net.LogInterface;
import com.peltanor.net.NetworkHandler;
import com.peltanor.net.ResponsesPublic;
import com.peltanor.net.Scope;
import com.peltanor.net.ServiceRequest;
import com.peltanor.net.events.Auth;
import com.peltanor.net.events.ConnectedAdapterInfo;
import com.peltanor.net.events.Disconnect;
import com.peltanor.net.events.Handshake;
import com.peltanor.net.events.HardEvent;
import com.peltanor.net.events.IgnitionEvent;
import com.peltanor.net.events.Location;
import com.peltanor.net.events.MILEvent;
import com.peltanor.net.events.State;
import com.peltanor.net.events.TripEnded;
import com.peltanor.net.responses.Device;
import com.peltanor.net.responses.User;
import com.peltanor.net.servicebinding.DriveState;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * <p>The main entry point of the Automatic SDK.  This class is a singleton that is configured
 * through a {@link Builder} passed to {@link #initialize(Builder)}, and retrieved with {@link #get()}.</p>
 * <p>It handles the user login, the binding to the Automatic Service (and its events), and
 * the authentication of ELM streaming connections to an Adapter.</p>
 */
public class Automatic {

    private static Automatic instance;

    /**
     * Private constructor to enforce singleton pattern.  A static builder provides a means to
     * set non-final members.  Do not call this method directly.
     */
    private Automatic() {}

    /**
     * Builder
     */
    public static class Builder {

        /**
         * build() returns this same object, so builder calls made after initialize() mutate the
         * live singleton.
         */
        private Automatic automatic = new Automatic();

        /**
         * Creates a new Automatic Builder, which must be passed data to get a
         * valid {@link com.peltanor.android.sdk.Automatic} instance.
         *
         * @param parentContext
         * An Android Context (usually an Activity) passed to initialize the SDK
         *
         */
        public Builder(Context parentContext) {
            // The application context is kept so the singleton does not hold on to the Activity it
            // was built from.
            automatic.context = parentContext.getApplicationContext();
        }

        /**
         * Adds Scopes to this builder instance.  When building, this instance holds
         * references to the scopes requested for a particular user login session.
         *
         * @param scopes
         * A {@link com.peltanor.net.Scope} array that indicates what access you need for trips data.
         *
         * @return Builder the Builder.
         */
        public Builder addScopes(Scope[] scopes) {
            for (Scope scope : scopes) {
                addScope(scope);
            }
            return this;
        }

        /**
         * Adds a Scope to this builder instance.  When building, this instance holds
         * references to the scopes requested for a particular user login session.
         *
         * @param scope
         * A {@link com.peltanor.net.Scope} object that indicates what access you need for trips data.
         *
         * @return Builder the Builder.
         */
        public Builder addScope(Scope scope) {
            // Duplicates are filtered with equals, and first-insertion order is kept. That order
            // is the order of the scope strings.
            if (!automatic.scopes.contains(scope)) {
                automatic.scopes.add(scope);
            }
            return this;
        }

        /** Optional - add a LoginButton.
         * Allows the ability to set up automatically responding Login Button.
         * {@code LoginActivity} should be added to your AndroidManifest for this to work.
         *
         * @param button The LoginButton element to track.
         * @param activity The containing Activity.
         *
         * @return Builder the Builder.
         */
        public Builder useLoginButton(LoginButton button, Activity activity) {
            automatic.loginButton = button;
            automatic.loginActivity = activity;
            return this;
        }

        /**
         * Optional - whether to log in automatically, if not already logged.
         * Default value: true
         *
         * @param autoLogIn true if enabled.
         *
         * @return Builder the Builder.
         */
        public Builder autoLogIn(boolean autoLogIn) {
            automatic.autoLogIn = autoLogIn;
            return this;
        }

        /**
         * Sets the log level of the REST client.  The REST client currently always uses
         * {@code RestAdapter.LogLevel.NONE}.
         *
         * @param logLevel The level for which to filter REST requests.
         * @return Builder the Builder.
         */
        public Builder logLevel(LogLevel logLevel) {
            automatic.logLevel = RestAdapter.LogLevel.NONE;
            return this;
        }

        /**
         * Optional - whether to use the service binding.
         * Default value: false
         *
         * @return Builder the Builder.
         */
        public Builder useServiceBinding() {
            automatic.serviceBindingEnabled = true;
            return this;
        }

        /**
         * Returns the Automatic SDK instance, after setting all properties via builder methods.
         * @return Automatic the instance.
         */
        private Automatic build() {
            return automatic;
        }
    }

    /**
     * These are the adapter handshake states. Unknown adapter: Connected, Ask_For_Device_Id_ATZ,
     * Ask_For_Device_Id, Acquiring, Installing_ALAA, Installing, Installed, Authenticating,
     * Authenticating_Challenge, Authenticated. Known id, no secret: Acquiring, Step_One_ATZ, then
     * the install steps. Known secret: Step_Two_ATZ, then the challenge.
     */
    public static enum AuthState {
        None,
        Unknown,
        AdapterSession_Connected,
        AdapterSession_Ask_For_Device_Id_ATZ,
        AdapterSession_Ask_For_Device_Id,
        AdapterSession_Has_Secret_ATZ,
        AdapterSession_Step_One_ATZ,
        AdapterAccessPrivileges_Installing_ALAA,
        AdapterAccessPrivileges_Acquiring,
        AdapterAccessPrivileges_Installing,
        AdapterAccessPrivileges_Installed,
        AdapterSession_Step_Two_ATZ,
        AdapterSession_Authenticating,
        AdapterSession_Authenticating_Challenge,
        AdapterSession_Authenticated
        }

    //region Data members (represent a call to "initialize")
    private Context context;                                // required (application context)
    private ClientCredentials clientCredentials = new ClientCredentials();    // client credentials
    private List<Scope> scopes = new ArrayList<Scope>();             // required (Permissions for access on user's trips, etc.)
    private boolean serviceBindingEnabled = false;          // optional (whether to use the Service or not (default false))
    private boolean pendingLogin = false;
    private boolean serviceAuthenticated = false;           // whether we've authenticated the Service.
    private AutomaticClientPublic restClient;                    // Retrofit REST api client.
    private NetworkHandler networkHandler;                  // Public API-compatible network handler.
    private AutomaticLoginCallbacks loginCallbacks;         // Callbacks for informing the status
    private LoginButton loginButton;                        // optional (login button member, if provided in the chain)
    private Activity loginActivity;                         // optional (Activity reference for passing into login button event)
    private boolean autoLogIn = true;                       // optional (log in automatically.  Default true.)
    private RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;  // optional (logging level)
    private ELMSocket elmSocket = new ELMSocket();
    private ElmDevice elmDevice;
    /**
     * Set only by a successful fetchDevice and cleared at the start of each connect attempt.
     * While non-null, the ALID branch skips the server fetch.
     */
    private Device device;
    /**
     * Nulled after a disconnect is reported, so a stale callback is never notified twice.
     */
    private ELMSocket.ElmSocketCallback elmSocketCallback;
    private AutomaticCoreAppQueryListener coreAppQueryListener;
    private List<DriveStateListener> driveStateListeners = new ArrayList<DriveStateListener>();
    private List<IgnitionEventListener> ignitionEventListeners = new ArrayList<IgnitionEventListener>();
    private List<ConnectionStateListener> connectionStateListeners = new ArrayList<ConnectionStateListener>();
    private List<HardEventListener> hardEventListeners = new ArrayList<HardEventListener>();
    private List<LocationEventListener> locationEventListeners = new ArrayList<LocationEventListener>();
    private List<MILEventListener> milEventListeners = new ArrayList<MILEventListener>();
    private List<TripEndedListener> tripEndedListeners = new ArrayList<TripEndedListener>();
    private Messenger replyMessenger = null;                // handler, delegate for service callbacks.
    private Messenger serviceMessenger = null;              // sends messages to the service.
    private boolean serviceBound = false;                   // are we bound?
    private LogInterface logInterface = new LogInterface() {
        @Override
        public void logDebug(String message) {
            android.util.Log.d("AutomaticSDK", message);
        }

        @Override
        public void logException(String message) {
            android.util.Log.e("AutomaticSDK", message);
        }
    };

    private ServiceBindingCallback bindingCallback;         // callback for service binding
    private List<IgnitionEvent> recentIgnitionEvents = new ArrayList<IgnitionEvent>();
    /**
     * Changed only through setAuthState. Errors and disconnects do not reset it, so
     * isElmStreamingConnected also checks the socket itself.
     */
    private AuthState authState = AuthState.None;
    //endregion

    //region Public API
    /**
     * Pass the Automatic SDK Builder configuration to construct the Singleton instance.
     * Must be done before any calls to get().
     *
     * @param builder
     */

    public static void initialize(Builder builder) {
        // Each call replaces the singleton. The REST client needs clientCredentials and logLevel,
        // and the network handler wraps the REST client, so this order is required.
        instance = builder.build();
        instance.restClient = new AutomaticClientPublic(instance.clientCredentials, instance.logLevel, instance.logInterface);
        instance.networkHandler = new NetworkHandler(instance.restClient);
        // The button's click handler reads AuthSession, so the session is initialized before the
        // button is wired.
        AuthSession.initialize(instance.context);

        // The click listener is attached only when an Activity was also given; styles are updated
        // either way.
        if (instance.loginButton != null) {
            // register the click listener
            if (instance.loginActivity != null) {
                instance.addLoginButton(instance.loginButton, instance.loginActivity);
            }
            instance.loginButton.updateStyles();
        }
    }

    /**
     * Throws until initialize() has run.
     */
    public static Automatic get() {
        if (instance == null) {
            throw new AutomaticSdkException("SDK has not been initialized.");
        }
        return instance;
    }

    /**
     * Adds a LoginButton with click response to log in, or show logout confirmation dialog.
     *
     * @param button
     * @param activity
     *
     * @see com.peltanor.android.sdk.LoginActivity
     * @see com.peltanor.android.sdk.LoginButton
     */
    public void addLoginButton(LoginButton button, final Activity activity) {
        this.loginButton = button;
        this.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AuthSession session = AuthSession.getInstance();
                // Login versus logout is decided at click time, not when the button is registered.
                if (!session.isLoggedIn()) {
                    loginWithAutomatic(activity);
                } else {
                    loginButton.showLogoutConfirmDialog(activity);
                }
            }
        });
    }

    /**
     * Adds a LoginButton with click response to log in, or show logout confirmation dialog.
     *
     * @param button
     * @param activity
     * @param callbacks
     *
     * @see com.peltanor.android.sdk.LoginActivity
     * @see com.peltanor.android.sdk.LoginButton
     * @see AutomaticLoginCallbacks
     */
    public void addLoginButton(LoginButton button, final Activity activity, AutomaticLoginCallbacks callbacks) {
        setLoginCallbackListener(callbacks);
        addLoginButton(button,activity);
    }

    /**
     * Presents an Automatic Login Activity to start the authentication flow.
     * @param loginActivity
     * The activity that will be used to deliver the "success" or "failure" Intent result.
     */
    public void loginWithAutomatic(Activity loginActivity) {
        Intent intent = new Intent(loginActivity, LoginActivity.class);
        intent.putExtra("key_auto_login", autoLogIn);
        try {
            // The result comes back to this Activity's onActivityResult with this request code.
            loginActivity.startActivityForResult(intent, 23294);
        } catch (ActivityNotFoundException e) {
            Log.e("AutomaticSDK", "Error: You must add com.peltanor.sdk.LoginActivity to your AndroidManifest");
            // The exception is rethrown after logging, so the caller still sees it.
            throw(e);
        }
    }

    /**
     * Presents an Automatic Login Activity to start the authentication flow.
     * @param loginActivity
     * @see LoginActivity
     * The activity that will be used to deliver the "success" or "failure" Intent result.
     */
    public void loginWithAutomatic(Activity loginActivity, AutomaticLoginCallbacks callbacks) {
        setLoginCallbackListener(callbacks);
        loginWithAutomatic(loginActivity);
    }


    /**
     * Attempt to connect and authenticate with an Adapter, over SocketIO streaming ELM.
     *
     * @param macAddress The mac address (BDADDDR in ELM terms) of the device we want to connect to.
     * @param callback The callback that will be informed about the socket connection, and be ready
     *                 for reading events / responding to calls.
     */

    public void connectElmStreaming(String macAddress, ELMSocket.ElmSocketCallback callback) {
        connectElmStreaming(macAddress, callback, false);
    }

    /**
     * Attempt to connect and authenticate with an Adapter, over SocketIO streaming ELM.
     *
     * @param macAddress The mac address (BDADDDR in ELM terms) of the device we want to connect to.
     * @param callback The callback that will be informed about the socket connection, and be ready
     *                 for reading events / responding to calls.
     * @param transferSocket Whether the SocketIO instance should be transferable to the client.
     */

    public void connectElmStreaming(String macAddress, ELMSocket.ElmSocketCallback callback, boolean transferSocket) {
        // When already authenticated this call does nothing: the new callback is neither stored
        // nor notified.
        if (isElmStreamingConnected()) {
            return;
        }
        // Otherwise any half-open socket is dropped before reconfiguring, so every attempt starts
        // from a fresh ATZ.
        elmSocket.disconnect();
        elmSocket.setSocketIoTransfer(transferSocket);

        // The callback must be stored before the checks below, because reportError delivers
        // failures to this field.
        this.elmSocketCallback = callback;

        // The Automatic app must have an account on this device.  If not, then auth fails out.
        if (AccountManager.get(context).getAccountsByType("com.peltanor.account").length == 0) {
            reportError(new SdkError(Error.NOT_LOGIN_ON_AUTOMATIC_APP));
            return;
        }

        // Entries are keyed by the upper-cased MAC, so the case of the argument does not matter.
        elmDevice = loadElmDevice(macAddress);
        device = null;

        if (elmDevice == null) {
            // Completely new.  Don't have a shared secret, device id or any previously stored info.
            elmDevice = new ElmDevice(macAddress);
        }

        // The command callback is installed before any connect, so the first ATZ reply is already
        // handled.
        elmSocket.setCommandCallback(commandCallback);

        // There are three paths. An id with a secret authenticates directly. An id without a
        // secret fetches the token and key first. No id at all probes the adapter for its id. Only
        // the id paths require a logged-in session.
        if (elmDevice.id != null) {
            // We have an ID.  Proceed with Authentication flow (shared secret
            // may not be present but ID might be).
            if (AuthSession.getInstance().isLoggedIn()) {
                if (elmDevice.shared_secret != null) {
                    // Simple case.  Adapter has been previously authed, just connect now.
                    connectAndAuthenticate();
                } else {
                    // We have an ID, but no secret.  We'll need to retrieve the key.
                    fetchDevice(elmDevice.id);
                }
            } else {
                reportError(new SdkError(Error.NOT_LOGIN));
            }
        } else {
            // We know nothing about the Adapter.
            connectToAdapter();
        }
    }

    /**
     * @return boolean Whether we're currently connected, and authenticated.
     */
    public boolean isElmStreamingConnected() {
        // Both conditions are needed, because authState is not reset when the socket drops.
        return (elmSocket.isConnected() && authState == AuthState.AdapterSession_Authenticated);
    }

    /**
     * @return boolean Whether the Socket.IO SDK is allowed to pass ownership back to the client
     * for the connection.
     */
    public boolean transferSocketIoToClient() {
        return isElmStreamingConnected() && elmSocket.isSocketIoTransferable();
    }

    /**
     * Connects to an Adapter, and retrieves its ID (Required for fetching direct access and
     * its encryption key).
     */
    private void connectToAdapter() {
        // Both branches send ATZ. The state chosen decides how its reply is handled.
        connectSocket(elmDevice.mac, new ELMSocket.SocketConnectCallback() {
            @Override
            public void onConnected() {
                setAuthState(AuthState.AdapterSession_Connected);
                if (elmDevice.shared_secret != null) {
                    setAuthState(AuthState.AdapterSession_Has_Secret_ATZ);
                    elmSocket.sendCommand("ATZ");
                }
                else {
                    setAuthState(AuthState.AdapterSession_Ask_For_Device_Id_ATZ);
                    elmSocket.sendCommand("ATZ");
                }
            }

            @Override
            public void onFailure(SdkError e) {
                reportError(e);
            }
        });
    }

    /**
     * Hits the server asynchronously to get the device's direct access token and encryption key,
     * then installs the access privileges on the adapter.
     * @param deviceId
     */
    private void fetchDevice(String deviceId) {
        setAuthState(AuthState.AdapterAccessPrivileges_Acquiring);
        Automatic.get().restApi().getDevice(deviceId, new retrofit.Callback<Device>() {
            @Override
            public void success(Device deviceData, Response response) {

                // Both fields are required because the ALAA step sends direct_access_token and the
                // next step decodes app_encryption_key.
                if (deviceData != null && deviceData.direct_access_token != null && deviceData.app_encryption_key != null) {
                    device = deviceData;
                    connectAndInstallPrivileges();
                } else {
                    reportError(new SdkError(Error.SERVER_ERROR, authState, "Error: Got a response from the server, but no device was found.  Has this Adapter been Setup with Automatic?  Did you request Scope.AdapterBasic?"));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (error != null && error.getResponse() != null) {
                    // The status class comes from the first digit. For example, 503 becomes "503",
                    // starts with '5', and is reported as a server error with the RetrofitError
                    // attached. A 404 gets the "no device was found" message instead.
                    if (String.valueOf(error.getResponse().getStatus()).charAt(0) == '5') {
                        reportError(new SdkError(Error.SERVER_ERROR, authState, error, false));
                    } else {
                        reportError(new SdkError(Error.SERVER_ERROR, authState, "Error: Got a response from the server, but no device was found.  Has this Adapter been Setup with Automatic?  Did you request Scope.AdapterBasic?"));
                    }
                } else {
                    reportError(new SdkError(Error.SERVER_ERROR, authState, error, false));
                }
            }
        });
    }

    /**
     * Connects and sends ALAA.
     */
    private void connectAndInstallPrivileges() {
        // If the socket is not yet connected, an ATZ is sent first and the Step_One_ATZ reply
        // triggers ALAA. If it is already connected (the ALID path), ALAA is sent straight away.
        if (!elmSocket.isConnected()) {
            connectSocket(elmDevice.mac, new ELMSocket.SocketConnectCallback() {
                @Override
                public void onConnected() {
                    setAuthState(AuthState.AdapterSession_Step_One_ATZ);
                    elmSocket.sendCommand("ATZ");
                }

                @Override
                public void onFailure(SdkError e) {
                    reportError(e);
                }
            });
        } else {
            // Already connected, go ahead and ALAA.
            installAccessPrivileges();
        }
    }

    /**
     * Sends ALAA.
     */
    private void installAccessPrivileges() {
        setAuthState(AuthState.AdapterAccessPrivileges_Installing_ALAA);
        // Whatever the adapter answers to ALAA, the next step sends the access token.
        elmSocket.sendCommand("ALAA");
    }

    /**
     * Connects and Authenticates.
     */
    private void connectAndAuthenticate() {
        // if the socket is not connected, let's do it...
        if (!elmSocket.isConnected()) {
            // This path is for a known secret: ATZ first, then the Step_Two_ATZ reply starts the
            // challenge.
            connectSocket (elmDevice.mac, new ELMSocket.SocketConnectCallback() {
                @Override
                public void onConnected() {
                    setAuthState(AuthState.AdapterSession_Step_Two_ATZ);
                    elmSocket.sendCommand("ATZ");
                }

                @Override
                public void onFailure(SdkError e) {
                    reportError(e);
                }
            });
        } else {
            // Already connected, go ahead and AUTH.
            sendAuthChallenge();
        }
    }

    private void sendAuthChallenge() {
        setAuthState(AuthState.AdapterSession_Authenticating);
        // The client ID is appended directly to the command. The adapter's reply is the challenge,
        // handled in the Authenticating branch.
        elmSocket.sendCommand ("ALLG" + clientCredentials.getClientId());
    }

    /**
     * Computes the challenge response using the stored shared secret.
     * @param challenge
     * @return The response string.  Null, if an error occurred.
     */
    private String computeChallengeResponse(String challenge) {
        // Returns null when the challenge does not decode or any RuntimeException occurs. The
        // caller treats null as FAILED_CHALLENGE.
        try {
            byte[] challengeBytes = SdkUtils.decode(challenge);
            if (challengeBytes != null) {
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                // The digest is SHA-1 over the challenge bytes mixed with this adapter's stored
                // shared secret, then encoded back to a string for sending.
                byte[] digest = sha1.digest(SdkUtils.mixWithSecret(challengeBytes, elmDevice.shared_secret));
                return SdkUtils.encode(digest);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            Log.e("AutomaticSDK", "Error in decoding " + challenge, e);
        }

        return null;
    }

    /**
     * Reports an error.
     * @param error
     */
    private void reportError(SdkError error) {
        // When clearAuth is set, logout also unbinds the service, drops the socket and erases
        // every stored adapter. The callback is kept, so it can receive further failures.
        Log.e("AutomaticSDK", error.toString());
        if (error.clearAuth) {
            // Let's clear auth and force the user to start over.
            logout();
        }
        if (elmSocketCallback != null) {
            elmSocketCallback.onFailure(error);
        }
    }

    /**
     * Connect the socket to the given mac address, unless it is already connected.
     * @param mac The BDADDDR with colons.
     * @param callback
     */
    private void connectSocket (String mac, ELMSocket.SocketConnectCallback callback) {
        // When the socket is already connected, onConnected runs synchronously on the caller's
        // thread before this method returns.
        if (!elmSocket.isConnected()) {
            elmSocket.connect(mac, callback);
        } else {
            callback.onConnected();
        }
    }

    /**
     * Finishes the authentication: watches the socket for disconnection, stores the connection
     * status and hands the socket to the callback.
     *
     * @param response
     */
    private void onAuthenticationSucceeded(String response) {
        // The command callback is detached so later adapter traffic is no longer fed into the auth
        // state machine. From here on the socket belongs to the client callback.
        elmSocket.setCommandCallback(null);

        elmSocket.setConnectionCallback(new ELMSocket.SocketConnectCallback() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onFailure(SdkError error) {
                // this is only called when disconnected.
                if (elmSocketCallback != null) {
                    // The callback is dropped after one disconnect report, so onDisconnected fires
                    // at most once per connect call.
                    elmSocketCallback.onDisconnected(error);
                    elmSocketCallback = null;
                }
            }
        });

        // The state is set before the callback below runs, so isElmStreamingConnected() already
        // returns true inside onSocketAuthenticated.
        setAuthState (AuthState.AdapterSession_Authenticated);

        if (elmDevice != null) {
            elmDevice.connectionStatus = response;
            saveElmDevice(elmDevice);

            if (elmSocketCallback != null) {
                elmSocketCallback.onSocketAuthenticated(elmSocket);
            }
        }

        Log.d("AutomaticSDK", "Finished authenticating!");
    }

    /**
     * Loads a particular device, if it exists, from shared prefs.
     * @param mac The BDADDDR of the device in AA:BB:CC:DD:EE:FF format.
     * @return The ELM Device, with Shared Secret, ID and most recent connection status.
     */
    private ElmDevice loadElmDevice(String mac) {
        // Mode 0 is Context.MODE_PRIVATE. The key is the upper-cased MAC, so "aa:bb:cc:dd:ee:ff"
        // is stored under "AA:BB:CC:DD:EE:FF". The value is the JSON of ElmDevice. A missing key
        // returns null, and the caller then creates a fresh device.
        SharedPreferences prefs = context.getSharedPreferences("com.peltanor.sdk.ELM_PREFS", 0);
        String jsonDevice = prefs.getString (mac.toUpperCase(), null);
        ElmDevice device = null;

        if (jsonDevice != null) {
            device = SdkUtils.mapper().fromJson(jsonDevice, ElmDevice.class);
        }
        return device;
    }

    /**
     * Saves the elm device, with shared secret and id, as a JSON entry in shared prefs.
     * @param elmDevice
     */
    private void saveElmDevice(ElmDevice elmDevice) {
        String json = SdkUtils.mapper().toJson(elmDevice);
        // The key must be upper-cased the same way as in loadElmDevice. apply() updates memory
        // immediately and writes to disk asynchronously.
        context.getSharedPreferences("com.peltanor.sdk.ELM_PREFS", 0).edit().putString(elmDevice.mac.toUpperCase(), json).apply();
    }


    /**
     * Each adapter reply is read according to authState at the moment it arrives. Every branch
     * sets the next state before it sends the next command, so the reply to that command lands in
     * the right branch. A null reply is reported as FAILED_ALID whatever the state. States with no
     * branch here (None, Connected, Acquiring, Installed, Authenticated) ignore replies.
     */
    private ELMSocket.CommandCallback commandCallback = new ELMSocket.CommandCallback() {
        @Override
        public void onResponse(String resp) {

            if (resp == null) {
                reportError(new SdkError(Error.FAILED_ALID, authState, "Got a null response from the Adapter."));
                return;
            }

            if (authState == AuthState.AdapterSession_Has_Secret_ATZ) {
                if (resp.contains("Automatic ELM")) {
                    sendAuthChallenge();
                } else {
                    reportError(new SdkError(Error.FAILED_ATZ, authState));
                }
            } else if (authState == AuthState.AdapterSession_Ask_For_Device_Id_ATZ) {
                if (resp.contains("Automatic ELM")) {
                    setAuthState (AuthState.AdapterSession_Ask_For_Device_Id);
                    elmSocket.sendCommand ("ALID");
                } else {
                    reportError(new SdkError(Error.FAILED_ATZ, authState));
                }
            } else if (authState == AuthState.AdapterSession_Ask_For_Device_Id) {
                // Leading to ALID response.
                if (resp.length() < 24) {
                    reportError(new SdkError(Error.FAILED_ALID, authState, "Got a response from the Adapter, but it was not a valid ID."));
                } else {
                    elmDevice.id = resp;
                    // The id is persisted before the server fetch. If the fetch fails, the next
                    // connect still takes the known-id path.
                    saveElmDevice(elmDevice);
                    // Once a Device has been fetched, it is reused and the server round trip is
                    // skipped.
                    if (device == null) {
                        // No device fetched yet.
                        fetchDevice(elmDevice.id);
                    } else {
                        installAccessPrivileges();
                    }
                }
            } else if (authState == AuthState.AdapterSession_Step_One_ATZ) {
                if (resp.contains("Automatic ELM")) {
                    installAccessPrivileges();
                } else {
                    reportError(new SdkError(Error.FAILED_ATZ, authState));
                }
            } else if (authState == AuthState.AdapterAccessPrivileges_Installing_ALAA) {
                // The reply to ALAA is not inspected; any reply moves on to sending the direct
                // access token.
                setAuthState (AuthState.AdapterAccessPrivileges_Installing);
                elmSocket.sendCommand(device.direct_access_token);
            } else if (authState == AuthState.AdapterAccessPrivileges_Installing) {
                // The reply to the token is not inspected either. The server's key is decoded and
                // persisted as the shared secret, and the challenge starts at once.
                elmDevice.shared_secret = SdkUtils.decode(device.app_encryption_key);
                saveElmDevice(elmDevice);
                setAuthState (AuthState.AdapterAccessPrivileges_Installed);
                // Now we have the secret, so we can authenticate.
                sendAuthChallenge();
            } else if (authState == AuthState.AdapterSession_Step_Two_ATZ) {
                if (resp.contains("Automatic ELM")) {
                    sendAuthChallenge();
                } else {
                    reportError(new SdkError(Error.FAILED_ATZ, authState));
                }
            } else if (authState == AuthState.AdapterSession_Authenticating) {
                // The response is the challenge; answer it with the computed response.
                String authCommand = computeChallengeResponse (resp);
                // A null result means the challenge could not be decoded or hashed. The error is
                // reported and no answer is sent, so the state stays at Authenticating.
                if (authCommand == null) {
                    reportError(new SdkError(Error.FAILED_CHALLENGE, authState, "Failed to compute a response to auth challenge.  Either the shared secret is invalid (try again), or we got an Exception (check logcat).  Clearing auth token.", true));
                    return;
                } else {
                    setAuthState(AuthState.AdapterSession_Authenticating_Challenge);
                    elmSocket.sendCommand(authCommand);
                }
            } else if (authState == AuthState.AdapterSession_Authenticating_Challenge) {
                // The checks run in this order, so a reply containing both "OK" and "?" counts as
                // success. "OK" and "UNSYNCED" both finish authentication, and the matched reply
                // is stored as connectionStatus.
                if (resp.contains("OK")) {
                    onAuthenticationSucceeded (resp);

                } else if (resp.contains("UNSYNCED")) {
                    onAuthenticationSucceeded (resp);

                } else if (resp.contains("?")) {
                    // This one failed
                    reportError(new SdkError(Error.BAD_CREDENTIALS, authState, "Bad auth.  Please retry from the beginning.", true));
                    // This runs after reportError. If that error leads to logout, the prefs file
                    // has already been wiped, and this save writes the entry back with the id kept
                    // and the secret null. The next connect then takes the fetchDevice path.
                    elmDevice.shared_secret = null;
                    saveElmDevice(elmDevice);
                } else {
                    reportError(new SdkError(Error.BAD_AUTH_RESPONSE, authState, "Unexpected auth response: " + resp + "Possibly bad auth credentials.  Please retry from the beginning."));
                    elmDevice.shared_secret = null;
                    saveElmDevice(elmDevice);
                }
            }
        }
    };

    private void setAuthState(AuthState newState) {
        android.util.Log.i("AutomaticSDK", "Auth State Transition: From: " + authState.name() + " > " + newState.name());
        authState = newState;
    }

    /**
     * Disconnect the ELM socket and stop receiving commands or events.
     */
    public void disconnectElm() {
        // The socket is disconnected first. If that triggers the post-auth connection callback,
        // that callback reports the disconnect and nulls the field, and the block below is
        // skipped. Either way the client hears onDisconnected at most once.
        elmSocket.disconnect();

        if (elmSocketCallback != null) {
            SdkError e = new SdkError(Error.APP_DISCONNECTED);
            elmSocketCallback.onDisconnected(e);
            elmSocketCallback = null;
        }
    }

    /**
     * Get the access to the Automatic Retrofit client while hitting the public REST endpoints.
     * @return AutomaticClientPublic
     */
    public AutomaticClientPublic restApi() {
        return restClient;
    }

    /**
     * Called to check if the user is logged in with valid authentication tokens.
     * @return true if the user is logged in.
     */
    public boolean isLoggedIn() {
        return AuthSession.getInstance().isLoggedIn();
    }

    /**
     * Log out and clear the session info.
     */
    public void logout() {
        // The session is cleared first so the restyled button shows the logged-out state. The ELM
        // client callback is not notified here.
        AuthSession.getInstance().clearSession();
        if (loginButton != null) {
            loginButton.updateStyles();
        }
        doUnbindService();
        if (elmSocket.isConnected()) {
            elmSocket.disconnect();
        }

        // This erases every stored adapter id and shared secret, so any later connect starts again
        // from the ID probe.
        context.getSharedPreferences("com.peltanor.sdk.ELM_PREFS", 0).edit().clear().apply();
    }
    //endregion

    //region Package-protected API
    /**
     * @return String the url-encoded string of scopes (space delimited).
     */
    String scopesUrlEncoded() {
        // Every name is followed by "%20", including the last. Scopes x and y give "x%20y%20"; no
        // scopes give "".
        String s = "";
        for (Scope scope : scopes) {
            s += scope.serverName() + "%20";
        }
        return s;
    }

    /**
     * @return String the scopes requested by this Builder, space delimited.
     */
    String scopesString() {
        // Scopes x and y give "x y"; no scopes give "".
        String s = "";
        for (Scope scope : scopes) {
            s += scope.serverName() + " ";
        }
        return s.trim();
    }
    /**
     * @return String[] An array of string, representing the names of the requested scopes.
     */
    String[] scopeNames() {
        String[] array = new String[scopes.size()];
        for (int i = 0; i < scopes.size(); i++) {
            array[i] = scopes.get(i).name();
        }
        return array;
    }

    /**
     * @return true if the Service is bound and authenticated.
     */
    public boolean isServiceAuthenticated() {
        return serviceBound && serviceAuthenticated;
    }

    public void setLoginCallbackListener(AutomaticLoginCallbacks loginCallbacks) {
        this.loginCallbacks = loginCallbacks;
    }

    /**
     * Notifies the login callbacks of the login result.
     * @param success true if successful.
     * @param failure an Error object with failure information.  null, if success was true.
     */
    protected void invokeLoginCallback(boolean success, SdkError failure) {
        // loginCallbacks must have been set first; this method does not check for null.
        if (success) {
            loginCallbacks.onLoginSuccess();
        } else {
            loginCallbacks.onLoginFailure(failure);
        }

        if (loginButton != null) {
            loginButton.updateStyles();
        }
    }

    /**
     * Exchanges the code obtained from the user login flow with the Service API to obtain user's
     * access tokens / identity data.  Updates the callback with the data.
     * @param code
     * The code obtained form the authorization endpoint.
     * @param handler
     * A RetroFit callback handler.
     */
    protected void getTokenApi(String code, retrofit.Callback<ResponsesPublic.OAuthResponse> handler) {
        // Before initialize() there is no handler, and the callback is then never invoked.
        if (networkHandler != null) {
            networkHandler.getTokenApi(code, handler);
        }
    }

    /**
     * Refreshes the token by hitting the server's token api.
     *
     * @return ResponsesPublic.OAuthResponse The response with all the details (null if there is
     *                                       no network handler).
     */
    protected ResponsesPublic.OAuthResponse refreshToken(String refreshToken) {
        if (networkHandler != null) {
            return networkHandler.refreshToken(refreshToken);
        } else {
            return null;
        }
    }
    //endregion

    //region Service Binding via AIDL

    /**
     * Determines whether we are bound to the service, or not.
     * @return true if we're bound.
     */
    public boolean isServiceBound() {
        return serviceBound;
    }

    /**
     * Require a login first.  Then, use this to bind to current logged in user.
     */
    public void bindService() {
        if (!isLoggedIn()) {
            throw new AutomaticSdkException("Must be logged in before service can be bound!");
        }
        // A callback-less bind discards any earlier binding callback.
        bindingCallback = null;
        bindToService();
    }

    /**
     * Requires a login first.  Then, use this to bind to the current logged in user.  Provides a
     * callback so we can handle auth.
     * @param callback
     */
    public void bindService(ServiceBindingCallback callback) {
        if (!isLoggedIn()) {
            throw new AutomaticSdkException("Must be logged in before service can be bound!");
        }
        this.bindingCallback = callback;
        bindToService();
    }

    /**
     * Unbinds from the Service.
     */
    public void unbindService() {
        doUnbindService();
    }

    //region Private
    /**
     * Internally handles the binding to the Service, using com.peltanor.service.AutomaticService.BIND.
     * If already bound, sends a handshake unless the Service is already authenticated.
     */
    private void bindToService() {
        // When already bound, the service is not rebound. It either re-handshakes or reports
        // success immediately.
        if (serviceBound) {
            Log.w ("AutomaticSDK", "Service is already bound!");
            if (!serviceAuthenticated) {
                Log.w ("AutomaticSDK", "Service bound but we are not yet authenticated.  Sending handshake request.");
                try {
                    // First, establish a handshake.
                    sendHandshake();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    notifyBindingResponse(false, new SdkError(Error.UNKNOWN, "Error sending handshake request to the Service."));
                }
            } else {
                Log.w ("AutomaticSDK", "User is already authenticated!");
                notifyBindingResponse(true, null);
            }
            return;
        }

        if (context == null) {
            throw new AutomaticSdkException("Fatal error: SDK Context was null.  Need to re-initialize()");
        }

        // The action is resolved to an explicit intent because bindService refuses implicit
        // service intents on current Android.
        Intent serviceIntent = new Intent("com.peltanor.service.AutomaticService.BIND");
        Intent intent = SdkUtils.resolveIntent(context, serviceIntent);
        boolean available = intent != null;

        if (available) {
            // The result arrives in serviceConnection.onServiceConnected, which sends the first
            // handshake.
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            Log.d ("AutomaticSDK", "Binding...");
        } else {
            notifyBindingResponse(false, new SdkError(Error.UNKNOWN, "Error: call to bindService() was made, but no Service could be found!  Is the Automatic app installed?"));
        }
    }

    /**
     * Handles the replies and events sent by the Service.
     */
    private class ServiceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Every message must carry a Bundle in obj. Anything else is logged and dropped before
            // the switch, including unknown what codes.
            if (msg == null || msg.obj == null || !(msg.obj instanceof Bundle)) {
                Log.e ("AutomaticSDK", "Error: Message was null or malformed.");
                return;
            }
            try {
                Bundle data = (Bundle)msg.obj;
                switch (msg.what) {
                    case 5:
                        Disconnect disconnect = (com.peltanor.net.events.Disconnect)SdkUtils.parseBundle(data, Disconnect.class);
                        if (disconnect == null) {
                            Log.e("AutomaticSDK", "Couldn't parse Disconnect!");
                            return;
                        }
                        // Listeners hear onDisconnect only when the service reports success.
                        if (disconnect.success) {
                            android.util.Log.d("AutomaticSDK", "Successfully disconnected from Service");
                            for (ConnectionStateListener callback : connectionStateListeners) {
                                callback.onDisconnect();
                            }
                        }
                        break;
                    case 3:
                        Handshake handshake = (Handshake)SdkUtils.parseBundle(data, Handshake.class);
                        if (handshake == null) {
                            notifyBindingResponse(false, new SdkError(Error.UNKNOWN, "Couldn't parse Handshake!  Failing out."));
                            return;
                        }
                        // A failed handshake falls back to a full auth request with the current
                        // access token.
                        if (!handshake.success) {
                            Log.e("AutomaticSDK", "Handshake failed.  Requesting authorization");
                            sendAuthRequest();
                        } else {
                            // Success
                            notifyBindingResponse(true, null);
                            notifyDriveState(handshake.state);
                            for (ConnectionStateListener cxnListener : connectionStateListeners) {
                                cxnListener.onConnect();
                            }
                        }
                        break;
                    case 2:
                        Auth auth = (Auth)SdkUtils.parseBundle(data, Auth.class);
                        if (auth == null) {
                            notifyBindingResponse(false, new SdkError(Error.UNKNOWN, "Auth response couldn't be parsed.  Failing out."));
                            unbindService();
                            return;
                        }
                        if (!auth.success) {
                            Log.e("AutomaticSDK", "Error obtaining Service authorization: " + auth.failureMessage);
                            // Only the exact failure message "401" triggers a token refresh and a
                            // retry. Any other failure is reported and the service is unbound.
                            if (auth.failureMessage != null && auth.failureMessage.equals("401")) {
                                // 401: Refresh the token and try again.
                                serviceAuthenticated = false;
                                refreshTokenAndAuthenticate (true);
                            } else {
                                notifyBindingResponse(false, new SdkError(Error.SERVER_ERROR, "Failed to auth: " + auth.toString()));
                                unbindService();
                            }
                        } else {
                            // Success
                            notifyBindingResponse(true, null);
                            Log.d ("AutomaticSDK", "Successfully authenticated with Service.");
                            notifyDriveState(auth.state);
                            for (ConnectionStateListener cxnListener : connectionStateListeners) {
                                cxnListener.onConnect();
                            }
                        }
                        break;

                    case 4:
                        // The service is asking for auth again. The current token is resent
                        // without a refresh.
                        serviceAuthenticated = false;
                        sendAuthRequest();
                        break;

                    case 12:
                        State state = (State)SdkUtils.parseBundle(data, State.class);
                        if (state == null) {
                            Log.e("AutomaticSDK", "Couldn't parse State!");
                            return;
                        }
                        notifyDriveState(state.state);
                        break;

                    case 13:
                        ConnectedAdapterInfo adapterInfo = (ConnectedAdapterInfo)SdkUtils.parseBundle(data, ConnectedAdapterInfo.class);
                        if (adapterInfo == null) {
                            Log.e("AutomaticSDK", "Couldn't parse ConnectedAdapterInfo!");
                            return;
                        }
                        if (coreAppQueryListener != null) {
                            coreAppQueryListener.onResponse(adapterInfo);
                        }
                        break;

                    case 8:
                        com.peltanor.net.events.HardEvent hardEvent = (com.peltanor.net.events.HardEvent)SdkUtils.parseBundle(data, HardEvent.class);
                        if (hardEvent == null) {
                            Log.e("AutomaticSDK", "Couldn't parse hard event!");
                            return;
                        }
                        for (HardEventListener listener : hardEventListeners) {
                            listener.onHardEvent(hardEvent);
                        }
                        break;

                    case 7:
                        IgnitionEvent ignitionEvent = (IgnitionEvent)SdkUtils.parseBundle(data, IgnitionEvent.class);
                        if (ignitionEvent == null) {
                            Log.e("AutomaticSDK", "Couldn't parse IgnitionEvent!");
                            return;
                        }
                        // Listeners are notified only when the event is not within 2 s of one
                        // already received.
                        if (!isDuplicateIgnitionEvent(ignitionEvent)) {
                            // Only accepted events are stored, and every later event is compared
                            // against all of them.
                            recentIgnitionEvents.add(ignitionEvent);
                            for (IgnitionEventListener listener : ignitionEventListeners) {
                                listener.onIgnitionEvent(ignitionEvent);
                            }
                        }
                        break;

                    case 10:
                        Location locationEvent = (Location)SdkUtils.parseBundle(data, Location.class);
                        if (locationEvent == null) {
                            Log.e("AutomaticSDK", "Couldn't parse Location!");
                            return;
                        }
                        for (LocationEventListener listener : locationEventListeners) {
                            listener.onLocationEvent(locationEvent);
                        }
                        break;

                    case 11:
                        MILEvent milEvent = (MILEvent)SdkUtils.parseBundle(data, MILEvent.class);
                        if (milEvent == null) {
                            Log.e("AutomaticSDK", "Couldn't parse MIL Event!");
                            return;
                        }
                        for (MILEventListener listener : milEventListeners) {
                            listener.onMILEvent(milEvent);
                        }
                        break;

                    case 9:
                        TripEnded tripEnded = (TripEnded)SdkUtils.parseBundle(data, TripEnded.class);
                        if (tripEnded == null) {
                            Log.e("AutomaticSDK", "Couldn't parse TripEnded!");
                            return;
                        }
                        for (TripEndedListener listener : tripEndedListeners) {
                            listener.onTripEnded(tripEnded);
                        }
                        break;

                    case 6:
                        // Logged out.
                        for (ConnectionStateListener connectionStateListener : connectionStateListeners) {
                            connectionStateListener.onLogout();
                        }
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                notifyBindingResponse(false, new SdkError(Error.UNKNOWN, "Error sending auth request to the Service."));
            }
        }
    }

    /**
     * The token refresh runs on its own background-priority thread because it is a blocking
     * network call. Its result is posted back to the main looper.
     */
    private void refreshTokenAndAuthenticate(final Boolean authenticate) {
        new Thread(new Runnable() {
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                final boolean refreshed = clientCredentials.refreshToken(AuthSession.getInstance().getAccessToken());
                postRefreshResult (refreshed, authenticate.booleanValue());
            }
        }).start();
    }

    private void postRefreshResult(final boolean refreshed, final boolean authenticate) {
        if (context != null) {
            new Handler(context.getMainLooper()).post (new Runnable() {
                public void run() {
                    if (!refreshed) {
                        // Only a failure is reported here; nothing schedules another attempt.
                        notifyBindingResponse (false, new SdkError(Error.UNKNOWN, "Error refreshing token:  app will try again later."));
                    } else if (refreshed && authenticate) {
                        try {
                            sendAuthRequest();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            notifyBindingResponse (false, new SdkError(Error.UNKNOWN, "Error refreshing token:  app will try again later."));
                        }
                    }
                }
            });
        } else {
            notifyBindingResponse(false, new SdkError(Error.UNKNOWN, "Could not refresh token because context was null.  (Will try again) May need to re-initialize app."));
        }
    }

    /**
     * serviceAuthenticated always mirrors the last reported result. When success is false, error
     * must be non-null because its message is logged.
     */
    private void notifyBindingResponse(boolean success, SdkError error) {
        serviceAuthenticated = success;
        if (!success) {
            Log.e("AutomaticSDK", error.mMessage);
        }
        if (bindingCallback != null) {
            bindingCallback.onBindingResponse(success, error);
        }
    }
    /**
     * Checks whether an ignition event is a duplicate of one that was already received.
     *
     * @param event
     * The ignition event that occured.
     *
     * @return boolean true if the event should not be sent forward.
     */
    private boolean isDuplicateIgnitionEvent(IgnitionEvent event) {
        // If the time difference to a received event is < 2 seconds, it is a duplicate event
        // that we should ignore.
        for (IgnitionEvent recent : recentIgnitionEvents) {
            // The delta is the new event's time minus each stored event's time, in milliseconds.
            // For example, 11_500 - 10_000 = 1500, which is under 2000, so the event is dropped. A
            // new event older than a stored one gives a negative delta and is dropped too.
            Long delta = event.created - recent.created; // delta in milliseconds
            if (delta < (TimeUnit.SECONDS.toMillis(2))) {
                Log.w("AutomaticSDK", "Ignition event was duplicate! Did not send through to client ( delta " + delta + " ms)");
                return true;
            }
        }

        return false;
    }

    /**
     * Notify any and all registered driving state listeners with an updated state.
     * @param state
     */
    private void notifyDriveState(DriveState state) {
        for (DriveStateListener listener : driveStateListeners) {
            listener.onDriveStateChanged(state);
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The bound flag and messenger must be set before sending, because send() silently
            // drops messages while serviceMessenger is null.
            serviceBound = true;

            serviceMessenger = new Messenger(service);

            android.util.Log.i("AutomaticSDK", "Attached.");

            // at this point, we can sendHandshake.
            ServiceRequest.Handshake handshake = new ServiceRequest.Handshake(clientCredentials.getClientId());

            try {
                send(handshake);
            } catch (RemoteException e) {
                e.printStackTrace();
                notifyBindingResponse(false, new SdkError(Error.UNKNOWN, "Error sending handshake request to the Service."));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
            serviceMessenger = null;

            android.util.Log.w("AutomaticSDK", "Disconnected.");
        }
    };

    protected void sendHandshake() throws RemoteException {
        ServiceRequest.Handshake handshake = new ServiceRequest.Handshake(clientCredentials.getClientId());
        send(handshake);
    }

    /**
     * The request carries the enum names from scopeNames(), not the server names used in the login
     * URL.
     */
    protected void sendAuthRequest() throws RemoteException {
        ServiceRequest.Auth auth = new ServiceRequest.Auth(clientCredentials.getClientId(), scopeNames(), AuthSession.getInstance().getAccessToken());
        send(auth);
    }

    /**
     * The payload travels as JSON under the FIELD_DATA key, and msg.what is the request's CMD.
     * When unbound, nothing is sent and no exception is raised.
     */
    protected void send(ServiceRequest.BaseRequest payload) throws RemoteException {
        Bundle data = new Bundle();
        data.putString("com.peltanor.sdk.FIELD_DATA", SdkUtils.mapper().toJson(payload));
        Message msg = Message.obtain(null, payload.CMD, data);

        if (replyMessenger == null) {
            // The reply Messenger is created once and reused, so all replies reach one
            // ServiceHandler. Handler() binds to the looper of the thread making the first send,
            // so that thread must have one.
            replyMessenger = new Messenger(new ServiceHandler());
        }
        msg.replyTo = replyMessenger;
        if (serviceMessenger != null) {
            serviceMessenger.send(msg);
        } else {
            Log.e("AutomaticSDK", "Error: Service binding was null.  Didn't send message.");
        }
    }

    protected void doUnbindService() {
        if (serviceBound) {
            if (serviceMessenger != null) {
                // first, disconnect
                try {
                    ServiceRequest.Disconnect disconnect = new ServiceRequest.Disconnect();
                    // Disconnect is sent while the messenger is still usable. A RemoteException is
                    // ignored so the unbind below still happens.
                    send(disconnect);
                } catch (RemoteException e) {

                }
            }

            context.unbindService(serviceConnection);
            // The flag is reset here because onServiceDisconnected is not called for a normal
            // unbind.
            serviceBound = false;
            android.util.Log.i("AutomaticSDK", "Unbinding.");
        } else {
            android.util.Log.i("AutomaticSDK", "Service is already unbound.");
        }
    }
    //endregion

    //endregion

    //region Public Service Triggers
    /**
     * Get the current user.
     * @return User
     */
    public User getUser() {
        if (!isLoggedIn()) {
            throw new AutomaticSdkException("Must be logged in!");
        }
        return AuthSession.getInstance().getUser();
    }

    /**
     * Request a state command.  If complete, the DriveState listener will trigger.
     * @throws RemoteException if the service is disconnected.
     */
    public void queryCurrentDriveState() throws RemoteException {
        // The reply reaches the drive state listeners through the State message branch.
        send(new ServiceRequest.State());
    }

    /**
     * Query connected adapter info; triggers a connectedAdapterInfo response
     *
     * @throws RemoteException
     */
    public void queryConnectedAdapterInfo() throws RemoteException {
        // The reply goes only to the single core app query listener.
        send(new ServiceRequest.ConnectedAdapterInfo());
    }
    //endregion

    //region Public Listeners
    /**
     * Adds a connection state listener, which triggers callbacks for onConnect, onDisconnect and onLogout events.
     *
     * @param connectionStateListener
     */
    public void addConnectionStateListener(ConnectionStateListener connectionStateListener) {
        // Listener lists are plain ArrayLists iterated on the handler thread. Adding or removing a
        // listener from inside its own callback throws ConcurrentModificationException.
        if (!connectionStateListeners.contains(connectionStateListener)) {
            connectionStateListeners.add(connectionStateListener);
        } else {
            Log.w("AutomaticSDK", "Not adding listener that was already added.");
        }
    }

    /**
     * Adds an Ignition event listener, which triggers callbacks for ignition events.
     * @param ignitionEventListener
     */
    public void addIgnitionEventListener(IgnitionEventListener ignitionEventListener) {
        if (!ignitionEventListeners.contains(ignitionEventListener)) {
            this.ignitionEventListeners.add(ignitionEventListener);
        } else {
            Log.w("AutomaticSDK", "Not adding listener that was already added.");
        }
    }

    /**
     * Adds a hard accel / hard brake event listener.
     * @param hardEventListener
     */
    public void addHardEventListener(HardEventListener hardEventListener) {
        if (!hardEventListeners.contains(hardEventListener)) {
            this.hardEventListeners.add(hardEventListener);
        } else {
            Log.w("AutomaticSDK", "Not adding listener that was already added.");
        }
    }

    /**
     * Adds a Location event listener, which triggers callbacks for location updates.
     *
     * @param locationEventListener
     */
    public void addLocationEventListener(LocationEventListener locationEventListener) {
        if (!locationEventListeners.contains(locationEventListener)) {
            this.locationEventListeners.add(locationEventListener);
        } else {
            Log.w("AutomaticSDK", "Not adding listener that was already added.");
        }
    }

    /**
     * Adds an MIL updated event listener, which triggers a callback when the MIL info is updated.
     *
     * @param milEventListener
     */
    public void addMILEventListener(MILEventListener milEventListener) {
        if (!milEventListeners.contains(milEventListener)) {
            this.milEventListeners.add(milEventListener);
        } else {
            Log.w("AutomaticSDK", "Not adding listener that was already added.");
        }
    }

    /**
     * Adds a trip ended listener, which triggers a callback when a trip has ended.
     *
     * @param tripEndedListener
     */
    public void addTripEndedListener(TripEndedListener tripEndedListener) {
        if (!tripEndedListeners.contains(tripEndedListener)) {
            this.tripEndedListeners.add(tripEndedListener);
        } else {
            Log.w("AutomaticSDK", "Not adding listener that was already added.");
        }
    }

    /**
     * Adds a DriveState listener, which is notified of drive state updates.
     * @param driveStateListener
     */
    public void addDriveStateListener(DriveStateListener driveStateListener) {
        if (!driveStateListeners.contains(driveStateListener)) {
            this.driveStateListeners.add(driveStateListener);
        } else {
            Log.w("AutomaticSDK", "Not adding listener that was already added.");
        }
    }

    /**
     * There is a single listener; a new one replaces the old, and null clears it.
     */
    public void setAutomaticCoreAppQueryListener(AutomaticCoreAppQueryListener coreAppQueryListener) {
        this.coreAppQueryListener = coreAppQueryListener;
    }

    public void removeIgnitionEventListener(IgnitionEventListener ignitionEventListener) {
        if (ignitionEventListeners.contains(ignitionEventListener)) {
            ignitionEventListeners.remove(ignitionEventListener);
        } else {
            Log.w("AutomaticSDK", "Listener wasn't added; can't remove.");
        }
    }

    public void removeHardEventListener(HardEventListener hardEventListener) {
        if (hardEventListeners.contains(hardEventListener)) {
            hardEventListeners.remove(hardEventListener);
        } else {
            Log.w("AutomaticSDK", "Listener wasn't added; can't remove.");
        }
    }

    public void removeConnectionStateListener(ConnectionStateListener connectionStateListener) {
        if (connectionStateListeners.contains(connectionStateListener)) {
            connectionStateListeners.remove(connectionStateListener);
        } else {
            Log.w("AutomaticSDK", "Listener wasn't added; can't remove.");
        }
    }

    public void removeLocationEventListener(LocationEventListener locationEventListener) {
        if (locationEventListeners.contains(locationEventListener)) {
            locationEventListeners.remove(locationEventListener);
        } else {
            Log.w("AutomaticSDK", "Listener wasn't added; can't remove.");
        }
    }

    public void removeMILEventListener(MILEventListener milEventListener) {
        if (milEventListeners.contains(milEventListener)) {
            milEventListeners.remove(milEventListener);
        } else {
            Log.w("AutomaticSDK", "Listener wasn't added; can't remove.");
        }
    }

    public void removeTripEndedListener(TripEndedListener tripEndedListener) {
        if (tripEndedListeners.contains(tripEndedListener)) {
            tripEndedListeners.remove(tripEndedListener);
        } else {
            Log.w("AutomaticSDK", "Listener wasn't added; can't remove.");
        }
    }

    public void removeDriveStateListener(DriveStateListener driveStateListener) {
        if (driveStateListeners.contains(driveStateListener)) {
            driveStateListeners.remove(driveStateListener);
        } else {
            Log.w("AutomaticSDK", "Listener wasn't added; can't remove.");
        }
    }
    //endregion

    static class ElmDevice {
        /**
         * The mac is stored as given, while the prefs key is upper-cased. The fields are public so
         * the JSON mapper can read and write them. shared_secret is null until privileges are
         * installed, and again after a failed challenge.
         */
        public String mac;
        public String id;
        public String connectionStatus;
        public byte[] shared_secret;
        public ElmDevice(String mac, String id) {
            this.mac = mac;
            this.id = id;
        }
        public ElmDevice(String mac) {
            this.mac = mac;
        }
    }
}
