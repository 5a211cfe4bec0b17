/*
 * Keeps one platform account of the DMAccountType type, rebuilds a DMAccount from that account's
 * stored user data on each read, and drives the server calls and content syncs tied to it.
 * getCurrentAccount is the shared lookup, so callers see what the platform store holds at call
 * time rather than a cached copy. The usual flow is loadOrCreateAccount to add or authenticate the
 * platform account, then updateAccount, which creates the user on the server when a user first
 * appears, turns on sync for every provider authority and requests a sync at once. syncAccount
 * refreshes the user from the server during a sync pass, and removeAccount deletes the platform
 * account and clears the session.
 */
package com.velvivia.drivemode.account.model;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OnAccountsUpdateListener;
import android.content.ContentResolver;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.wrapper.AccountManagerWrapper;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.entity.Device;
import com.velvivia.drivemode.account.entity.User;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.datasource.misc.error.ApiErrorMessage;
import com.dravero.datasource.misc.error.ApiErrorUtils;
import com.dravero.datasource.misc.error.ApiException;
import com.dravero.datasource.misc.sync.SyncResultHelper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import kotlin.Unit;

import timber.log.Timber;

/**
 * Wraps the platform AccountManager for the single account of type
 * com.dravero.android.account.DMAccountType, announcing creation, updates, syncs and removal
 * through separate subjects.
 */
public class DMAccountManager {

    private static final String TAG = DMAccountManager.class.getSimpleName();
    private final DrivemodeConfig drivemodeConfig;

    /**
     * Maps server resource paths to the content provider authorities synced for the account. This
     * class reads only the values, in enableSync and requestSyncAll.
     */
    public static final Map<String, String> providerAuthorities;

    static {
        providerAuthorities = new HashMap<>();
        providerAuthorities.put("/users/self", "com.dravero.android.accountsyncprovider");
        providerAuthorities.put("/applications", "com.dravero.android.favoritesprovider");
        providerAuthorities.put("/destinations", "com.dravero.android.destinationsprovider");
        providerAuthorities.put("/preferences", "com.dravero.android.preferenceprovider");
        providerAuthorities.put("/messages/preset", "com.dravero.android.message.PresetMessageProvider");
        providerAuthorities.put("/locations", "com.dravero.android.locationsprovider");
        providerAuthorities.put("/destinations/recent", "com.dravero.android.recentdestinationsprovider");
        providerAuthorities.put("/reward/miles", "com.dravero.android.rewardmilesprovider");
    }

    /**
     * These subjects are serialized so that onNext can be called from io scheduler threads and
     * from handler callbacks without breaking the stream contract. Being publish subjects, they
     * pass events only to observers already subscribed.
     */
    private final Subject<DMAccount> createdAccountSubject = PublishSubject.<DMAccount>create().toSerialized();
    private final Subject<DMAccount> updatedAccountSubject = PublishSubject.<DMAccount>create().toSerialized();
    private final Subject<DMAccount> syncedAccountSubject = PublishSubject.<DMAccount>create().toSerialized();
    private final Subject<Unit> removedSubject = PublishSubject.<Unit>create().toSerialized();
    private final AccountManagerWrapper accountManager;
    private final Handler handler;
    private final UserGateway userGateway;
    private final SessionManager sessionManager;
    /**
     * Keeps the registered flag in DrivemodeConfig matched to whether an account of this type
     * exists, each time the device's accounts change.
     */
    private final OnAccountsUpdateListener accountsUpdateListener = new OnAccountsUpdateListener() {
        @Override
        public void onAccountsUpdated(Account[] accounts) {
            DMAccount account = getCurrentAccount();
            boolean isRegistered = account != null;
            drivemodeConfig.setAccountRegistered(isRegistered);
        }
    };

