package com.velvivia.drivemode.data;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Qualifies the preference that records whether the user skipped signing up.
 */
@Qualifier
@Retention(RUNTIME)
public @interface SkippedSignUp {
}
