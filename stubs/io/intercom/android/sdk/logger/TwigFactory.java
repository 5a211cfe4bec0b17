// Stand-in for the Intercom SDK (io.intercom.android:intercom-sdk-base, not usable here: see
// Intercom): the SDK's shared logger.
package io.intercom.android.sdk.logger;

import io.intercom.android.sdk.twig.Twig;

public class TwigFactory {

    private static final Twig LOGGER = new Twig("Intercom");

    private TwigFactory() {
    }

    public static Twig getLogger() {
        return LOGGER;
    }
}
