// Stand-in for pocketsphinx-android (not served by any registry): a keyword spotter that decodes
// no audio (the acoustic model, dictionary and keyword files are absent and never read). While it
// listens, a test says what was heard through deliverPartialResult, and the listeners get it as a
// partial hypothesis; stop then reports the last one heard as the result.
package edu.cmu.pocketsphinx;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechRecognizer {

    /** The recognizers not shut down yet, for deliverPartialResult. */
    private static final List<SpeechRecognizer> live = new ArrayList<>();

    private final List<RecognitionListener> listeners = new ArrayList<>();
    private final Map<String, File> searches = new HashMap<>();
    private String listeningSearch;
    private Hypothesis lastHypothesis;

    SpeechRecognizer() {
        synchronized (live) {
            live.add(this);
        }
    }

    /**
     * Stand-in test hook (call it on the main thread): every recognizer that is listening hears the
     * text, and its listeners get it through onPartialResult. Returns whether any was listening.
     */
    public static boolean deliverPartialResult(String text) {
        List<SpeechRecognizer> recognizers;
        synchronized (live) {
            recognizers = new ArrayList<>(live);
        }
        boolean heard = false;
        for (SpeechRecognizer recognizer : recognizers) {
            heard |= recognizer.hear(text);
        }
        return heard;
    }

    private boolean hear(String text) {
        Hypothesis hypothesis = new Hypothesis(text);
        List<RecognitionListener> targets;
        synchronized (this) {
            if (listeningSearch == null) {
                return false;
            }
            lastHypothesis = hypothesis;
            targets = new ArrayList<>(listeners);
        }
        for (RecognitionListener listener : targets) {
            listener.onPartialResult(hypothesis);
        }
        return true;
    }

    public synchronized void addListener(RecognitionListener listener) {
        listeners.add(listener);
    }

    /** Adds a keyword search under the name; the keyword file is not read. */
    public synchronized void addKeywordSearch(String name, File file) {
        searches.put(name, file);
    }

    /** Starts listening with the named search; false when already listening. */
    public synchronized boolean startListening(String searchName) {
        if (!searches.containsKey(searchName)) {
            throw new IllegalArgumentException("No search named " + searchName);
        }
        if (listeningSearch != null) {
            return false;
        }
        listeningSearch = searchName;
        lastHypothesis = null;
        return true;
    }

    /** Stops listening and reports the last hypothesis (or null) through onResult; false when not listening. */
    public boolean stop() {
        Hypothesis result;
        List<RecognitionListener> targets;
        synchronized (this) {
            if (listeningSearch == null) {
                return false;
            }
            listeningSearch = null;
            result = lastHypothesis;
            lastHypothesis = null;
            targets = new ArrayList<>(listeners);
        }
        for (RecognitionListener listener : targets) {
            listener.onResult(result);
        }
        return true;
    }

    /** Stops listening without a result; false when not listening. */
    public synchronized boolean cancel() {
        if (listeningSearch == null) {
            return false;
        }
        listeningSearch = null;
        lastHypothesis = null;
        return true;
    }

    /** Releases the recognizer; it hears nothing after this. */
    public void shutdown() {
        cancel();
        synchronized (live) {
            live.remove(this);
        }
    }
}
