package com.velvivia.android.dagger;

import dagger.ObjectGraph;

/**
 * A component (application, activity, service) that holds an {@link ObjectGraph} and injects with
 * it.
 */
public interface DaggerContext {

    /**
     * The component's graph, or null while it has none (before it is built or after it is
     * released).
     */
    ObjectGraph getObjectGraph();

    /**
     * Injects the members of the given object from this component's graph and returns it.
     */
    <T> T inject(T object);
}
