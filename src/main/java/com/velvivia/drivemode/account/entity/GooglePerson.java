/*
 * Holds a person profile returned by the Google+ gateway: a display name and a list of typed email
 * entries.
 */
package com.velvivia.drivemode.account.entity;

import java.util.List;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class GooglePerson {

    public String displayName;

    public List<Email> emails;

    /**
     * Returns the first email whose type equals the argument, or null when the type or the list is
     * null or nothing matches.
     */
    public Email findEmailByType(String emailType) {
        if (emailType != null && emails != null) {
            for (Email email : emails) {
                if (emailType.equals(email.type)) {
                    return email;
                }
            }
        }
        return null;
    }

    @KeepClassMembers
    public static class Email {

        public String value;

        public String type;

    }

}
