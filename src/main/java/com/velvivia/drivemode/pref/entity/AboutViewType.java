/*
 * Fixed list of about-screen pages, each pairing a bundled asset page URL with a string resource
 * for its title. getUrl returns the URL as stored, and getTitle resolves the title through the
 * supplied Context.
 */
package com.velvivia.drivemode.pref.entity;

import android.content.Context;

import com.velvivia.drivemode.R;

public enum AboutViewType {
    PRIVACY_POLICY("file:///android_asset/privacy_policy.html", R.string.about_privacy_policy),
    LICENSE_AGREEMENT("file:///android_asset/license_agreement.html", R.string.about_terms_and_conditions),
    LICENSES("file:///android_asset/licenses.html", R.string.about_licenses);

    private final String url;
    private final int titleResId;


    AboutViewType(String url, int titleResId) {
        this.url = url;
        this.titleResId = titleResId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle(Context context) {
        return context.getString(titleResId);
    }
}
