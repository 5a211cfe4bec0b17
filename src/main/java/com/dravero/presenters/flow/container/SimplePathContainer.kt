/*
 * Swaps screen views inside a container during Flow traversals. performTraversal makes a
 * PathContext for the incoming path as a child of the outgoing view's context, inflates the screen
 * layout with it and moves saved view state. It then either swaps at once or adds the new view and
 * slides it in. Either way the old view goes, contexts not shared with the new path are destroyed,
 * and only then is the callback told the traversal is complete.
 */
package com.dravero.presenters.flow.container

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velvivia.android.commons.utils.ViewUtils
import com.dravero.presenters.mortar.screen.Screen

import flow.Flow
import flow.Flow.Direction
import flow.Flow.TraversalCallback
import flow.path.Path
import flow.path.PathContainer
import flow.path.PathContainer.TraversalState
import flow.path.PathContext
import flow.path.PathContextFactory

open class SimplePathContainer(tag: Int, private val contextFactory: PathContextFactory ) : PathContainer(tag) {

    /**
     * Every path shown here must be a Screen, since only a Screen supplies the layout to inflate;
     * anything else fails fast with an IllegalArgumentException naming both classes.
     */
    private fun layoutIdOf(path: Path): Int {
        if (path !is Screen) {
            throw IllegalArgumentException(String.format("%s must implement %s", path.javaClass.name, Screen::class.java.name))
        } else {
            return (path as Screen).layoutId
        }
    }

    /**
     * Forward with 1080 px views, from slides from 0 to -1080 while to slides from 1080 to 0, so
     * the new screen enters from the right. BACKWARD flips both signs, and both animators play
     * together in one set.
     */
    private fun createTransitionAnimator(from: View, to: View, direction: Direction): Animator  {
        val backward = direction == Flow.Direction.BACKWARD
        val fromTo = if (backward) from.width.toFloat() else -from.width.toFloat()
        val toFrom = if (backward) -to.width.toFloat() else to.width.toFloat()
        val set = AnimatorSet()
        set.play(ObjectAnimator.ofFloat(from, View.TRANSLATION_X, fromTo))
        set.play(ObjectAnimator.ofFloat(to, View.TRANSLATION_X, toFrom, 0f))
        return set
    }

    private fun runAnimation(from: View, to: View, direction: Direction, callback: TraversalCallback) {
        val animator = createTransitionAnimator(from, to, direction)
        // Completion is signalled only from onAnimationEnd, so the traversal stays open for the
        // whole slide.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                callback.onTraversalCompleted()
            }
        })
        animator.start()
    }

    /**
     * Subclasses may override this to change the transition. The default removes the outgoing view
     * and destroys unshared contexts only after the slide ends.
     */
    protected open fun swapViews(containerView: ViewGroup, traversalState: TraversalState,
                           from: View, to: View, direction: Direction, contextFactory: PathContextFactory,
                           oldPath: PathContext, context: PathContext, callback: TraversalCallback) {
        runAnimation(from, to, direction, object : TraversalCallback {
            override fun onTraversalCompleted() {
                containerView.removeView(from)
                oldPath.destroyNotIn(context, this@SimplePathContainer.contextFactory)
                callback.onTraversalCompleted()
            }
        })
    }

    override fun performTraversal(containerView: ViewGroup, traversalState: TraversalState,
                                  direction: Direction, callback: TraversalCallback) {
        val oldPath: PathContext
        // The current child's context holds the outgoing PathContext. With no child, the
        // container's root context becomes the parent.
        if (containerView.childCount > 0) {
            val current = containerView.getChildAt(0)
            oldPath = PathContext.get(current.context)
        } else {
            oldPath = PathContext.root(containerView.context)
        }
        // Create the context for the incoming path.
        val path = traversalState.toPath()
        val context = PathContext.create(oldPath, path, contextFactory)
        val layoutId = layoutIdOf(path)
        // Cloning the inflater into the new context makes the inflated views carry it, which is
        // how the next traversal finds it through getChildAt(0).
        val layoutInflater = LayoutInflater.from(context).cloneInContext(context)
        val incomingView = layoutInflater.inflate(layoutId, containerView, false)

        var outgoingView: View? = null

        // outgoingView is only set when traversalState.fromPath() returns non-null.
        val restored = traversalState.fromPath() != null
        if (restored) {
            outgoingView = containerView.getChildAt(0)
            // State must be saved here, before the outgoing view is removed.
            traversalState.saveViewState(outgoingView)
        }
        traversalState.restoreViewState(incomingView)

        if (outgoingView != null && direction !== Direction.REPLACE) {
            containerView.addView(incomingView)

            val finalOutgoingView = outgoingView;
            // Wait until the incoming view is measured, the animation depends on its width.
            ViewUtils.whenMeasured(incomingView, object : ViewUtils.OnMeasuredCallback {
                override fun onMeasured(view: View, width: Int, height: Int) {
                    swapViews(containerView, traversalState, finalOutgoingView, view, direction, contextFactory, oldPath, context, callback)
                }
            })
        } else {
            // REPLACE or a missing outgoing view skips animation. Clearing all children leaves one
            // child at index 0 for the next traversal.
            containerView.removeAllViews()
            containerView.addView(incomingView)
            oldPath.destroyNotIn(context, contextFactory)
            callback.onTraversalCompleted()
        }
    }
}