    public DMAccountManager(AccountManagerWrapper accountManager, Handler handler, UserGateway userGateway, SessionManager sessionManager, DrivemodeConfig drivemodeConfig) {
        this.accountManager = accountManager;
        this.handler = handler;
        this.userGateway = userGateway;
        this.sessionManager = sessionManager;
        this.drivemodeConfig = drivemodeConfig;
        // Because updateImmediately is false, the listener fires only on later account changes, so
        // the config flag is not refreshed when the manager is constructed.
        this.accountManager.addAccountsUpdatedListener(accountsUpdateListener, handler, false);
    }

    /**
     * Reads Device and User from the platform account's user data and returns a new DMAccount on
     * every call.
     */
    private DMAccount createDMAccount(Account account) {
        Device device = Device.fromUserData(accountManager, account);
        User user = User.fromUserData(accountManager, account);
        return new DMAccount(account, device, user);
    }

    /**
     * future.getResult throws if the add or token request failed or was cancelled. If it returns
     * but no account of the type exists, the bundle's error message becomes an
     * IllegalStateException. Otherwise the first account is wrapped.
     */
    private DMAccount getAccountFromFuture(AccountManagerFuture<Bundle> future) throws Exception {
        Account[] accounts = accountManager.getAccountsByType("com.dravero.android.account.DMAccountType");
        Bundle accountData = future.getResult();
        if (accounts.length == 0) {
            throw new IllegalStateException(accountData.getString(AccountManager.KEY_ERROR_MESSAGE));
        }
        return createDMAccount(accounts[0]);
    }

    /**
     * Each value is read with getString, so a bundle entry that is not a String is stored as null
     * user data.
     */
    public void storeAccountUserData(Account account, Bundle userData) {
        for (String key : userData.keySet()) {
            accountManager.setUserData(account, key, userData.getString(key));
        }
    }

    /**
     * With no account of the type, asks the authenticator to add one for the DmAuthToken token
     * type; otherwise it requests an auth token for the first account. In both cases the callback
     * receives the future on the given handler.
     */
    private void addAccount(AccountManagerCallback<Bundle> callback, Handler handler) {
        Account[] accounts = accountManager.getAccountsByType("com.dravero.android.account.DMAccountType");
        if (accounts.length == 0) {
            accountManager.addAccount("com.dravero.android.account.DMAccountType", "DmAuthToken", null, null, null, callback, handler);
        } else {
            accountManager.getAuthToken(accounts[0], "com.dravero.android.account.DMAccountType", null, null, callback, handler);
        }
    }

    /**
     * A null emitter means there is no one to notify, so the future is not read at all. Otherwise
     * the account, or whatever getAccountFromFuture throws, settles the Single.
     */
    private void emitAccountFromFuture(final AccountManagerFuture<Bundle> future, SingleEmitter<DMAccount> emitter) {
        if (emitter != null) {
            try {
                DMAccount account = getAccountFromFuture(future);
                emitter.onSuccess(account);
            } catch (Exception e) {
                emitter.onError(e);
            }
        }
    }

    /**
     * Signs in to Firebase with the user's custom token and blocks on each task through
     * Tasks.await, so it must run off the main thread. After reloading the Firebase user, it sets
     * the email and display name only when Firebase has none, leaving existing values as they are.
     * Execution and interrupt failures are logged and not rethrown, so they do not fail the
     * caller's update or sync.
     */
    private void configureFirebase(User user) throws IOException {
        try {
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            Task<AuthResult> authTask = firebaseAuth.signInWithCustomToken(user.getCustomToken());
            FirebaseUser firebaseUser = Tasks.await(authTask).getUser();
            Tasks.await(firebaseUser.reload());
            if (TextUtils.isEmpty(firebaseUser.getEmail())) {
                Tasks.await(firebaseUser.updateEmail(user.getEmail()));
            }
            if (TextUtils.isEmpty(firebaseUser.getDisplayName())) {
                UserProfileChangeRequest request = new UserProfileChangeRequest.Builder().setDisplayName(user.getName()).build();
                Tasks.await(firebaseUser.updateProfile(request));
            }
        } catch (ExecutionException | InterruptedException e) {
            Timber.e(e, "Could not configure Firebase at this time.");
        }
    }

