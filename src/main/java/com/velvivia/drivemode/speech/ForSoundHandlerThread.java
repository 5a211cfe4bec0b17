package com.velvivia.drivemode.speech;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Qualifies the Handler of the thread that plays feedback sounds.
 */
@Qualifier
@Retention(RUNTIME)
public @interface ForSoundHandlerThread {
}
