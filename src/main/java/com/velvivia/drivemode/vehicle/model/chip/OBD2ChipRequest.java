/*
 * Marker type for requests that an OBD2Connection sends; it declares no methods.
 */
package com.velvivia.drivemode.vehicle.model.chip;

public interface OBD2ChipRequest {
}
