/*
 * Activity base that builds an object graph from the subclass's modules through DaggerHelper and
 * releases it on destroy. getObjectGraph and inject both delegate to the helper.
 */
package com.velvivia.android.dagger.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velvivia.android.dagger.DaggerContext;
import com.velvivia.android.dagger.DaggerHelper;

import dagger.ObjectGraph;

import java.util.List;

public abstract class DaggerActivity extends Activity implements DaggerContext {

    private final DaggerHelper mHelper = new DaggerHelper();

    /**
     * Read in each onCreate to build the graph.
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
    protected void onCreate(Bundle savedInstanceState) {
        // The graph is built before super.onCreate, so anything created during that call can
        // already inject.
        mHelper.onCreate(this, getModules());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHelper.onDestroy();
    }


}
