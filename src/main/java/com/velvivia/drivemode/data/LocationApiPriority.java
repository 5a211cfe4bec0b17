package com.velvivia.drivemode.data;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Qualifies the location request priority that location updates are asked with.
 */
@Qualifier
@Retention(RUNTIME)
public @interface LocationApiPriority {
}
