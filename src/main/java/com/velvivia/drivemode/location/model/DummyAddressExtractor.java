package com.velvivia.drivemode.location.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Dummy class for no operation extractor.
 */
public class DummyAddressExtractor implements AddressExtractor{
    @Override
    public List<String> extractAddresses(String body){
        // Always a new empty list, so callers may modify it.
        return new ArrayList<>();
    }
}
