/*
 * Carries an error as a domain, an integer code and a map of details, with the message stored
 * under LocalizedDescription.
 */
package com.selrator.sensor.beans;

import java.util.HashMap;
import java.util.Map;

public class SensorError {
    private String domain;
    private int code;
    private Map<String, Object> userInfo = new HashMap<>();
    private boolean flagged = false;

    private SensorError() {
    }

    public SensorError(String domain, int code, String msg) {
        this.domain = domain;
        this.code = code;
        putInfo("LocalizedDescription", msg);
    }

    public String getDomain() {
        return domain;
    }

    public void putInfo(String key, Object value) {
        // Reusing a key replaces its value, including LocalizedDescription.
        userInfo.put(key, value);
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the live map, so callers' changes alter this error.
     */
    public Map<String, Object> getUserInfo() {
        return userInfo;
    }
}
