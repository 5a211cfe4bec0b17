package com.velvivia.drivemode.commons.presentor.mortar.android;

import android.content.Intent;

/**
 * Callbacks matching Activity lifecycle events, which ActivityLifecycleOwner forwards to the
 * listeners registered for an activity's class.
 */
public interface ActivityLifecycleListener
{
    void onResume();

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRestart();

    void onStart();

    void onStop();

    void onNewIntent(Intent intent);

    void onDestroy();
}
