package com.velvivia.drivemode.commons.bayes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正規表現にマッチした場合に重みづけする Factor の実装
 */
public class RegexFactor extends Factor<String> {
    protected final Pattern pattern;

    public RegexFactor(double probability, String regex, int flags) {
        this(probability, Pattern.compile(regex, flags));
    }

    public RegexFactor(double probability, Pattern pattern) {
        super(probability);
        this.pattern = pattern;

    }

    @Override
    public double score(String text) {
        Matcher matcher = this.pattern.matcher(text);

        double baseProbability = getWeight();
        // On a match anywhere in text this adds the log-odds of probability, e.g. 0.72 gives about
        // +0.94 and 0.1 about -2.20. No match adds 0.
        if (matcher.find())
            return Math.log(baseProbability / (1 - baseProbability));
        else
            return 0.0;
    }
}
