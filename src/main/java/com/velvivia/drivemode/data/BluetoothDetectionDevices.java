package com.velvivia.drivemode.data;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Qualifies the preference of the Bluetooth devices that start the app.
 */
@Qualifier
@Retention(RUNTIME)
public @interface BluetoothDetectionDevices {
}
