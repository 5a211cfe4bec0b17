/*
 * Wraps a platform Toast behind the OverlayToast builder calls: showResource or showMessage
 * creates a Toast and stores it, and show or showToast displays it, optionally playing feedback
 * through FeedbackManager first. Until one of the create calls runs, the display, listener, cancel
 * and view calls do nothing, because each reads the nullable field.
 */
package com.velvivia.drivemode.overlay2.framework.ui.toast

import android.content.Context
import android.view.View
import android.widget.Toast

import com.velvivia.drivemode.commons.feedback.FeedbackManager

class OverlayToastP(context: Context, private val feedbackManager: FeedbackManager) : AbsOverlayToast(context) {

    /**
     * Replaced on every showResource or showMessage call, and null until one of them runs.
     */
    private var toast: Toast? = null

    override fun showResource(resId: Int, duration: Int): OverlayToast {
        toast = Toast.makeText(getContext(), resId, duration)
        return this
    }

    override fun showMessage(message: CharSequence, duration: Int): OverlayToast {
        toast = Toast.makeText(getContext(), message, duration)
        return this
    }

    override fun build(): OverlayToast {
        return this
    }

    /**
     * The position is ignored, so the Toast keeps its default placement.
     */
    override fun setPosition(position: Int): OverlayToast {
        return this
    }

    /**
     * This must follow showResource or showMessage; with no Toast, or a Toast that has no view,
     * the listener is not attached.
     */
    override fun setOnClickListener(listener: View.OnClickListener): OverlayToast {
        toast?.view?.setOnClickListener(listener)
        return this
    }

    override fun show() {
        showToast(true)
    }

    /**
     * Feedback plays before the Toast is shown, and neither happens when no Toast exists.
     */
    override fun showToast(playFeedback: Boolean) {
        toast?.let {
            if (playFeedback) {
                feedbackManager.playToastFeedback()
            }
            it.show()
        }
    }

    override fun cancel() {
        toast?.cancel()
    }

    override fun getView(): View? {
        return toast?.view
    }
}
