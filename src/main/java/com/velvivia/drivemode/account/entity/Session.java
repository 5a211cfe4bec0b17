package com.velvivia.drivemode.account.entity;

import java.util.Date;

import proguard.annotation.KeepClassMembers;

/**
 * A session the server issued for a device: its token, sent as DM-Session-Token, and when it was
 * created. The body of POST /sessions.
 */
@KeepClassMembers
public class Session {

    private String mToken;
    private Date mCreatedAt;

    public Session(String token, Date createdAt) {
        mToken = token;
        mCreatedAt = createdAt;
    }

    public String getToken() {
        return mToken;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }
}
