// Stand-in for android-assertion 1.x (not served by any registry; the served 2.0.0 made
// assertNotNull return its argument, so the served plug-in SDK 4.0.3 and spackle 2.0.3, both built
// against 1.x, cannot link to it): the argument checks those libraries call, each throwing an
// AssertionError that names the argument.
package com.twofortyfouram.assertion;

public final class Assertions {

    public static void assertNotNull(Object object, String name) {
        if (object == null) {
            throw new AssertionError(name + " must not be null");
        }
    }

    public static void assertNotEmpty(String string, String name) {
        if (string == null || string.length() == 0) {
            throw new AssertionError(name + " must not be null or empty");
        }
    }

    public static void assertInRangeInclusive(int value, int lowerBound, int upperBound, String name) {
        if (value < lowerBound || value > upperBound) {
            throw new AssertionError(name + " must be in the range [" + lowerBound + ", " + upperBound
                    + "], but was " + value);
        }
    }

    private Assertions() {
        throw new UnsupportedOperationException("This class is non-instantiable");
    }
}
