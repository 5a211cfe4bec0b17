/*
 * Gson model of a token reply that pairs a user id and a device id with a mobile token, all as
 * strings.
 */
package com.velvivia.drivemode.profile.behaviour.arity.model

import com.google.gson.annotations.SerializedName

import proguard.annotation.KeepClassMembers

@KeepClassMembers
data class TokenResult(
        @SerializedName("userId")
        val userId: String,
        @SerializedName("deviceId")
        val deviceId: String,
        @SerializedName("mobileToken")
        val mobileToken: String
)
