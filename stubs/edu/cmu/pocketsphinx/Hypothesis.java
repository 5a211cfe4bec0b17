// Stand-in for pocketsphinx-android (not served by any registry): the text that the recognizer
// heard.
package edu.cmu.pocketsphinx;

public class Hypothesis {

    private final String hypstr;

    Hypothesis(String hypstr) {
        this.hypstr = hypstr;
    }

    public String getHypstr() {
        return hypstr;
    }
}
