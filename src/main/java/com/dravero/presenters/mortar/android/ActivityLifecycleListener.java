/*
 * Declares callbacks that mirror Android activity events: each lifecycle stage from create to
 * destroy, activity results, permission request results and new intents.
 */
package com.dravero.presenters.mortar.android;

import android.content.Intent;

public interface ActivityLifecycleListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults);

    void onNewIntent(Intent intent);

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();
}
