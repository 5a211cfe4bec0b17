/*
 * Turns a sync push into a one-off ContentResolver sync for the current account and cancels that
 * account's periodic syncs. The message's resource value picks the provider authority through
 * DMAccountManager.providerAuthorities, and its source value is compared with the current device
 * id.
 */
package com.velvivia.drivemode.push.model;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;

import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import javax.inject.Inject;

public class SyncRoutingProcessor implements FcmMessageProcessor {

    private final DMAccountManager accountManager;

    @Inject
    SyncRoutingProcessor(DMAccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void process(RemoteMessage message) {
        Map<String, String> data = message.getData();
        String resource = data.get("resource");
        String source = data.get("source");
        String authority = DMAccountManager.providerAuthorities.get(resource);
        final DMAccount account = accountManager.getCurrentAccount();
        // With no current account nothing happens: there is no sync request and no periodic-sync
        // removal.
        if (account != null) {
            Account ac = account.getAccount();
            // No sync is requested when source equals this device's id, but the periodic-sync
            // removal below still runs in that case.
            if (!source.equals(account.getDevice().getId())) {
                Bundle extras = new Bundle();
                extras.putString("source", "SyncRoutingProcessor");
                ContentResolver.requestSync(ac, authority, extras);
            }
            // regular周期実行のものは停止する
            for (String providerName : DMAccountManager.providerAuthorities.values()) {
                ContentResolver.removePeriodicSync(account.getAccount(), providerName, Bundle.EMPTY);
            }
        }
    }

}
