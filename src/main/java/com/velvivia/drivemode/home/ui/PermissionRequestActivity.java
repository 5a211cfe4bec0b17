package com.velvivia.drivemode.home.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.home.ui.screen.PermissionRequestScreen;
import com.velvivia.drivemode.home.ui.screen.RuntimePermissionRequestScreen;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.path.Path;

import javax.inject.Inject;

/**
 * Onboarding step that asks for notification access (PermissionRequestScreen) and then for the
 * runtime permissions (RuntimePermissionRequestScreen). Its permission groups are the ones the
 * rest of the app checks.
 */
public class PermissionRequestActivity extends MortarActivity {

    public static final String[] CONTACTS_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS
    };

    public static final String[] CONTACT_PERMISSIONS = CONTACTS_PERMISSIONS;

    public static final String[] PERMISSIONS_CONTACTS = CONTACTS_PERMISSIONS;

    public static final String[] PHONE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE
    };

    public static final String[] PERMISSIONS_PHONE = PHONE_PERMISSIONS;

    public static final String[] CALL_PERMISSIONS = {
            Manifest.permission.CALL_PHONE
    };

    public static final String[] SMS_PERMISSIONS = {
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS
    };

    public static final String[] PERMISSIONS_SMS = SMS_PERMISSIONS;

    /**
     * Reading and answering messages: SMS, the sender's contact and the phone state.
     */
    public static final String[] MESSAGE_PERMISSIONS = concat(SMS_PERMISSIONS, CONTACTS_PERMISSIONS, PHONE_PERMISSIONS);

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final String[] CALENDAR_PERMISSIONS = {
            Manifest.permission.READ_CALENDAR
    };

    /**
     * Without these the app does not start its overlay: contacts, phone and location.
     */
    public static final String[] REQUIRED_PERMISSIONS = concat(CONTACTS_PERMISSIONS, PHONE_PERMISSIONS, LOCATION_PERMISSIONS);

    /**
     * Everything onboarding asks for: the required ones, SMS and the accounts used to sign in.
     */
    public static final String[] PERMISSIONS = concat(REQUIRED_PERMISSIONS, SMS_PERMISSIONS,
            new String[]{Manifest.permission.GET_ACCOUNTS});

    @Inject
    ContentActivityHelper contentActivityHelper;

    public static Intent createIntent(Context context) {
        return createIntent(context, false);
    }

    /**
     * With shouldStartMain the home screen is opened once the permissions are granted. A running
     * instance is brought back to the front instead of starting a second one.
     */
    public static Intent createIntent(Context context, boolean shouldStartMain) {
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra("SHOULD_START_MAIN", shouldStartMain);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    private static String[] concat(String[]... groups) {
        int length = 0;
        for (String[] group : groups) {
            length += group.length;
        }
        String[] result = new String[length];
        int i = 0;
        for (String[] group : groups) {
            System.arraycopy(group, 0, result, i, group.length);
            i += group.length;
        }
        return result;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        // With notification access already on, only the runtime permissions are left to ask.
        return NotificationListenerService.isEnabled(this)
                ? RuntimePermissionRequestScreen.class : PermissionRequestScreen.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.home.ui.PermissionRequestActivity");
        super.onCreate(savedInstanceState);
        contentActivityHelper.observeEvents(this, savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        contentActivityHelper.unsubscribe(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.home.ui.PermissionRequestActivity");
        super.onResume();
        contentActivityHelper.onRestart(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        contentActivityHelper.onSaveState(this, outState);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.home.ui.PermissionRequestActivity");
        super.onStart();
        contentActivityHelper.onAttach(this);
    }

    @Override
    protected void onStop() {
        contentActivityHelper.onLowMemory(this);
        super.onStop();
    }
}
