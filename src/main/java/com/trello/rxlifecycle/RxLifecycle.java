/*
 * Builds RxJava transformers that end a source Observable once a lifecycle Observable emits. The
 * View variant checks its argument, turns the view into an Observable with RxView and passes it to
 * the generic variant, which checks the lifecycle and wraps it in UntilLifecycleTransformer.
 * OutsideLifecycleFilter is an error predicate that accepts only OutsideLifecycleException.
 */
package com.trello.rxlifecycle;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.internal.Preconditions;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public class RxLifecycle {

    private static final Func1<Throwable, Boolean> a = new OutsideLifecycleFilter();

    private static final Func1<Boolean, Boolean> b = new RxLifecycle$5();

    private static final Func1<ActivityEvent, ActivityEvent> c = new RxLifecycle$6();

    private static final Func1<FragmentEvent, FragmentEvent> d = new RxLifecycle$7();

    /**
     * Throws on any construction, reflective included, so only the static methods are usable.
     */
    private RxLifecycle() {
        throw new AssertionError("No instances");
    }

    public static <T> Observable.Transformer<T, T> a(View view) {
        Preconditions.a(view, "view == null");
        return a(RxView.a(view));
    }

    public static <T, R> Observable.Transformer<T, T> a(Observable<R> lifecycle) {
        Preconditions.a(lifecycle, "lifecycle == null");
        return new UntilLifecycleTransformer(lifecycle);
    }

    private static final class UntilLifecycleTransformer implements Observable.Transformer {
        final Observable a;

        UntilLifecycleTransformer(Observable observable) {
            this.a = observable;
        }

        @Override
        public Object call(Object observable) {
            return a((Observable) observable);
        }

        public Observable a(Observable source) {
            // takeUntil completes the returned Observable and unsubscribes from the source on the
            // lifecycle's first item.
            return source.takeUntil(this.a);
        }
    }

    private static final class OutsideLifecycleFilter implements Func1 {
        OutsideLifecycleFilter() {
        }

        @Override
        public Object call(Object throwable) {
            return a((Throwable) throwable);
        }

        public Boolean a(Throwable throwable) {
            // Any other error goes to Exceptions.propagate, which throws it as unchecked, so only
            // the lifecycle exception yields true.
            if (!(throwable instanceof OutsideLifecycleException)) {
                Exceptions.propagate(throwable);
                return false;
            }
            return Boolean.valueOf(true);
        }
    }
}
