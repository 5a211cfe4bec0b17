/*
 * Contract for one step that rewrites message text into new text.
 */
package com.velvivia.drivemode.message.model.formatter;

public interface Formatter {

    String format(String msg);
}
