/*
 * A FrameLayout that hosts Flow screens, handing each traversal to a PathContainer and blocking
 * input until that traversal finishes. dispatch sets isBusy, and the callback passed to the
 * container clears it after the caller's own callback has run. While busy, key and touch events
 * are dropped and back presses are reported as handled. Visibility changes are forwarded on the
 * main thread to an optional listener.
 */
package com.dravero.presenters.flow.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velvivia.android.commons.utils.ThreadUtils
import com.dravero.presenters.R
import com.dravero.presenters.flow.container.SimplePathContainer
import flow.Flow
import flow.path.Path
import flow.path.PathContainer
import flow.path.PathContainerView

/**
 * A [FrameLayout] that implements [PathContainerView].
 **/
open class FramePathContainerView protected constructor(context: Context, attrs: AttributeSet, pathContainer: PathContainer) : FrameLayout(context, attrs), HandlesBack, PathContainerView {

    /**
     * Constructor used for inflation, building a SimplePathContainer from the screen_switcher_tag
     * id and Path's context factory.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, SimplePathContainer(R.id.screen_switcher_tag, Path.contextFactory())) {
    }

    var isBusy: Boolean = false
        private set

    private val pathContainer: PathContainer

    init {
        this.pathContainer = pathContainer
    }

    override fun dispatch(traversal: Flow.Traversal, callback: Flow.TraversalCallback) {
        isBusy = true
        // isBusy is cleared only once the container reports completion, so input stays blocked if
        // the container never calls back.
        pathContainer.executeTraversal(this, traversal, Flow.TraversalCallback {
            callback.onTraversalCompleted()
            isBusy = false
        })
    }

    override fun handleBack(): Boolean {
        // While busy, back counts as handled so it is not processed mid-transition; otherwise it
        // goes to the current child through BackSupport.
        return isBusy || BackSupport.dispatchBack(currentChild)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return !isBusy && super.dispatchKeyEvent(event)
        /* Don't process keys unless we're idle. */
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        /* Don't process touches unless we're idle. */

        try {
            return !isBusy && super.dispatchTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            return false
        }

    }

    override fun getContainerView(): ViewGroup {
        return this
    }

    override fun getCurrentChild(): ViewGroup {
        // Expects the screen to be child 0 and a ViewGroup; with no children the cast of null
        // throws.
        return containerView.getChildAt(0) as ViewGroup
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    public fun setOnVisibilityChangeListener(onVisibilityChangeListener: OnVisibilityChangeListener) {
        ThreadUtils.assertMainThread()
        this.visibilityListener = onVisibilityChangeListener
        // The new listener is called at once with the current visibility, then again on every
        // setVisibility.
        visibilityListener!!.onVisibilityChanged(visibility)
    }

    override fun setVisibility(visibility: Int) {
        ThreadUtils.assertMainThread()
        super.setVisibility(visibility)
        if (visibilityListener != null) {
            visibilityListener!!.onVisibilityChanged(visibility)
        }
    }

    private var visibilityListener: OnVisibilityChangeListener? = null

    interface OnVisibilityChangeListener {
        fun onVisibilityChanged(visibility: Int)
    }
}
