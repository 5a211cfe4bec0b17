/*
 * Exposes one Service instance both as a Service and as a @ForService Context, plus that service's
 * own object graph. complete = false lets the bindings it relies on come from other modules.
 */
package com.velvivia.android.dagger;

import android.app.Service;
import android.content.Context;

import com.velvivia.android.dagger.annotation.ForService;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        injects = {

        },
        library = true,
        complete = false
)
public class ServiceModule {

    private final Service mService;

    public ServiceModule(Service service) {
        mService = service;
    }

    @Provides
    @Singleton
    Service provideService() {
        return mService;
    }

    @Provides
    @Singleton
    @ForService
    Context provideServiceContext() {
        return mService;
    }

    @Provides
    @Singleton
    @ForService
    ObjectGraph provideServiceGraph() {
        // The service must implement DaggerContext, or the first request for this graph fails with
        // a ClassCastException.
        return ((DaggerContext) mService).getObjectGraph();
    }
}
