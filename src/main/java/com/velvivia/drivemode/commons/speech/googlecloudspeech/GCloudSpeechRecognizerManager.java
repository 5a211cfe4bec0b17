package com.velvivia.drivemode.commons.speech.googlecloudspeech;

import com.velvivia.drivemode.account.entity.GCloudSpeechAccessToken;
import com.velvivia.drivemode.account.model.GCloudSpeechTokenGateway;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;
import timber.log.Timber;

/**
 * Holds the access token for the cloud speech service (fetched through GCloudSpeechTokenGateway
 * while the manager is started) and the recognition session that GoogleCloudSpeechRecognizerEngine
 * feeds with audio. This build carries no client for the streaming recognition service itself, so
 * a session can never be opened: isAvailable() stays false (the router then keeps the Android
 * engine) and a recognition started anyway is reported to the listener as an error.
 */
@Singleton
public class GCloudSpeechRecognizerManager {

    public interface OnSpeechRecognizedListener {
        void onSpeechRecognized(String text, boolean finished);

        void onError(Throwable t);
    }

    private final GCloudSpeechTokenGateway tokenGateway;
    private ExecutorService executor;
    private volatile GCloudSpeechAccessToken accessToken;
    private volatile OnSpeechRecognizedListener listener;
    private volatile boolean recognizing;

    @Inject
    public GCloudSpeechRecognizerManager(GCloudSpeechTokenGateway tokenGateway) {
        this.tokenGateway = tokenGateway;
    }

    /**
     * Fetches a fresh access token off the main thread.
     */
    public synchronized void start() {
        if (executor != null) {
            return;
        }
        executor = Executors.newSingleThreadExecutor();
        executor.execute(this::fetchAccessToken);
    }

    /**
     * Drops the token and any open session.
     */
    public synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        accessToken = null;
        recognizing = false;
    }

    private void fetchAccessToken() {
        try {
            Response<GCloudSpeechAccessToken> response = tokenGateway.blockingGet().execute();
            accessToken = response.body();
            Timber.d("gcloud speech token fetched=%b", accessToken != null);
        } catch (IOException e) {
            Timber.w(e, "Failed to fetch gcloud speech token");
        }
    }

    private boolean hasValidToken() {
        GCloudSpeechAccessToken token = accessToken;
        return token != null && token.getExpirationTime() > System.currentTimeMillis();
    }

    /**
     * True only when a recognition session could be opened: a valid token and a reachable
     * streaming service. The latter is never present in this build.
     */
    public boolean isAvailable() {
        return hasValidToken() && hasStreamingService();
    }

    private boolean hasStreamingService() {
        return false;
    }

    public void setOnSpeechRecognizedListener(OnSpeechRecognizedListener listener) {
        this.listener = listener;
    }

    /**
     * Opens a recognition session for audio at the given sample rate.
     */
    public void startRecognizing(int sampleRate) {
        Timber.d("startRecognizing sampleRate=%d", sampleRate);
        OnSpeechRecognizedListener currentListener = listener;
        if (!isAvailable()) {
            recognizing = false;
            if (currentListener != null) {
                currentListener.onError(new IOException(hasValidToken()
                        ? "Cloud speech service not reachable"
                        : "No cloud speech access token"));
            }
            return;
        }
        recognizing = true;
    }

    /**
     * Audio outside an open session is dropped.
     */
    public void recognize(byte[] data, int size) {
        if (!recognizing) {
            Timber.d("recognize: no open session, %d bytes dropped", size);
        }
    }

    public void finishRecognizing() {
        recognizing = false;
    }
}
