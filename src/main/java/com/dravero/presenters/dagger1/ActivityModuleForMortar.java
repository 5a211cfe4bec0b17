/*
 * Dagger 1 module that exposes one activity, set through setActivity, as an Activity, as a
 * @ForActivity Context and through its object graph, plus the module itself as a singleton.
 */
package com.dravero.presenters.dagger1;

import android.app.Activity;
import android.content.Context;

import com.velvivia.android.dagger.DaggerContext;
import com.velvivia.android.dagger.annotation.ForActivity;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        complete = false,
        library = true
)
public class ActivityModuleForMortar {
    /**
     * Null until setActivity runs, so earlier lookups get null and provideActivityGraph throws
     * NullPointerException.
     */
    private Activity mActivity;

    @Provides
    Activity provideActivity() {
        return mActivity;
    }

    @ForActivity
    @Provides
    Context provideActivityContext() {
        return mActivity;
    }

    @ForActivity
    @Provides
    ObjectGraph provideActivityGraph() {
        return ((DaggerContext) mActivity).getObjectGraph();
    }

    @Provides
    @Singleton
    ActivityModuleForMortar provideActivityModuleForMortar() {
        return this;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

}
