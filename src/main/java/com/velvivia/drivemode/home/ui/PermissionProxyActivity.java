/*
 * Acts as a pass-through activity that asks for runtime permissions and returns the outcome to its
 * caller as an activity result. onCreate reads the permission names and request code from the
 * intent and requests only those still denied. When none are denied, it builds an all-granted
 * answer and calls onRequestPermissionsResult directly. The permissionShowing flag is saved across
 * recreation. It stops a recreated instance from asking again and lets a pending request set the
 * result and finish at most once. Lifecycle events are forwarded to ContentActivityHelper in the
 * same pattern as NewFeatureActivity.
 */
package com.velvivia.drivemode.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.dagger.ActivityModule;
import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.DriveModeActivityModule;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * リクエストで "permissions(String[])"、"permissions_type(int)" を指定すること
 */
public class PermissionProxyActivity extends DaggerActivity {

    @Inject
    ContentActivityHelper contentActivityHelper;

    @Inject
    OverlayServiceFacade overlayServiceFacade;

    /**
     * Request code passed to requestPermissions and returned under the same extra key; it is -1
     * when the launch intent carries no value.
     */
    private int permissionsType;
    private String[] permissions;
    /**
     * Set when a request is issued and cleared when its result is delivered; finish skips
     * closeMenu while it is set.
     */
    private boolean permissionShowing;

    public static Intent createIntent(Context context, String[] permissions, int permissionsType) {
        Intent intent = new Intent(context, PermissionProxyActivity.class);
        intent.putExtra("permissions", permissions);
        intent.putExtra("permissions_type", permissionsType);
        return intent;
    }
    public PermissionProxyActivity() {
        permissionShowing = false;
    }

    @Override
    public void finish() {
        // While a request is pending the menu is left as it is; otherwise it is closed before the
        // activity finishes.
        if(!permissionShowing) {
            contentActivityHelper.closeMenu(this);
        }
        super.finish();
        contentActivityHelper.applyTransition(this);
    }

    @Override
    protected List<Object> getModules() {
        return Arrays.asList(
                new ActivityModule(this),
                new DriveModeActivityModule()
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.home.ui.PermissionProxyActivity");
        super.onCreate(savedInstanceState);
        contentActivityHelper.observeEvents(this, savedInstanceState);
        if(savedInstanceState != null) {
            // Restoring the flag makes a recreated activity wait for the first request's result
            // instead of prompting again.
            permissionShowing = savedInstanceState.getBoolean("permission_showing", false);
        }
        Intent intent = getIntent();
        permissions = intent.getStringArrayExtra("permissions");
        permissionsType = intent.getIntExtra("permissions_type", -1);

        if(!permissionShowing) {
            permissionShowing = true;
            String[] permissions = PermissionUtils.getDeniedPermissions(this, this.permissions);
            // For example, asking for two permissions that are both already granted gives an empty
            // denied list. A grant array of two PERMISSION_GRANTED values is then built for the
            // full list and delivered at once.
            if(permissions.length == 0) {
                int[] grant = new int[this.permissions.length];
                Arrays.fill(grant, PackageManager.PERMISSION_GRANTED);

                onRequestPermissionsResult(permissionsType, this.permissions, grant);
            } else {
                // Only the denied subset is requested, so the result delivered later lists just
                // those permissions, not the full set from the intent.
                ActivityCompat.requestPermissions(this, permissions, permissionsType);
            }
        }
    }

    @Override
    protected void onDestroy() {
        contentActivityHelper.unsubscribe(this);
        super.onDestroy();
        permissionShowing = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.logResults(permissions, grantResults);

        Intent intent = new Intent();
        intent.putExtra("permissions_type", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grant_result", grantResults);


        // The flag check sets the result and calls finish at most once per request; a result that
        // arrives when no request is pending is ignored.
        if(permissionShowing) {
            permissionShowing = false;
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.home.ui.PermissionProxyActivity");
        super.onResume();
        contentActivityHelper.onRestart(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        contentActivityHelper.onSaveState(this, outState);
        outState.putBoolean("permission_showing", permissionShowing);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.home.ui.PermissionProxyActivity");
        super.onStart();
        contentActivityHelper.onAttach(this);
        if(permissionShowing) {
            // While a request is pending, the overlay main menu is set to HIDDEN each time the
            // activity starts.
            overlayServiceFacade.setMainMenuState(OverlayServiceFacade.MainMenuState.HIDDEN);
        }
    }

    @Override
    protected void onStop() {
        contentActivityHelper.onLowMemory(this);
        super.onStop();
    }

}
