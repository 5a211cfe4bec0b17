package com.velvivia.drivemode.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.ToastUtils;

/**
 * Opens the store listing of an application like GooglePlayProxyActivity, with a ribbon over the
 * store that tells the user to come back once the app is installed.
 */
public class GooglePlayWithRibbonActivity extends GooglePlayProxyActivity {

    public static Intent createIntent(Context context, String applicationId) {
        return new Intent(context, GooglePlayWithRibbonActivity.class)
                .putExtra("extra_proxy_application_id", applicationId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ToastUtils.show(this, R.string.google_play_ribbon_text, Toast.LENGTH_LONG);
        }
    }
}
