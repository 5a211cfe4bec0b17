/*
 * Holds two string lists, versions and countries. The fields are public, and the getters return
 * the same list objects, so every caller shares one instance.
 */
package com.velvivia.drivemode.commons.killswitch.models;

import java.util.List;

/**
 * Response data for KillSwitch API
 */
public class KillSwitchResponse {

    public List<String> versions;

    public List<String> countries;

    public KillSwitchResponse(List<String> versions, List<String> countries) {
        this.versions = versions;
        this.countries = countries;
    }

    public List<String> getVersions() {
        return versions;
    }

    public List<String> getCountries() {
        return countries;
    }

}
