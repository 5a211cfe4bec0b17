package com.velvivia.drivemode.commons.killswitch;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.Subject;

/**
 * Consumer that casts each received value to Boolean and passes it to the held Subject's onNext,
 * the same forwarding as KillSwitchManager's statusSubject::onNext subscription. A non-Boolean
 * value throws ClassCastException.
 */
final /* synthetic */ class KillSwitchManager$$Lambda$1 implements Consumer {
    private final Subject arg$1;

    private KillSwitchManager$$Lambda$1(Subject subject) {
        this.arg$1 = subject;
    }

    static Consumer create(Subject subject) {
        return new KillSwitchManager$$Lambda$1(subject);
    }

    @Override
    public void accept(Object obj) {
        this.arg$1.onNext((Boolean) obj);
    }
}
