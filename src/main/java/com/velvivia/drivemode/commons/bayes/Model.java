/*
 * Combines several factor scores into one number for a value. The Builder collects factors, an
 * initial score and a mode, SUM by default, and build passes them to Model.
 */
package com.velvivia.drivemode.commons.bayes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Model<T> {
    public static enum ScoreMode {
        SUM,
        PRODUCT
    }

    private final double initialScore;
    private final List<Factor<T>> factors;
    private final Map<Factor<T>, Double> factorScores;
    private final ScoreMode scoreMode;

    protected Model(
            double initialScore,
            List<Factor<T>> factors,
            ScoreMode scoreMode
    ) {
        this.initialScore = initialScore;
        this.factors = factors;
        this.factorScores = new HashMap<>();
        this.scoreMode = scoreMode;
    }

    /**
     * Starts from initialScore and folds in each non-null factor in insertion order. Example:
     * initial 1, PRODUCT, scores 2 and 3 give 6; initial 0, SUM, gives 5. If the second returned
     * -100.0 instead, the result is 0 and the third is never evaluated. With no factors,
     * initialScore is returned.
     */
    public double score(T value) {
        double score = initialScore;
        for (Factor<T> factor : factors) {
            if (factor == null)
                continue;
            double factorScore = factor.score(value);
            // Shared across calls; holds each factor's latest score, overwritten on every call.
            factorScores.put(factor, factorScore);
            // a factor score of -100.0 rejects the value outright
            if (factorScore == -100.0) {
                score = 0;
                break;
            }
            score = scoreMode == ScoreMode.PRODUCT ? score * factorScore : score + factorScore;
        }
        return score;
    }

    public static class Builder<T> {
        /**
         * Defaults to 0.0, so a PRODUCT model that never sets it scores 0 for any value.
         */
        private double initialScore;
        private final List<Factor<T>> factors = new ArrayList<>();
        private ScoreMode scoreMode = ScoreMode.SUM;

        public Builder<T> setInitialScore(double score) {
            initialScore = score;
            return this;
        }

        public Builder<T> setScoreMode(ScoreMode mode) {
            scoreMode = mode;
            return this;
        }

        public Builder<T> addFactor(Factor<T> factor) {
            factors.add(factor);
            return this;
        }

        /**
         * The built model receives this builder's own list, so factors added later also appear in
         * it.
         */
        public Model<T> build() {
            return new Model<T>(
                    initialScore,
                    factors,
                    scoreMode
            );
        }
    }
}
