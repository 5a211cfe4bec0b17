/*
 * Declares an empty public class with no fields or methods.
 */
package com.spotify.android.appremote.internal;

public class Validator {

}
