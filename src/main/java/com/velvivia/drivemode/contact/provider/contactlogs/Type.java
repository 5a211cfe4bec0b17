/*
 * Kinds of logged contact, persisted by ordinal, so constant order matters.
 */
package com.velvivia.drivemode.contact.provider.contactlogs;

public enum Type {
    PHONE,
    MESSAGE,
    NONE;
}
