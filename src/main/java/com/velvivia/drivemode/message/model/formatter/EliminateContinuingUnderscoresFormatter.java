/*
 * Strips every run of five or more consecutive underscores, so "a______b" becomes "ab" while
 * "a____b" keeps its four.
 */
package com.velvivia.drivemode.message.model.formatter;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class EliminateContinuingUnderscoresFormatter implements Formatter {

    private final Pattern underscorePattern;

    @Inject
    public EliminateContinuingUnderscoresFormatter() {
        this.underscorePattern = Pattern.compile("_{5,}");
    }

    @Override
    public String format(String text) {
        return underscorePattern.matcher(text).replaceAll("");
    }
}
