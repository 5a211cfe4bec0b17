/*
 * Implemented by message types that carry a subject apart from their body.
 */
package com.velvivia.drivemode.message.entity;

public interface HasSubject {

    String getSubject();
}
