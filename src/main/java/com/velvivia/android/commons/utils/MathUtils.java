package com.velvivia.android.commons.utils;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /**
     * Approximates the error function.
     */
    public static double erf(double x) {
        /* constants */
        double a1 = 0.17087277;
        // Coefficients of the polynomial in t, used together; changing one alone breaks the fit.
        // At x = 0, where t = 1, they sum to about 0, so erf(0) comes out near 0.
        double a2 = -0.82215223;
        double a3 = 1.48851587;
        double a4 = -1.13520398;
        double a5 = 0.27886807;
        double a6 = -0.18628806;
        double a7 = 0.09678418;
        double a8 = 0.37409196;
        double a9 = 1.00002368;
        double a10 = -1.26551223;

        // Save the sign of x
        int sign = 1;
        // Written as !(x >= 0.0) so NaN also takes sign -1; the result is still NaN. -0.0 counts
        // as non-negative.
        if (!(x >= 0.0)) {
            sign = -1;
        }
        x = Math.abs(x);

        // The approximation is only evaluated for x >= 0; the sign is put back afterwards, giving
        // erf(-x) = -erf(x).
        double t = 1.0 / (1.0 + 0.5 * x);
        double y = 1.0 - t * Math.exp(-x * x + a10 + (a9 + (a8 + (a7 + (a6
                + (a5 + (a4 + (a3 + (a2 + a1 * t) * t) * t) * t) * t)
                * t) * t) * t) * t);
        return sign * y;
    }

    /**
     * Computes the simple normal cumulative distribution function for a given
     * value.
     *
     * @param value The value (or x) to use when computing P(x).
     * @param mu    The mean of the distribution.
     * @param sigma The standard deviation.
     * @return Returns the simple normal cumulative distribution function (CDF).
     */
    public static double normalCdf(double value, double mu, double sigma) {
        // sqrt(2 * sigma^2) = |sigma| * sqrt(2), so a negative sigma acts like a positive one.
        // Example: value = mu + sigma gives erf(0.7071), about 0.683, so about 0.841. When sigma
        // is 0 the result is 1 above mu, 0 below it, and NaN at mu.
        return 0.5 * (1 + erf((value - mu) / Math.sqrt(2 * Math.pow(sigma, 2))));
    }

}
