package com.velvivia.android.commons.exception;

import com.google.gson.annotations.SerializedName;

import proguard.annotation.KeepClassMembers;

/**
 * The error body of a Google API response: {"error": {"code": 401, "message": "..."}}.
 * Members are kept through shrinking because JSON parsing fills them by name.
 */
@KeepClassMembers
public class GoogleApiErrorMessage {

    @SerializedName("error")
    private Error error;

    @KeepClassMembers
    public static class Error {

        @SerializedName("code")
        private int code;

        @SerializedName("message")
        private String message;
    }
}
