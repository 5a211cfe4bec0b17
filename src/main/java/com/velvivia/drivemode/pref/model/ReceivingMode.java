/*
 * Modes that a communication config can hold; each constant's name is the text stored in
 * preferences, so the names double as saved values.
 */
package com.velvivia.drivemode.pref.model;

public enum ReceivingMode {
    IGNORE,
    AUTOREPLY,
    NOTIFY,
    AUTO_READ,
}
