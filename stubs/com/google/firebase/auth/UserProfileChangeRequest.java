// Stand-in for Firebase Auth (not served by any registry): a change to a user's profile.
package com.google.firebase.auth;

public class UserProfileChangeRequest {

    private final String displayName;

    private UserProfileChangeRequest(String displayName) {
        this.displayName = displayName;
    }

    public static class Builder {
        private String displayName;

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(displayName);
        }
    }
}
