package com.trello.rxlifecycle;

import rx.Observable;

final class RxLifecycle$2 implements Observable.Transformer {
    final Observable a;

    RxLifecycle$2(Observable observable) {
        this.a = observable;
    }

    @Override
    public Object call(Object observable) {
        return a((Observable) observable);
    }

    public Observable a(Observable source) {
        // The source completes and unsubscribes as soon as the lifecycle emits once.
        return source.takeUntil(this.a);
    }
}
