/*
 * Defines the contract for pulling address strings out of message text.
 */
package com.velvivia.drivemode.location.model;

import java.util.List;

public interface AddressExtractor {
    List<String> extractAddresses(String body);
}
