package com.velvivia.android.dagger.annotation;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Qualifies a binding that belongs to an activity (its Context or its graph), as opposed to the plain
 * binding of the same type.
 */
@Qualifier
@Retention(RUNTIME)
public @interface ForActivity {
}
