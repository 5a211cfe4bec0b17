// Stand-in for the copy of OkHttp 3 that older Intercom SDKs carried under io.intercom.okhttp3
// (not usable here: see io.intercom.android.sdk.Intercom): an HTTP/2 stream that the peer reset.
// Nothing in this build throws it; the app's crash log only tells it apart.
package io.intercom.okhttp3.internal.http2;

import java.io.IOException;

public final class StreamResetException extends IOException {

    public StreamResetException(String message) {
        super(message);
    }
}
