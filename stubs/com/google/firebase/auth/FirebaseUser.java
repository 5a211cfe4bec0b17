// Stand-in for Firebase Auth (not served by any registry): a signed-in user. The stand-in signs
// no one in, so there is no implementation.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {

    public abstract Task<Void> reload();

    public abstract String getEmail();

    public abstract Task<Void> updateEmail(String email);

    public abstract String getDisplayName();

    public abstract Task<Void> updateProfile(UserProfileChangeRequest request);
}
