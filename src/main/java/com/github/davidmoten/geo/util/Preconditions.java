/*
 * Static argument checks that throw IllegalArgumentException with the message's string form when a
 * test fails.
 */
package com.github.davidmoten.geo.util;

public final class Preconditions {

    private Preconditions() {
        // prevent instantiation
    }

    public static void checkArgument(boolean test, Object message) {
        if (!test)
            throw new IllegalArgumentException(String.valueOf(message));
    }
}
