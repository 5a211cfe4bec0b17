/*
 * Factory for RxJava 1 subjects.
 */
package com.velvivia.drivemode.commons.rx.utils;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public final class RxUtils {

    private RxUtils() {
        throw new AssertionError();
    }

    public static <T> Subject<T, T> createSubject() {
        // SerializedSubject wraps the PublishSubject so that onNext, onError and onCompleted
        // called from several threads are delivered one at a time. Subscribers receive only the
        // items emitted after they subscribe.
        return new SerializedSubject<T, T>(PublishSubject.<T>create());
    }
}
