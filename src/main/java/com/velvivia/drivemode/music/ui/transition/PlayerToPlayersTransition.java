/*
 * Switches from the player to the players screen without animation. The new view is hidden, and
 * the old view and its path contexts are dropped. The traversal then completes and the new view is
 * told the transition is finished.
 */
package com.velvivia.drivemode.music.ui.transition;

import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.music2.ui.view.PlayerToPlayersDummyView;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class PlayerToPlayersTransition implements TransitionPathContainer.Transition {

    @Inject
    public PlayerToPlayersTransition() {
    }

    @Override
    public void runTransition(ViewGroup container, View from, View to, Flow.Direction direction, PathContextFactory contextFactory, PathContext fromContext, PathContext toContext, Flow.TraversalCallback callback) {
        to.setVisibility(View.INVISIBLE);
        container.removeView(from);
        fromContext.destroyNotIn(toContext, contextFactory);
        callback.onTraversalCompleted();
        ((PlayerToPlayersDummyView) to).onTransitionFinished();
    }
}
