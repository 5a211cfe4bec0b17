package com.draradex.android.sdk.location;

import android.content.BroadcastReceiver;

/**
 * The base broadcast receiver for the device holding service.
 */
public abstract class DraradexDeviceHoldingReceiver extends BroadcastReceiver
{
}
