package com.draradex.android.sdk.location;

import android.content.BroadcastReceiver;

/**
 * The base broadcast receiver for the Activity Recognition service.
 */
public abstract class DraradexActivityRecognitionReceiver extends BroadcastReceiver
{
}