    /**
     * Posts the account's user to the server. On success it swaps in the server's user, writes the
     * whole account bundle into the platform user data, and then configures Firebase. A failed
     * response becomes an ApiException when its error body parses, and a plain IOException
     * otherwise. It shares the instance lock with syncAccount, so their writes to the stored user
     * data do not interleave.
     */
    private synchronized void createUserOnServer(DMAccount account) throws IOException {
        ThreadUtils.checkNotOnMainThread();
        retrofit2.Response<User> resp = userGateway.blockingCreate(account.getUser()).execute();
        if (resp.isSuccessful()) {
            User user = resp.body();
            account.setUser(user);
            storeAccountUserData(account.getAccount(), account.toBundle());
            configureFirebase(user);
        } else {
            ApiErrorMessage msg = ApiErrorUtils.parseErrorBody(resp);
            if (msg != null) {
                throw new ApiException(msg);
            } else {
                throw new IOException("Api error?");
            }
        }
    }

    /**
     * Updates the account. If the account newly has a user, the user is created on the server first.
     */
    public synchronized Completable updateAccount(DMAccount account) {
        Log.d(TAG, "update");
        // The current account is read when updateAccount is called, not at subscription. An
        // account must already exist: with none, currAcnt is null and the subscription ends in
        // onError.
        DMAccount currAcnt = getCurrentAccount();
        return Completable.create(emitter -> {
            try {
                // A stored account without a user, given an incoming account that has one, counts
                // as the first registration, so the user is created on the server and
                // accountCreated fires. Any other combination only emits on accountUpdated, with
                // no server call.
                if (currAcnt.getUser() == null && account.getUser() != null) {
                    createUserOnServer(account);
                    createdAccountSubject.onNext(account);
                    // enableSync and requestSyncAll look up the current platform account again
                    // rather than using the account passed in.
                    enableSync();
                    requestSyncAll();
                    emitter.onComplete();
                } else {
                    updatedAccountSubject.onNext(account);
                    enableSync();
                    requestSyncAll();
                    emitter.onComplete();
                }
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * These streams are hot, so events emitted before a subscription are not delivered to it.
     */
    public Observable<DMAccount> accountCreated() {
        return createdAccountSubject;
    }

    /**
     * Runs inside a sync pass. It fetches the user with getSelf, then stores the user and
     * configures Firebase as createUserOnServer does, and emits on accountSynced. An HTTP failure
     * is recorded into syncResult by its status code, and an IOException increments
     * numIoExceptions, so the sync framework sees the error instead of a thrown exception.
     */
    public synchronized void syncAccount(SyncResult syncResult) {
        ThreadUtils.checkNotOnMainThread();
        DMAccount account = getCurrentAccount();
        try {
            retrofit2.Response<User> resp = userGateway.getSelf().execute();
            if (resp.isSuccessful()) {
                User user = resp.body();
                account.setUser(user);
                storeAccountUserData(account.getAccount(), account.toBundle());
                configureFirebase(user);
                syncedAccountSubject.onNext(account);
            } else {
                SyncResultHelper.Companion.recordHttpError(syncResult, resp.code());
            }
        } catch (IOException e) {
            Timber.w(e);
            syncResult.stats.numIoExceptions++;
        }
    }

    public Observable<DMAccount> accountUpdated() {
        return updatedAccountSubject;
    }

    public Observable<DMAccount> accountSynced() {
        return syncedAccountSubject;
    }

    public Observable<Unit> accountRemoved() {
        return removedSubject;
    }

    /**
     * Adds a new account if none exists; otherwise loads the existing account.
     *
     * @return the loaded or created account
     */
    public Single<DMAccount> loadOrCreateAccount() {
        Log.d(TAG, "loadOrCreate");
        return Single.<DMAccount>create(emitter -> {
            // The platform calls this callback on the handler's thread and settles the Single
            // there, so downstream work continues on that thread unless observeOn is used;
            // subscribeOn only moves the addAccount call.
            AccountManagerCallback<Bundle> callback = future -> emitAccountFromFuture(future, emitter);
            addAccount(callback, handler);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Removes the current account if it exists.
     *
     * @return the result of the removal, or true if there was no account
     */
    public Single<Boolean> removeAccount() {
        Log.d(TAG, "remove");
        return Single.<Boolean>create(bSingleEmitter -> {
            // The callback settles the Single with the platform's Boolean removal result, or with
            // the exception getResult throws.
            AccountManagerCallback<Boolean> callback = future -> {
                try {
                    bSingleEmitter.onSuccess(future.getResult());
                } catch (Exception e) {
                    bSingleEmitter.onError(e);
                }
            };
            DMAccount account = getCurrentAccount();
            if (account != null) {
                // removedSubject fires and the session is cleared right after removal is
                // requested, before the callback reports whether it succeeded.
                accountManager.removeAccount(account.getAccount(), callback, handler);
                removedSubject.onNext(Unit.INSTANCE);
                sessionManager.clearSession();
            } else {
                // With no account there is nothing to remove, but the same removal events run and
                // the Single succeeds with true at once.
                removedSubject.onNext(Unit.INSTANCE);
                sessionManager.clearSession();
                bSingleEmitter.onSuccess(true);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Requests a manual sync of the accountsyncprovider authority only, and only when an account
     * with a user exists.
     */
    public void requestManualSync() {
        DMAccount account = getCurrentAccount();
        if (account != null && account.hasUser()) {
            Bundle extras = new Bundle();
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            extras.putString("source", "DMAccountManager.requestManualSyncOfAccount");
            ContentResolver.requestSync(getCurrentAccount().getAccount(), "com.dravero.android.accountsyncprovider",
                    extras);
        }
    }

    /**
     * Queues a sync of every authority in providerAuthorities for the current account. An account
     * must exist, because getCurrentAccount is dereferenced directly.
     */
    public void requestSyncAll() {
        for (String authority : providerAuthorities.values()) {
            Bundle extras = new Bundle();
            extras.putString("source", "DMAccountManager.requestSyncAll");
            ContentResolver.requestSync(getCurrentAccount().getAccount(), authority, extras);
        }
    }

    /**
     * Makes every authority syncable with automatic sync on, and adds a periodic sync every 86400
     * seconds (one day). A periodic sync is keyed by account, authority and extras, so calling
     * this again with the same empty extras replaces the schedule rather than adding another.
     */
    public void enableSync() {
        Account account = getCurrentAccount().getAccount();
        for (String authority : providerAuthorities.values()) {
            Bundle extras = new Bundle();
            ContentResolver.setIsSyncable(account, authority, 1);
            ContentResolver.setSyncAutomatically(account, authority, true);

            // The locations and account-sync authorities get no periodic sync, so of the eight
            // authorities, six are scheduled daily.
            if (authority.equals("com.dravero.android.locationsprovider") || authority.equals("com.dravero.android.accountsyncprovider")) {
                // Dont need period sync
                continue;
            }
            // Sync in 1 day
            ContentResolver.addPeriodicSync(account, authority, extras, 86400);
        }
    }

    /**
     * Returns null when no account of the type exists; when there are several, the first in the
     * array is used. Each call queries the platform again.
     */
    public DMAccount getCurrentAccount() {
        DMAccount currAcnt = null;
        Account[] accounts = accountManager.getAccountsByType("com.dravero.android.account.DMAccountType");
        if (accounts.length == 0) {
            Timber.d("no accounts found for the type");
        } else {
            currAcnt = createDMAccount(accounts[0]);
        }
        return currAcnt;
    }

    /**
     * True only when an account exists and a user can be read from its stored data. That data is
     * written after a successful create or getSelf response.
     */
    public boolean isDeviceRegistered() {
        DMAccount account = getCurrentAccount();
        return (account != null && account.getUser() != null);
    }
}
