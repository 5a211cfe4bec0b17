package com.velvivia.android.dagger.service;

import android.accessibilityservice.AccessibilityService;

import com.velvivia.android.dagger.DaggerContext;
import com.velvivia.android.dagger.DaggerHelper;

import dagger.ObjectGraph;

import java.util.List;

/**
 * {@link AccessibilityService} whose graph extends the application graph with {@link #getModules()} in
 * onCreate, and which is injected from it there.
 */
public abstract class DaggerAccessibilityService extends AccessibilityService implements DaggerContext {

    private final DaggerHelper mHelper = new DaggerHelper();

    /**
     * Read once in each onCreate to build this service's graph.
     */
    protected abstract List<Object> getModules();

    @Override
    public ObjectGraph getObjectGraph() {
        return mHelper.getObjectGraph();
    }

    @Override
    public <T> T inject(T object) {
        return mHelper.inject(object);
    }

    @Override
    public void onCreate() {
        // Built and injected before super.onCreate, so subclasses find their fields set.
        mHelper.onCreate(this, getModules());
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy so the graph stays usable during teardown.
        mHelper.onDestroy();
    }
}
