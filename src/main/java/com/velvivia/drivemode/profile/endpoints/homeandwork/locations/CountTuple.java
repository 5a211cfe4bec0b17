/*
 * Holds one aggregated row of a postal code, its state name and a count; equality and hashing use
 * only postal code and state, ignoring count.
 */
package com.velvivia.drivemode.profile.endpoints.homeandwork.locations;

import java.util.Objects;

public class CountTuple {
    public String postalCode;
    public String stateName;
    public int count;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CountTuple) {
            CountTuple otherTuple = (CountTuple) obj;
            return (postalCode.equals(otherTuple.postalCode)) && (stateName.equals(otherTuple.stateName));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(postalCode, stateName);
    }
}
