package com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.memoizrlabs.retrooptional.Optional;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Holds at most one pending GlobalMenuArgument at a time. All access must be on the main thread.
 */
public class GlobalMenuArgumentQueue {
    private BehaviorSubject<Optional<GlobalMenuArgument>> subject = BehaviorSubject.createDefault(Optional.empty());

    /**
     * After each delivered argument, Optional.empty() is pushed back, so a later subscriber replays
     * that value and not the argument. share() puts the reset ahead of the multicast, so it runs
     * once per argument however many subscribers there are.
     */
    private Observable<GlobalMenuArgument> argumentObservable = subject.filter(Optional::isPresent)
            .map(Optional::get)
            .doOnNext(argument -> subject.onNext(Optional.empty()))
            .share();

    public Observable<GlobalMenuArgument> observeArguments() {
        ThreadUtils.assertMainThread();
        return argumentObservable;
    }

    public void post(GlobalMenuArgument argument) {
        ThreadUtils.assertMainThread();
        subject.onNext(Optional.ofNullable(argument));
    }

    /**
     * Returns the held argument and resets the subject. If Optional.isPresent does not hold, it returns a
     * Builder default: null contact, all flags false.
     */
    public GlobalMenuArgument take() {
        ThreadUtils.assertMainThread();
        Optional<GlobalMenuArgument> optional = subject.getValue();
        subject.onNext(Optional.empty());
        return optional.isPresent() ? optional.get() : new GlobalMenuArgument.Builder().build();
    }
}
