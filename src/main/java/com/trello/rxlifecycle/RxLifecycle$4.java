package com.trello.rxlifecycle;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

final class RxLifecycle$4 implements Func1 {
    RxLifecycle$4() {
    }

    @Override
    public Object call(Object throwable) {
        return a((Throwable) throwable);
    }

    public Boolean a(Throwable throwable) {
        // Exceptions.propagate throws, so only an OutsideLifecycleException yields a value here.
        if (!(throwable instanceof OutsideLifecycleException)) {
            Exceptions.propagate(throwable);
            return false;
        }
        return Boolean.valueOf(true);
    }
}
