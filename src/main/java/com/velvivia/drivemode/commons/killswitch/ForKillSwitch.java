package com.velvivia.drivemode.commons.killswitch;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Qualifies the Realtime Database reference under which the kill switch lists the killed versions.
 */
@Qualifier
@Retention(RUNTIME)
public @interface ForKillSwitch {
}
