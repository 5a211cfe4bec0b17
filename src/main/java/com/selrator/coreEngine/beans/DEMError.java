/*
 * Error record for Gson output: a category, an integer code and a map of extra details.
 */
package com.selrator.coreEngine.beans;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("UnusedDeclaration")
public class DEMError {

    @SerializedName("category")
    private String category;

    @SerializedName("errorCode")
    private int errorCode;

    @SerializedName("additionalInfo")
    private Map<String, Object> additionalInfo;

    /**
     * Only creates the map, so every instance starts with an empty HashMap that addAdditionalInfo
     * can fill.
     */
    private DEMError() {
        additionalInfo = new HashMap<>();
    }

    public DEMError(String category, int errorCode, String errorDescription) {
        this();
        this.category = category;
        this.errorCode = errorCode;
        // The description has no field of its own and is kept in the map under
        // LocalizedDescription.
        this.addAdditionalInfo("LocalizedDescription", errorDescription);
    }

    public String getCategory() {
        return this.category;
    }

    public void addAdditionalInfo(String key, Object object) {
        // A repeated key replaces the earlier value, including LocalizedDescription.
        additionalInfo.put(key, object);
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Returns the map itself, so changes the caller makes show up in this error.
     */
    public Map<String, Object> getAdditionalInfo() {
        return additionalInfo;
    }
}
