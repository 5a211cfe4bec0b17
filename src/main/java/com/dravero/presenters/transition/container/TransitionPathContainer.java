/*
 * Extends SimplePathContainer so a path swap can be animated. When the destination path implements
 * TransitionHolder and names a factory class, that factory is fetched from the object graph of the
 * new view's context, and its Transition performs the swap. Otherwise the superclass swap runs
 * unchanged.
 */
package com.dravero.presenters.transition.container;

import android.view.View;
import android.view.ViewGroup;

import com.dravero.presenters.flow.container.SimplePathContainer;

import dagger.ObjectGraph;
import flow.Flow;
import flow.path.Path;
import flow.path.PathContainer;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import mortar.dagger1support.ObjectGraphService;

public class TransitionPathContainer extends SimplePathContainer {

    public TransitionPathContainer(int tagKey, PathContextFactory pathContextFactory) {
        super(tagKey, pathContextFactory);
    }

    /**
     * Gets the same arguments as the default swap except the traversal state; when a transition is
     * used, the callback goes only to it and not to the superclass swap.
     */
    public interface Transition {

        void animate(
                ViewGroup container,
                View oldView, View newView,
                Flow.Direction direction,
                PathContextFactory pathContextFactory,
                PathContext oldPathContext, PathContext newPathContext,
                Flow.TraversalCallback callback);
    }

    /**
     * A null result means the default swap. It is returned when newPath is not a TransitionHolder
     * or when it names no factory class; the factory is otherwise resolved from the graph attached
     * to newView's context.
     */
    private Transition createTransition(View oldView, View newView, Path oldPath, Path newPath, Flow.Direction direction) {
        if (!(newPath instanceof TransitionHolder)) {
            return null;
        }

        Class<? extends TransitionFactory> factoryClass = ((TransitionHolder) newPath).getTransitionFactoryClass();
        if (factoryClass == null) return null;

        ObjectGraph graph = ObjectGraphService.graphFromContext(newView.getContext());
        TransitionFactory factory = (TransitionFactory) graph.get(factoryClass);

        return factory.createTransition(oldPath, newPath, direction);
    }

    @Override
    protected void swapViews(
            ViewGroup container,
            PathContainer.TraversalState traversalState,
            View oldView, View newView,
            Flow.Direction direction,
            PathContextFactory pathContextFactory,
            PathContext oldPathContext, PathContext newPathContext,
            Flow.TraversalCallback callback) {

        // The choice is made on each swap from the destination path alone: for example, going back
        // to a path without a factory uses the plain swap even if the path being left had one.
        Transition transition = createTransition(oldView, newView, traversalState.fromPath(), traversalState.toPath(), direction);
        if (transition == null) {
            super.swapViews(container, traversalState, oldView, newView, direction,
                    pathContextFactory, oldPathContext, newPathContext, callback);
        } else {
            transition.animate(container, oldView, newView, direction,
                    pathContextFactory, oldPathContext, newPathContext, callback);
        }

    }
}
