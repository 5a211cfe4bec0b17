/*
 * Abstract AppCompat account-authenticator activity that holds a Dagger object graph through one
 * DaggerHelper. The helper is built from getModules in onCreate, serves getObjectGraph and inject,
 * and is shut down in onDestroy.
 */
package com.velvivia.android.dagger.ui.v7;

import android.os.Bundle;

import com.velvivia.android.dagger.DaggerContext;
import com.velvivia.android.dagger.DaggerHelper;

import dagger.ObjectGraph;

import java.util.List;

public abstract class DaggerAccountAuthenticatorAppCompatActivity
        extends AccountAuthenticatorAppCompatActivity
        implements DaggerContext {

    protected abstract List<Object> getModules();

    private DaggerHelper mHelper = new DaggerHelper();

    @Override
    public ObjectGraph getObjectGraph() {
        return mHelper.getObjectGraph();
    }

    @Override
    public <T> T inject(T t) {
        return mHelper.inject(t);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the superclass's creation code already sees a prepared
        // helper; getModules is called before any later lifecycle state exists.
        mHelper.onCreate(this, getModules());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHelper.onDestroy();
    }
}
