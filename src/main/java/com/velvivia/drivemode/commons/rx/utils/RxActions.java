package com.velvivia.drivemode.commons.rx.utils;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Action3;
import rx.functions.Action4;
import rx.functions.Action5;
import rx.functions.Action6;
import rx.functions.Action7;
import rx.functions.Action8;
import rx.functions.Action9;
import rx.functions.ActionN;
import rx.functions.Actions;

import timber.log.Timber;

/**
 * Rx helper factories for logging errors and building subscribers from optional callbacks.
 */
public final class RxActions {

    private RxActions() {
        throw new AssertionError();
    }

    /**
     * Returns an {@link rx.functions.Action1} that logs the error through Timber with {@link Throwable#getMessage()}.
     */
    public static Action1<Throwable> printErrors() {
        return printErrors(null);
    }

    /**
     * Returns an {@link rx.functions.Action1} that logs the error through Timber with the given tag,
     * or with {@link Throwable#getMessage()} if the tag is null.
     */
    public static Action1<Throwable> printErrors(final String tag) {
        return new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
                Timber.d(throwable, "%s", (tag == null ? throwable.getMessage() : tag));
            }
        };
    }

    /**
     * Type parameters are inferred at the call site, so one instance can stand in for an Action of
     * any arity.
     */
    public static <T0, T1, T2, T3, T4, T5, T6, T7, T8> PrintAction<T0, T1, T2, T3, T4, T5, T6, T7, T8> newPrintAction(String tag) {
        return new PrintAction<>(tag);
    }

    /**
     * Any null callback is skipped. onTerminate runs after onCompleted or onError, never after
     * onNext.
     */
    public static <T> Subscriber<T> createSubscriber(final Action1<T> onNext,
                                                     final Action1<Throwable> onError,
                                                     final Action0 onCompleted,
                                                     final Action0 onTerminate) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
                if (onCompleted != null) {
                    onCompleted.call();
                }
                if (onTerminate != null) {
                    onTerminate.call();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (onError != null) {
                    onError.call(e);
                }
                if (onTerminate != null) {
                    onTerminate.call();
                }
            }

            @Override
            public void onNext(T t) {
                if (onNext != null) {
                    onNext.call(t);
                }
            }
        };
    }

    /**
     * The given action is passed as onTerminate, so it also runs after an error, once that error
     * has been logged.
     */
    public static <T> Subscriber<T> createSubscriber(final Action0 onCompleted) {
        return createSubscriber(Actions.empty(), printErrors(), Actions.empty(), onCompleted);
    }

    /**
     * Same as above, but errors are logged with the given tag instead of their message.
     */
    public static <T> Subscriber<T> createSubscriber(final Action0 onCompleted, String tag) {
        return createSubscriber(Actions.empty(), printErrors(tag), Actions.empty(), onCompleted);
    }

    /**
     * Every call overload ignores its arguments and only logs the tag.
     */
    public static final class PrintAction<T0, T1, T2, T3, T4, T5, T6, T7, T8>
            implements Action0, Action1<T0>, Action2<T0, T1>, Action3<T0, T1, T2>, Action4<T0, T1, T2, T3>,
            Action5<T0, T1, T2, T3, T4>, Action6<T0, T1, T2, T3, T4, T5>, Action7<T0, T1, T2, T3, T4, T5, T6>,
            Action8<T0, T1, T2, T3, T4, T5, T6, T7>, Action9<T0, T1, T2, T3, T4, T5, T6, T7, T8>, ActionN {

        private final String tag;

        PrintAction(String tag) {
            this.tag = tag;
        }

        @Override
        public void call() {
            print();
        }

        @Override
        public void call(T0 t0) {
            print();
        }

        @Override
        public void call(T0 t0, T1 t1) {
            print();
        }

        @Override
        public void call(T0 t0, T1 t1, T2 t2) {
            print();
        }

        @Override
        public void call(T0 t0, T1 t1, T2 t2, T3 t3) {
            print();
        }

        @Override
        public void call(T0 t0, T1 t1, T2 t2, T3 t3, T4 t4) {
            print();
        }

        @Override
        public void call(T0 t0, T1 t1, T2 t2, T3 t3, T4 t4, T5 t5) {
            print();
        }

        @Override
        public void call(T0 t0, T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6) {
            print();
        }

        @Override
        public void call(T0 t0, T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7) {
            print();
        }

        @Override
        public void call(T0 t0, T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8) {
            print();
        }

        @Override
        public void call(Object... args) {
            print();
        }

        private void print() {
            Timber.b(tag);
        }
    }
}
