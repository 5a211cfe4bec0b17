/*
 * Base activity that hands object-graph access and member injection to a DaggerHelper, fed with
 * the modules the subclass returns from getModules. The helper is set up in onCreate before the
 * framework's own creation work and torn down in onDestroy after it, so the graph spans the whole
 * activity lifetime.
 */
package com.velvivia.android.dagger.activity.v7;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velvivia.android.dagger.DaggerContext;
import com.velvivia.android.dagger.DaggerHelper;

import dagger.ObjectGraph;

import java.util.List;

/**
 * {@link AppCompatActivity} which makes its graph extended and injected to members
 * by overriding specific lifecycle methods.
 */
public abstract class DaggerAppCompatActivity extends AppCompatActivity implements DaggerContext {

    private final DaggerHelper mHelper = new DaggerHelper();

    @Override
    public ObjectGraph getObjectGraph() {
        return mHelper.getObjectGraph();
    }

    @Override
    public <T> T inject(final T instance) {
        return mHelper.inject(instance);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Runs before super.onCreate so the helper already has its modules when the framework's
        // creation work, and any injection it triggers, starts.
        mHelper.onCreate(this, getModules());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown comes after super.onDestroy, the reverse of the creation order.
        mHelper.onDestroy();
    }

    /**
     * Called once per onCreate to supply the modules handed to the helper.
     */
    protected abstract List<Object> getModules();
}
