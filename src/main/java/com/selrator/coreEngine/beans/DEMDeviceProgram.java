/*
 * Holds one program id, which Gson serializes under the key programId and which has no getter.
 */
package com.selrator.coreEngine.beans;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("UnusedDeclaration")
public class DEMDeviceProgram {

    @SerializedName("programId")
    private int programId;

    public DEMDeviceProgram(int programId) {
        this.programId = programId;
    }
}
