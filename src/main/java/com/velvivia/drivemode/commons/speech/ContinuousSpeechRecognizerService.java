/*
 * Runs a Pocketsphinx keyword search named "menu" and pushes each non-empty partial hypothesis to
 * every registered listener through AIDL. onCreate syncs the model assets, builds the recognizer
 * and starts listening at once. The binder lets clients start and stop the search and add or
 * remove listeners. The recognizer stops itself after each hit, so a client has to call start
 * again to hear the next one. Binder calls, the callback loop and setupRecognizer all guard the
 * recognizer and the listener set with the service's own monitor.
 */
package com.velvivia.drivemode.commons.speech;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import edu.cmu.pocketsphinx.Assets;
import edu.cmu.pocketsphinx.Hypothesis;
import edu.cmu.pocketsphinx.RecognitionListener;
import edu.cmu.pocketsphinx.SpeechRecognizer;
import edu.cmu.pocketsphinx.SpeechRecognizerSetup;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public class ContinuousSpeechRecognizerService extends Service {

    private SpeechRecognizer recognizer;

    /**
     * Holds each client's callback; because removal compares by binder, the removal code does not
     * depend on the set's own equality.
     */
    private final Set<ISpeechRecognizerListener> listeners = new HashSet<ISpeechRecognizerListener>();

    private final IBinder binder = new IContinuousSpeechRecognizerService.Stub() {
        @Override
        public void start() throws RemoteException {
            // recognizer is null when setup failed, and then start and stop do nothing.
            synchronized (ContinuousSpeechRecognizerService.this) {
                if (recognizer != null) {
                    recognizer.startListening("menu");
                }
            }
        }

        @Override
        public void addListener(ISpeechRecognizerListener listener) throws RemoteException {
            synchronized (ContinuousSpeechRecognizerService.this) {
                listeners.add(listener);
            }
        }

        @Override
        public void stop() throws RemoteException {
            synchronized (ContinuousSpeechRecognizerService.this) {
                if (recognizer != null) {
                    recognizer.stop();
                }
            }
        }

        @Override
        public void removeListener(ISpeechRecognizerListener listener) throws RemoteException {
            synchronized (ContinuousSpeechRecognizerService.this) {
                // Iterates over a copy so entries can be removed inside the loop. Comparing
                // asBinder matches a listener even when the proxy object differs from the one that
                // was added.
                for (ISpeechRecognizerListener registered : new HashSet<>(listeners)) {
                    if (registered == listener || (registered != null && listener != null
                            && registered.asBinder() == listener.asBinder())) {
                        listeners.remove(registered);
                    }
                }
            }
        }
    };

    private final RecognitionListener recognitionListener = new RecognitionListener() {
        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onError(Exception e) {
        }

        @Override
        public void onPartialResult(Hypothesis hypothesis) {
            // Only non-empty text reaches listeners. A RemoteException from one listener is
            // logged, and the remaining listeners still get the text.
            final String text;
            if (hypothesis != null) {
                text = hypothesis.getHypstr();
                if (!TextUtils.isEmpty(text)) {
                    synchronized (ContinuousSpeechRecognizerService.this) {
                        for (ISpeechRecognizerListener listener : listeners) {
                            try {
                                listener.onResult(text);
                            } catch (RemoteException e) {
                                Timber.e(e, e.getMessage());
                            }
                        }
                    }
                    // Stops the search after the first hit, outside the lock; the next search
                    // starts only when start is called again.
                    recognizer.stop();
                }
            }
        }

        @Override
        public void onResult(Hypothesis hypothesis) {
            final String text;
            if (hypothesis != null) {
                text = hypothesis.getHypstr();
            }
        }

        @Override
        public void onTimeout() {
        }
    };

    private synchronized void setupRecognizer() {
        try {
            // This directory supplies the acoustic model, the dictionary and menu.gram read below.
            final File assetDir = new Assets(this).syncAssets();
            final File modelsDir = new File(assetDir, "en-us-ptm");
            final File dictionary = new File(assetDir, "cmudict-en-us.dict");
            recognizer = SpeechRecognizerSetup.defaultSetup()
                    .setAcousticModel(modelsDir)
                    .setDictionary(dictionary)
                    .setKeywordThreshold(1e-20f)
                    .getRecognizer();
            recognizer.addListener(recognitionListener);

            final File menuGrammarFile = new File(assetDir, "menu.gram");
            // The search name must match the "menu" that start in the binder passes to
            // startListening.
            recognizer.addKeywordSearch("menu", menuGrammarFile);
            recognizer.startListening("menu");
        } catch (IOException e) {
            // On failure recognizer may stay null; the binder's start and stop and onDestroy check
            // for that.
            Timber.e(e, "Error setup recognizer");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Timber.v("onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.v("onCreate");
        setupRecognizer();
    }

    @Override
    public void onDestroy() {
        Timber.v("onDestroy");
        if (recognizer != null) {
            // cancel drops the current search before shutdown releases the recognizer.
            recognizer.cancel();
            recognizer.shutdown();
        }
        super.onDestroy();
    }
}
