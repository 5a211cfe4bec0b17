// Stand-in for the Spotify App Remote SDK (spotify-app-remote, an AAR outside the registries): the
// remote control of the Spotify app, which is another app and is not installed here. Only its
// debug-mode switch, which gates the SDK's debug log, is used.
package com.spotify.android.appremote.api;

public class SpotifyAppRemote {

    private static volatile boolean debugMode;

    private SpotifyAppRemote() {
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}
