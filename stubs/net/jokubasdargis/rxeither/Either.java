// Stand-in for net.jokubasdargis.rxeither (not served by any registry): a value that is one of two
// kinds, a left or a right; fold maps either kind to one result.
package net.jokubasdargis.rxeither;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

public abstract class Either<L, R> {

    private Either() {
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Left<>(value);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Right<>(value);
    }

    /** The result of leftFn for a left, or of rightFn for a right. */
    public abstract <T> T fold(Function<? super L, ? extends T> leftFn, Function<? super R, ? extends T> rightFn);

    private static <A, T> T apply(Function<? super A, ? extends T> fn, A value) {
        try {
            return fn.apply(value);
        } catch (Exception e) {
            throw Exceptions.propagate(e);
        }
    }

    private static final class Left<L, R> extends Either<L, R> {
        private final L value;

        Left(L value) {
            this.value = value;
        }

        @Override
        public <T> T fold(Function<? super L, ? extends T> leftFn, Function<? super R, ? extends T> rightFn) {
            return apply(leftFn, value);
        }

        @Override
        public String toString() {
            return "Left(" + value + ")";
        }
    }

    private static final class Right<L, R> extends Either<L, R> {
        private final R value;

        Right(R value) {
            this.value = value;
        }

        @Override
        public <T> T fold(Function<? super L, ? extends T> leftFn, Function<? super R, ? extends T> rightFn) {
            return apply(rightFn, value);
        }

        @Override
        public String toString() {
            return "Right(" + value + ")";
        }
    }
}
