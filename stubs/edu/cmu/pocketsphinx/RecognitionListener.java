// Stand-in for pocketsphinx-android (not served by any registry): the callbacks of a recognizer,
// called on the main thread.
package edu.cmu.pocketsphinx;

public interface RecognitionListener {

    void onBeginningOfSpeech();

    void onEndOfSpeech();

    /** A hypothesis while listening (for a keyword search: the keyword heard). */
    void onPartialResult(Hypothesis hypothesis);

    /** The final hypothesis after listening stops, or null when nothing was heard. */
    void onResult(Hypothesis hypothesis);

    void onError(Exception e);

    void onTimeout();
}
