/*
 * Scores an input of type T, with a fixed weight set at construction.
 */
package com.velvivia.drivemode.commons.bayes;

public abstract class Factor<T> {
    private final double weight;

    public Factor(double weight) {
        this.weight = weight;
    }

    abstract public double score(T input);

    public double getWeight() {
        return weight;
    }
}
