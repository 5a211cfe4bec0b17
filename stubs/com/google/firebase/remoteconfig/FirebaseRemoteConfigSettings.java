// Stand-in for Firebase Remote Config (not served by any registry): the settings of the config.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    /** In developer mode every fetch goes to the server, whatever the cache expiration. */
    final boolean developerModeEnabled;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.developerModeEnabled = builder.developerModeEnabled;
    }

    public static class Builder {
        private boolean developerModeEnabled;

        public Builder setDeveloperModeEnabled(boolean enabled) {
            this.developerModeEnabled = enabled;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
