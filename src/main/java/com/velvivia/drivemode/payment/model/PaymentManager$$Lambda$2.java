/*
 * An Action that, when run, disposes the CompositeDisposable it captured, ending every
 * subscription held in that composite. Its constructor is private, so lambdaFactory$ is the way to
 * create one.
 */
package com.velvivia.drivemode.payment.model;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

final /* synthetic */ class PaymentManager$$Lambda$2 implements Action {
    private final CompositeDisposable arg$1;

    static Action lambdaFactory$(CompositeDisposable composite) {
        return new PaymentManager$$Lambda$2(composite);
    }

    private PaymentManager$$Lambda$2(CompositeDisposable composite) {
        this.arg$1 = composite;
    }

    @Override
    public void run() {
        this.arg$1.dispose();
    }
}
