/*
 * Lets the destination path pick an animated swap. swapViews builds a Transition for the traversal
 * and runs it, or falls back to the plain SimplePathContainer swap when none is available. The
 * TransitionFactory comes from the Dagger object graph of the incoming view's context.
 */
package com.velvivia.drivemode.commons.presentor.transition.container;

import android.view.View;
import android.view.ViewGroup;

import com.dravero.presenters.flow.container.SimplePathContainer;

import flow.Flow;
import flow.path.Path;
import flow.path.PathContainer;
import flow.path.PathContext;
import flow.path.PathContextFactory;
import mortar.dagger1support.ObjectGraphService;

public class TransitionPathContainer extends SimplePathContainer {

    public TransitionPathContainer(int tag, PathContextFactory pathContextFactory) {
        super(tag, pathContextFactory);
    }

    @Override
    protected void swapViews(ViewGroup containerView, PathContainer.TraversalState ts, final View from, final View to,
                                    Flow.Direction direction, PathContextFactory pathContextFactory, PathContext contextFrom, PathContext contextTo,
                                    Flow.TraversalCallback callback) {
        Transition transition =
                createTransition(from, to, ts.fromPath(), ts.toPath(), direction);
        // Null means the target path is not a TransitionHolder or names no factory class.
        if (transition == null) {
            super.swapViews(containerView, ts, from, to, direction, pathContextFactory, contextFrom, contextTo, callback);
        } else {
            // The transition receives the callback and both path contexts, so finishing the
            // traversal is left to it instead of the superclass.
            transition.runTransition(containerView, from, to, direction, pathContextFactory, contextFrom, contextTo, callback);
        }
    }

    private Transition createTransition(View fromView, final View to, final Path from, Path path, Flow.Direction direction) {
        if (!(path instanceof TransitionHolder)) {
            return null;
        }
        TransitionHolder transitionHolder = (TransitionHolder) path;

        // look up the requested transition factory in the object graph
        Class<? extends TransitionFactory> cls = transitionHolder.getTransitionFactoryClass();
        if (cls == null) {
            return null;
        }
        // Uses to.getContext(), so the factory class must be bound in the graph reachable from the
        // new screen's scope; it is fetched again on every swap.
        TransitionFactory transitionFactory = ObjectGraphService.graphFromContext(to.getContext()).get(cls);
        // from is the old path and path is the destination, ts.toPath().
        return transitionFactory.createTransition(from, path, direction);
    }


    /**
     * Transition can be set as a custom implementation of
     * run animation between two views
     *
     */
    public interface Transition {

        void runTransition(ViewGroup containerView, View from, View to,
                           Flow.Direction direction, PathContextFactory pathContextFactory, PathContext contextFrom, PathContext contextTo,
                           final Flow.TraversalCallback callback);

    }
}
