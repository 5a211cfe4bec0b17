package com.velvivia.drivemode.data;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Qualifies the preferences file that analytics keeps apart from the app's settings.
 */
@Qualifier
@Retention(RUNTIME)
public @interface AnalyticsSharedPreferences {
}
