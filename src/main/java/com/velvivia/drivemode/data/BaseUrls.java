package com.velvivia.drivemode.data;

import okhttp3.HttpUrl;

/**
 * The one setting that points every server the app calls at another address: the system property
 * {@value #PROPERTY}, a base URL such as http://127.0.0.1:8080/ (the tests and the start set it to
 * the local replacement server under stubs/replacement). Unset, each URL stays as the code has it.
 */
public final class BaseUrls {

    public static final String PROPERTY = "drivemode.server";

    private BaseUrls() {
        throw new AssertionError();
    }

    /**
     * The given URL with its scheme, host and port taken from the setting; its path and query are
     * kept. For example https://api.app.example/ becomes http://127.0.0.1:8080/.
     */
    public static String of(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl base = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }
}
