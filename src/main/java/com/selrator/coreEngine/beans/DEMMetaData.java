/*
 * Holds one Gson-serialized string, sdkData, which starts empty instead of null.
 */
package com.selrator.coreEngine.beans;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("UnusedDeclaration")
public class DEMMetaData {

    @SerializedName("sdkData")
    private String sdkData = "";

    public String getSdkData() {
        return sdkData;
    }

    public void setSdkData(String sdkData) {
        this.sdkData = sdkData;
    }
}
