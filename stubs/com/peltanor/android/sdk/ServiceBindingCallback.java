// Stand-in for the Automatic car adapter SDK (com.peltanor.android.sdk, not served by any
// registry): the answer to a bindService request.
package com.peltanor.android.sdk;

public interface ServiceBindingCallback {

    void onBindingResponse(boolean bound, SdkError error);
}
