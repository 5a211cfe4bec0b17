package com.brilabex.travel.sdk;

import com.brilabex.travel.sdk.common.Language;

/**
 * Only getApiKey must be supplied; every other setting has a default that a subclass may override.
 */
public abstract class SdkConfig {

    /**
     * API key is a mandatory configuration parameter.
     */
    public abstract String getApiKey();

    /**
     * No access token is set by default.
     */
    public String getAccessToken() {
        return null;
    }

    /**
     * By default debug is disabled.
     */
    public boolean isDebugEnabled() {
        return false;
    }

    /**
     * Default auth host.
     */
    public String getAuthUrl() {
        return "https://auth.brilabex.com";
    }

    /**
     * Default API host.
     */
    public String getApiUrl() {
        return "https://api.sygictravelapi.com/1.0";
    }

    /**
     * By default disk caching is enabled.
     */
    public boolean isCacheEnabled() {
        return true;
    }

    /**
     * By default cache disk size is 10 MB.
     */
    public long getCacheSize() {
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        return 10 * 1024 * 1024;
    }

    /**
     * By default english language is set.
     */
    private Language language = Language.EN;

    /**
     * Nothing here assigns language, so a subclass must override this method to pick another
     * language.
     */
    public Language getLanguage() {
        return language;
    }
}
