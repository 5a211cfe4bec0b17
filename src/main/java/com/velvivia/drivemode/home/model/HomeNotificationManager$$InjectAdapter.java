/*
 * Dagger binding for HomeNotificationManager. get always builds a fresh instance with the
 * no-argument constructor and injects no members.
 */
package com.velvivia.drivemode.home.model;

import dagger.internal.Binding;

public final class HomeNotificationManager$$InjectAdapter extends Binding<HomeNotificationManager> {

    public HomeNotificationManager$$InjectAdapter() {
        // The true argument marks the binding as a singleton, matching the @Singleton on the
        // class.
        super("com.velvivia.drivemode.home.model.HomeNotificationManager", "members/com.velvivia.drivemode.home.model.HomeNotificationManager", true, HomeNotificationManager.class);
    }

    @Override
    public HomeNotificationManager get() {
        HomeNotificationManager result = new HomeNotificationManager();
        return result;
    }

}
