package com.velvivia.drivemode.data;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Qualifies the preference (or its changes) of keeping the notification shown at all times.
 */
@Qualifier
@Retention(RUNTIME)
public @interface AlwaysStayOnNotification {
}
