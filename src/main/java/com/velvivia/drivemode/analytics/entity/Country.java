/*
 * Gson-mapped holder for a country code, read from the JSON field "country" and returned by
 * getCode.
 */
package com.velvivia.drivemode.analytics.entity;

import com.google.gson.annotations.SerializedName;

public class Country {
    @SerializedName(value = "country")
    private String mCountryCode;

    public Country(String countryCode) {
        mCountryCode = countryCode;
    }

    public String getCode() {
        return mCountryCode;
    }

}
