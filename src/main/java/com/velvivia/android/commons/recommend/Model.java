/*
 * Sums the scores of its factors for a candidate, skipping null entries. It records each factor's
 * latest score in a map keyed by factor. Builder collects factors in order.
 */
package com.velvivia.android.commons.recommend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Model<T> {

	private final List<Factor<T>> factors;

	private final Map<Factor<T>, Double> contributions;

	protected Model(final List<Factor<T>> factors) {
		this.factors = factors;
		contributions = new HashMap<>();
	}

	public double score(final T candidate) {
		double score = 0;
		for (Factor<T> each : factors) {
			if (each == null) {
				continue;
			}

			final double factorScore = each.score(candidate);
			// Overwritten on every call, so the map holds only the latest candidate's values.
			contributions.put(each, factorScore);

			score += factorScore;
		}
		return score;
	}

	public static class Builder<T> {

		private final List<Factor<T>> factors = new ArrayList<>();

		public Builder<T> addFactor(final Factor<T> factor) {
			factors.add(factor);
			return this;
		}

		public Model<T> build() {
			return new Model<>(factors);
		}
	}
}
