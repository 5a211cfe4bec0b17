/*
 * Base activity that, on create, extends the application's object graph with the subclass's
 * modules and drops that graph on destroy.
 */
package com.dravero.presenters.dagger1;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velvivia.android.dagger.DaggerContext;

import dagger.ObjectGraph;

import java.util.List;

abstract public class DaggerActivityForMortar extends AppCompatActivity
        implements DaggerContext {

    private ObjectGraph objectGraph;

    protected abstract List<Object> getModules();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        final DaggerContext context = (DaggerContext) getApplicationContext();
        // The application context must implement DaggerContext; the graph is built before
        // super.onCreate so it exists for anything that call triggers.
        objectGraph = context.getObjectGraph().plus(getModules().toArray());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on getObjectGraph returns null and inject throws NullPointerException.
        objectGraph = null;
    }

    @Override
    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    @Override
    public <T> T inject(T t) {
        return objectGraph.inject(t);
    }
}
