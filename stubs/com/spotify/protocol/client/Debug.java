// Stand-in for the Spotify App Remote SDK (spotify-app-remote, an AAR outside the registries): the
// SDK's logging hook. The app supplies a Logger (appremote.internal.AppRemoteLogger).
package com.spotify.protocol.client;

public final class Debug {

    private Debug() {
    }

    public interface Logger {

        /** An error, with its throwable (may be null). */
        void e(Throwable throwable, String format, Object... args);

        /** A debug line, with its throwable (may be null). */
        void d(Throwable throwable, String format, Object... args);

        /** A debug line. */
        void d(String format, Object... args);
    }
}
