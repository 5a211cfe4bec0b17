package com.velvivia.drivemode.profile.utils;

import dagger.internal.Binding;

/**
 * A {@link Binding<T>} implementation for injecting {@link ProfileUtils}
 */
public final class ProfileUtils$$InjectAdapter extends Binding<ProfileUtils> {

    /**
     * There is no attach or getDependencies override because the constructor takes no arguments,
     * so nothing needs linking.
     */
    public ProfileUtils$$InjectAdapter() {
        super("com.velvivia.drivemode.profile.utils.ProfileUtils",
                "members/com.velvivia.drivemode.profile.utils.ProfileUtils",
                true,
                ProfileUtils.class);
    }

    /**
    * Returns the fully-injected {@link ProfileUtils}.
    */
    @Override
    public ProfileUtils get() {
        return new ProfileUtils();
    }
}
