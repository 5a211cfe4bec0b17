/*
 * Checked exception for a Facebook user without an email attribute; its message is fixed.
 */
package com.velvivia.drivemode.account.ui;

public class FBNoEmailException extends Exception {
    @Override
    public String getMessage() {
        return "Facebook user has no email attribute.";
    }
}
