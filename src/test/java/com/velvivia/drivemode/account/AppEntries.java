package com.velvivia.drivemode.account;

import com.velvivia.android.dagger.DaggerContext;

import org.robolectric.RuntimeEnvironment;

/**
 * Entry points into the running application's graph for the account and sync tests: the graph's
 * own singletons (DMAccountManager, the sync managers, the analytics output, the weather fetcher, the referral manager), which its modules bind but list in no
 * INJECTS, reached through a child graph that lists them. Plus'd onto a screen's graph it also
 * reaches that screen's bindings (the voice command how-to popup presenter on the home screen).
 */
@dagger.Module(library = true, complete = false)
public class AppEntries {

    public static <T> T get(Class<T> type) {
        return ((DaggerContext) RuntimeEnvironment.getApplication()).getObjectGraph().plus(new AppEntries()).get(type);
    }
}
