package com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.memoizrlabs.retrooptional.Optional;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Holds at most one pending GlobalMenuArgument at a time. All access must be on the main thread.
 */
public class GlobalMenuArgumentQueue {
    private BehaviorSubject<Optional<GlobalMenuArgument>> subject = BehaviorSubject.createDefault(Optional.c());

    /**
     * After each delivered argument, Optional.c() is pushed back, so a later subscriber replays
     * that value and not the argument. share() puts the reset ahead of the multicast, so it runs
     * once per argument however many subscribers there are.
     */
    private Observable<GlobalMenuArgument> argumentObservable = subject.filter(Optional::b)
            .map(Optional::a)
            .doOnNext(argument -> subject.onNext(Optional.c()))
            .share();

    public Observable<GlobalMenuArgument> observeArguments() {
        ThreadUtils.assertMainThread();
        return argumentObservable;
    }

    public void post(GlobalMenuArgument argument) {
        ThreadUtils.assertMainThread();
        subject.onNext(Optional.a(argument));
    }

    /**
     * Returns the held argument and resets the subject. If Optional.b does not hold, it returns a
     * Builder default: null contact, all flags false.
     */
    public GlobalMenuArgument take() {
        ThreadUtils.assertMainThread();
        Optional<GlobalMenuArgument> optional = subject.getValue();
        subject.onNext(Optional.c());
        return optional.b() ? optional.a() : new GlobalMenuArgument.Builder().build();
    }
}
