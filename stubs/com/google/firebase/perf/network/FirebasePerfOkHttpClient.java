// Stand-in for Firebase Performance Monitoring (not served by any registry): runs an OkHttp call.
// The network timing that the real one reports is not kept.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
