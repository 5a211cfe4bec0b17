/*
 * Makes sure the app has a platform account with a registered device, creating and saving them
 * when needed, and returns that account. getOrCreateAccount is the blocking call used by the
 * authenticator, and accountFlowable wraps the same call for reactive callers. When the current
 * account already has a device, it is returned as is, with no registration or storage work.
 */
package com.velvivia.drivemode.account.authenticator;

import android.accounts.Account;
import android.os.Bundle;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.wrapper.AccountManagerWrapper;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.entity.Device;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.account.model.DeviceManager;
import com.velvivia.drivemode.account.model.SessionManager;
import com.velvivia.drivemode.location.model.LocationSyncManager;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.Flowable;

import java.io.IOException;

import javax.inject.Inject;

public class AuthenticatorHelper {

    private final AccountManagerWrapper accountManagerWrapper;
    private final DMAccountManager accountManager;
    private final DeviceManager deviceManager;
    private final SessionManager sessionManager;
    private final LocationSyncManager locationSyncManager;

    @Inject
    AuthenticatorHelper(AccountManagerWrapper accountManagerWrapper,
                        DMAccountManager accountManager,
                        DeviceManager deviceManager,
                        SessionManager sessionManager,
                        LocationSyncManager locationSyncManager) {
        this.accountManagerWrapper = accountManagerWrapper;
        this.accountManager = accountManager;
        this.deviceManager = deviceManager;
        this.sessionManager = sessionManager;
        this.locationSyncManager = locationSyncManager;
    }

    /**
     * synchronized lets only one caller at a time run the check-and-create steps; the thread
     * assertion keeps the blocking device registration and token lookup off the main thread.
     */
    synchronized DMAccount getOrCreateAccount() throws IOException {
        ThreadUtils.assertNotMainThread();
        DMAccount account = accountManager.getCurrentAccount();
        // A missing account and an account without a device both take the creation path; an
        // existing platform Account is reused, and the old session is cleared first.
        if (account == null || account.getDevice() == null) {
            sessionManager.clearSession();
            Account platformAccount = account != null ? account.getAccount() :
                    new Account("Drivemode account", "com.dravero.android.account.DMAccountType");
            Device device = deviceManager.registerDevice();
            account = new DMAccount(platformAccount, device, null);
            // The account is saved before the push token and sync steps. An exception in those
            // steps still propagates, but the account is already stored. A platform account that
            // already exists cannot be added again, so the new device is stored on it instead.
            Bundle userData = account.toBundle();
            if (!accountManagerWrapper.addAccountExplicitly(platformAccount, null, userData)) {
                accountManager.storeAccountUserData(platformAccount, userData);
            }
            String pushToken = FirebaseInstanceId.getInstance().getToken();
            // The push token can be null when none has been issued yet; sending is then skipped
            // and the account is still returned.
            if (pushToken != null) {
                deviceManager.sendPushToken(pushToken, device.getId());
            }
            locationSyncManager.setupSync(platformAccount);
        }
        return account;
    }

    public Flowable<DMAccount> accountFlowable() {
        // fromCallable waits for a subscriber before calling, then emits the account once or the
        // IOException as an error; the subscriber must run it off the main thread, as
        // getOrCreateAccount asserts.
        return Flowable.fromCallable(this::getOrCreateAccount);
    }
}
