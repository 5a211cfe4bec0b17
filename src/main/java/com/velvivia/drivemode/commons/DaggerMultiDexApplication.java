/*
 * Application base that installs MultiDex as the base context attaches, then in onCreate builds a
 * Dagger ObjectGraph from the subclass's modules, injects itself, and serves that graph through
 * DaggerContext.
 */
package com.velvivia.drivemode.commons;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.velvivia.android.dagger.DaggerContext;

import dagger.ObjectGraph;

import java.util.List;

/**
 * Simple comfortable implementation of {@link DaggerContext} which use
 * {@link ObjectGraph ObjectGraph} to manage modules.
 */
public abstract class DaggerMultiDexApplication extends Application implements DaggerContext {

    private ObjectGraph objectGraph;

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        try {
            // A RuntimeException from MultiDex.install is swallowed, so startup continues without
            // it.
            MultiDex.install(this);
        } catch (final RuntimeException ignored) {

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The graph is null until this runs, so inject called before onCreate throws
        // NullPointerException.
        objectGraph = ObjectGraph.create(createModules().toArray());
        objectGraph.inject(this);
    }

    protected abstract List<Object> createModules();

    @Override
    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    @Override
    public <T> T inject(final T object) {
        return objectGraph.inject(object);
    }


}
