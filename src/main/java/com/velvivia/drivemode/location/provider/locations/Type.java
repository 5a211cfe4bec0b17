/*
 * Three constants in declaration order: START, DURING and END.
 */
package com.velvivia.drivemode.location.provider.locations;

public enum Type {
    START,
    DURING,
    END
}
