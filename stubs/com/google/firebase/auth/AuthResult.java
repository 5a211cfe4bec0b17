// Stand-in for Firebase Auth (not served by any registry): the outcome of a sign-in. The stand-in
// never signs anyone in, so no AuthResult is ever made.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
