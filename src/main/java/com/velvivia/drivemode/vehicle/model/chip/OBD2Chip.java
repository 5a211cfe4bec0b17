/*
 * Opens a connection to an OBD-II chip, throwing IOException on failure.
 */
package com.velvivia.drivemode.vehicle.model.chip;

import java.io.IOException;

public interface OBD2Chip {
    OBD2Connection connect() throws IOException;
}
