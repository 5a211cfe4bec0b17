/*
 * One weighted scoring rule for candidates of type T; subclasses implement score.
 */
package com.velvivia.android.commons.recommend;

public abstract class Factor<T> {

	private final double weight;

	public Factor(double weight) {
		this.weight = weight;
	}

	public double getWeight() {
		return weight;
	}

	public abstract double score(T candidate);
}
