/*
 * Directions of a logged contact, persisted by ordinal, so constant order matters.
 */
package com.velvivia.drivemode.contact.provider.contactlogs;

public enum DirectionType {
    INCOMING,
    OUTGOING,
    MISSED;
}
