// Stand-in for net.jokubasdargis.rxeither (not served by any registry): merges two streams into one
// stream of Eithers, the first stream's items as lefts and the second's as rights.
package net.jokubasdargis.rxeither;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public final class RxEither {

    private RxEither() {
    }

    public static <L, R> Observable<Either<L, R>> from(ObservableSource<L> left, ObservableSource<R> right) {
        Observable<Either<L, R>> lefts = Observable.wrap(left).map(new Function<L, Either<L, R>>() {
            @Override
            public Either<L, R> apply(L value) {
                return Either.left(value);
            }
        });
        Observable<Either<L, R>> rights = Observable.wrap(right).map(new Function<R, Either<L, R>>() {
            @Override
            public Either<L, R> apply(R value) {
                return Either.right(value);
            }
        });
        return Observable.merge(lefts, rights);
    }
}
