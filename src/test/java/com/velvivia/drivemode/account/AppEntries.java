package com.velvivia.drivemode.account;

import com.velvivia.android.dagger.DaggerContext;

import org.robolectric.RuntimeEnvironment;

/**
 * Entry points into the running application's graph for the account and sync tests: the graph's
 * own singletons (DMAccountManager, the sync managers, the analytics output, the weather fetcher, the referral manager), which its modules bind but list in no
 * INJECTS, reached through a child graph that lists them.
 */
@dagger.Module(library = true, complete = false)
public class AppEntries {

    public static <T> T get(Class<T> type) {
        return ((DaggerContext) RuntimeEnvironment.getApplication()).getObjectGraph().plus(new AppEntries()).get(type);
    }
}
