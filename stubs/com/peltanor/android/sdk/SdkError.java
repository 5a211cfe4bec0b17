// Stand-in for the Automatic car adapter SDK (com.peltanor.android.sdk, not served by any
// registry): an error reported to a binding callback, with its message.
package com.peltanor.android.sdk;

public class SdkError {

    public final String mMessage;

    public SdkError(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return "SdkError: " + mMessage;
    }
}
