/*
 * Replaces emoticons with spoken words through three regex passes over the text, in the order
 * happy, sad, then winking. Each replacement begins with a space, so "ok:)" becomes "ok happy
 * face" instead of merging into the previous word.
 */
package com.velvivia.drivemode.message.model.formatter;

import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SmileyFormatter implements Formatter {

    private static final Pattern happyFacePattern = Pattern.compile(":-\\)|:\\)|:D|:o\\)|:\\]|:3|:c\\)|:>|=\\]|8\\)|=\\)|:\\}|:\\^\\)"); // :-) :) :D
    private static final Pattern sadFacePattern = Pattern.compile(">:\\[|:-\\(|:\\(|:-c|:c|:-<|:っC|:<|:-\\[|:\\[|:\\{"); // :(
    private static final Pattern winkingFacePattern = Pattern.compile(";\\)|;-\\)|\\*-\\)|\\*\\)|;-\\]|;\\]|;D"); // ;)

    @Inject
    public SmileyFormatter() {
    }

    @Override
    public String format(String text) {
        String newText = text;
        // Happy runs first, so ":c)" becomes " happy face" before the sad pattern's ":c" can claim
        // its first two characters.
        newText = happyFacePattern.matcher(newText).replaceAll(" happy face");
        newText = sadFacePattern.matcher(newText).replaceAll(" sad face");
        newText = winkingFacePattern.matcher(newText).replaceAll(" winking face");
        return newText;
    }
}
