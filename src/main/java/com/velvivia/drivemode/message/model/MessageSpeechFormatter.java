package com.velvivia.drivemode.message.model;

import com.velvivia.drivemode.message.model.formatter.AbbreviationFormatter;
import com.velvivia.drivemode.message.model.formatter.EliminateContinuingUnderscoresFormatter;
import com.velvivia.drivemode.message.model.formatter.Formatter;
import com.velvivia.drivemode.message.model.formatter.SmileyFormatter;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Rewrites a text written for reading into one fit for speaking aloud: runs of underscores go,
 * emoticons become words and chat abbreviations are spelled out. Each formatter works on the
 * previous one's output.
 */
@Singleton
public class MessageSpeechFormatter implements Formatter {

    private final Formatter[] formatters;

    @Inject
    public MessageSpeechFormatter(EliminateContinuingUnderscoresFormatter underscoresFormatter,
                                  SmileyFormatter smileyFormatter,
                                  AbbreviationFormatter abbreviationFormatter) {
        this.formatters = new Formatter[]{underscoresFormatter, smileyFormatter, abbreviationFormatter};
    }

    /**
     * A null text comes back as null.
     */
    @Override
    public String format(String text) {
        if (text == null) {
            return null;
        }
        String result = text;
        for (Formatter formatter : formatters) {
            result = formatter.format(result);
        }
        return result;
    }
}
