package com.velvivia.drivemode.data;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Qualifies the app's default preferences (SharedPreferences and their RxSharedPreferences).
 */
@Qualifier
@Retention(RUNTIME)
public @interface DefaultSharedPreferences {
}
