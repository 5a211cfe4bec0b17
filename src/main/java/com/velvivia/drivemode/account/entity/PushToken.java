package com.velvivia.drivemode.account.entity;

import proguard.annotation.KeepClassMembers;

/**
 * There is no accessor; the annotation keeps mToken under its name in shrunk builds.
 */
@KeepClassMembers
public class PushToken {

    private String mToken;

    public PushToken(String token) {
        mToken = token;
    }
}
