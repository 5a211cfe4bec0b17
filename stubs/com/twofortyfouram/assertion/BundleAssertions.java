// Stand-in for android-assertion 1.x (not served by any registry; see Assertions): the check the
// plug-in SDK runs on a plug-in's result bundle before handing it to the host, which stores it.
package com.twofortyfouram.assertion;

import android.os.Bundle;

import java.io.Serializable;

public final class BundleAssertions {

    /**
     * Every value, in nested bundles too, must be null or Serializable, so the host can persist it.
     */
    public static void assertSerializable(Bundle bundle) {
        Assertions.assertNotNull(bundle, "bundle");
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                assertSerializable((Bundle) value);
            } else if (value != null && !(value instanceof Serializable)) {
                throw new AssertionError("bundle value for key " + key + " is not Serializable: "
                        + value.getClass().getName());
            }
        }
    }

    private BundleAssertions() {
        throw new UnsupportedOperationException("This class is non-instantiable");
    }
}
