/*
 * Factory methods for small callbacks that work with both RxJava 1 (Action0 to Action9, ActionN,
 * Subscriber) and RxJava 2 (Action, Consumer). NoOp and ErrorLogger each implement interfaces from
 * both versions, so one instance can be passed wherever either version expects an onNext,
 * onComplete or onError handler. The many alias methods either build a new NoOp or route to the
 * two logError overloads. createSubscriber assembles an RxJava 1 Subscriber from optional
 * callbacks. PrintAction logs a fixed tag at debug level, whatever arguments it receives. Every
 * call builds a fresh object, and no state is shared.
 */
package com.velvivia.android.commons.rx;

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

import io.reactivex.functions.Consumer;

import timber.log.Timber;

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
                // Passing the text as an argument to "%s" keeps a tag or message containing % from
                // being read as a format pattern.
                Timber.e(throwable, "%s", (tag == null ? throwable.getMessage() : tag));
            }
        };
    }

    /**
     * The nine type parameters are inferred from the call site, so one PrintAction fits any action
     * arity from zero to nine, plus ActionN.
     */
    public static <T0, T1, T2, T3, T4, T5, T6, T7, T8> PrintAction<T0, T1, T2, T3, T4, T5, T6, T7, T8> newPrintAction(String tag) {
        return new PrintAction<>(tag);
    }

    /**
     * Any callback may be null and is then skipped. onTerminate runs after onCompleted or after
     * onError, never after onNext, so it sees every termination exactly once.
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

    public static <T> Subscriber<T> createSubscriber(final Action0 onCompleted) {
        // The given action is passed as onTerminate, not onCompleted. It therefore runs after
        // normal completion and also after printErrors has logged an error.
        return createSubscriber(Actions.empty(), printErrors(), Actions.empty(), onCompleted);
    }

    public static <T> Subscriber<T> createSubscriber(final Action0 onCompleted, String tag) {
        return createSubscriber(Actions.empty(), printErrors(tag), Actions.empty(), onCompleted);
    }

    /**
     * This method and onComplete, onCompletedOrLog and onCompletedOrLogError are aliases for the
     * createSubscriber overloads. They share the same terminate-on-error behaviour.
     */
    public static <T> Subscriber<T> onCompleted(Action0 onCompleted) {
        return createSubscriber(onCompleted);
    }

    public static <T> Subscriber<T> onCompleted(Action0 onCompleted, String tag) {
        return createSubscriber(onCompleted, tag);
    }

    public static <T> Subscriber<T> onComplete(Action0 onCompleted, String tag) {
        return createSubscriber(onCompleted, tag);
    }

    public static <T> Subscriber<T> onCompletedOrLog(Action0 onCompleted, String tag) {
        return createSubscriber(onCompleted, tag);
    }

    public static <T> Subscriber<T> onCompletedOrLogError(Action0 onCompleted, String tag) {
        return createSubscriber(onCompleted, tag);
    }

    /**
     * A callback that does nothing, usable as an onNext or onComplete callback of RxJava 1 and 2.
     */
    public static <T> NoOp<T> doNothing() {
        return new NoOp<>();
    }

    /**
     * This method and every alias down to completeAction behave like doNothing. Each call returns
     * a new NoOp.
     */
    public static <T> NoOp<T> noop() {
        return new NoOp<>();
    }

    public static <T> NoOp<T> noOp() {
        return new NoOp<>();
    }

    public static <T> NoOp<T> empty() {
        return new NoOp<>();
    }

    public static <T> NoOp<T> emptyAction() {
        return new NoOp<>();
    }

    public static <T> NoOp<T> emptyConsumer() {
        return new NoOp<>();
    }

    public static <T> NoOp<T> nextConsumer() {
        return new NoOp<>();
    }

    public static <T> NoOp<T> onNextAction() {
        return new NoOp<>();
    }

    public static <T> NoOp<T> ignore() {
        return new NoOp<>();
    }

    public static <T> NoOp<T> completeAction() {
        return new NoOp<>();
    }

    /**
     * An error callback of RxJava 1 and 2 that drops the error without logging.
     */
    public static ErrorLogger ignoreError() {
        // With log set to false, accept does nothing, so the error is swallowed without a trace.
        return new ErrorLogger(null, false);
    }

    /**
     * An error callback of RxJava 1 and 2 that logs the error with its own message.
     */
    public static ErrorLogger logError() {
        return new ErrorLogger(null, true);
    }

    /**
     * An error callback of RxJava 1 and 2 that logs the error with the given message.
     */
    public static ErrorLogger logError(String message) {
        return new ErrorLogger(message, true);
    }

    /**
     * Every method from here through onErrorAction simply delegates to one of the two logError
     * overloads.
     */
    public static ErrorLogger logErrorWithMessage(String message) {
        return logError(message);
    }

    public static ErrorLogger errorHandler() {
        return logError();
    }

    public static ErrorLogger errorHandler(String message) {
        return logError(message);
    }

    public static ErrorLogger defaultErrorHandler() {
        return logError();
    }

    public static ErrorLogger handleError() {
        return logError();
    }

    public static ErrorLogger handleErrorWithMessage(String message) {
        return logError(message);
    }

    public static ErrorLogger errorConsumer() {
        return logError();
    }

    public static ErrorLogger errorConsumer(String message) {
        return logError(message);
    }

    public static ErrorLogger errorLogger() {
        return logError();
    }

    public static ErrorLogger errorLogger(String message) {
        return logError(message);
    }

    public static ErrorLogger defaultErrorLogger() {
        return logError();
    }

    public static ErrorLogger onError() {
        return logError();
    }

    public static ErrorLogger onErrorAction() {
        return logError();
    }

    /**
     * Logs that an error happened, for callers that have no throwable at hand.
     */
    public static void reportError() {
        // Logs the fixed text "error" at error level, with no throwable attached.
        Timber.e("error");
    }

    public static void reportErrorMessage(String message) {
        // The message is an argument rather than the format, so percent signs inside it are
        // printed literally.
        Timber.e("%s", message);
    }

    /**
     * Implements the no-argument and one-argument callbacks of both RxJava versions with empty
     * bodies. One instance can therefore serve as onNext or onComplete in either version. It has
     * no fields, so instances behave identically.
     */
    public static final class NoOp<T> implements Action0, Action1<T>, io.reactivex.functions.Action, Consumer<T> {

        NoOp() {
        }

        @Override
        public void call() {
        }

        @Override
        public void call(T t) {
        }

        @Override
        public void run() {
        }

        @Override
        public void accept(T t) {
        }
    }

    /**
     * An error callback for both RxJava versions. The log flag decides whether anything is
     * written. When message is null, the throwable's own message is used instead.
     */
    public static final class ErrorLogger implements Action1<Throwable>, Consumer<Throwable> {

        private final String message;
        private final boolean log;

        ErrorLogger(String message, boolean log) {
            this.message = message;
            this.log = log;
        }

        @Override
        public void call(Throwable throwable) {
            // Forwards to accept so the RxJava 1 and RxJava 2 paths behave identically.
            accept(throwable);
        }

        @Override
        public void accept(Throwable throwable) {
            if (log) {
                Timber.e(throwable, "%s", (message == null ? throwable.getMessage() : message));
            }
        }
    }

    /**
     * A debug callback that ignores all of its arguments and just logs the tag. Implementing every
     * arity lets it be dropped into any RxJava 1 action slot.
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
            // The arguments never reach the log; only the tag is written, at debug level.
            Timber.d(tag);
        }
    }
}
