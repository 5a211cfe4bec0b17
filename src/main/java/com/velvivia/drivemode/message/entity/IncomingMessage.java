/*
 * Parcelable message type exposing a sender address and a body text.
 */
package com.velvivia.drivemode.message.entity;

import android.os.Parcelable;

public interface IncomingMessage extends Parcelable {

    public String getAddress();

    public String getBody();
}
