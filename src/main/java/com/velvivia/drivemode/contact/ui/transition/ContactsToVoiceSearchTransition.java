/*
 * Performs the contacts-to-voice-search Flow traversal with no animation, all synchronously. It
 * removes the outgoing view, destroys the contexts that the destination path does not share, and
 * then tells Flow the traversal is complete.
 */
package com.velvivia.drivemode.contact.ui.transition;

import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class ContactsToVoiceSearchTransition implements TransitionPathContainer.Transition {

    @Inject
    public ContactsToVoiceSearchTransition() {
    }

    @Override
    public void runTransition(ViewGroup container, View from, View to, Flow.Direction direction, PathContextFactory contextFactory, PathContext fromPath, PathContext toPath, Flow.TraversalCallback callback) {
        container.removeView(from);
        fromPath.destroyNotIn(toPath, contextFactory);
        callback.onTraversalCompleted();
    }
}
