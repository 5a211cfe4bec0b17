package com.velvivia.drivemode.commons.thread;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Qualifies the Handler of the application's background HandlerThread, as opposed to the plain
 * Handler of the main thread.
 */
@Qualifier
@Retention(RUNTIME)
public @interface ForHandlerThread {
}
