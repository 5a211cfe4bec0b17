package com.velvivia.drivemode.analytics.annotation;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Qualifies the app's analytics tracker.
 */
@Qualifier
@Retention(RUNTIME)
public @interface AppTracker {
}
