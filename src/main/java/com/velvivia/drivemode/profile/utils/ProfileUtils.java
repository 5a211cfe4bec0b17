/*
 * Injectable singleton with no state; its constructor does nothing.
 */
package com.velvivia.drivemode.profile.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProfileUtils {

    @Inject
    public ProfileUtils() {

    }
}
