package com.velvivia.android.dagger;

import android.app.Activity;
import android.content.Context;

import com.velvivia.android.dagger.annotation.ForActivity;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * complete = false accepts unresolved dependencies here; library = true allows unused bindings.
 */
@Module(
        injects = {

        },
        library = true,
        complete = false
)
public class ActivityModule {

    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @Provides
    @Singleton
    Activity provideActivity() {
        return mActivity;
    }

    @Provides
    @Singleton
    @ForActivity
    Context provideActivityContext() {
        // Passed out under the ForActivity qualifier, so it stays apart from other Context
        // bindings.
        return mActivity;
    }

    @Provides
    @Singleton
    @ForActivity
    ObjectGraph provideActivityGraph() {
        // The activity must implement DaggerContext or this cast throws ClassCastException.
        return ((DaggerContext) mActivity).getObjectGraph();
    }
}
