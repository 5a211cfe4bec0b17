package com.velvivia.drivemode.data;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Qualifies the preference (or its changes) of starting on a Bluetooth connection.
 */
@Qualifier
@Retention(RUNTIME)
public @interface BluetoothDetection {
}
