package com.velvivia.drivemode.commons.ui.view

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.TextView
import com.velvivia.drivemode.R
import com.velvivia.drivemode.commons.entity.Progress
import mortar.Popup
import mortar.PopupPresenter

/**
 * Popup that shows a progress dialog
 */
class ProgressPopup(private val activity: Activity): Popup<Progress, Unit> {
    override fun getContext(): Context {
        return activity
    }

    var dialog: Dialog? = null
    var presenter: PopupPresenter<Progress, Unit>? = null

    /**
     * A second show while a dialog exists is ignored, so its message never replaces the one on
     * screen.
     */
    override fun show(args: Progress?, animate: Boolean, presenter: PopupPresenter<Progress, Unit>?) {
        // A show is ignored while a dialog exists.
        if (dialog != null) {
            return
        }

        this.presenter = presenter
        val view = LayoutInflater.from(activity)
                .cloneInContext(ContextThemeWrapper(activity, R.style.Theme_Popup_Widget))
                .inflate(R.layout.dialog_progress, null)
        val title = view.findViewById<TextView>(R.id.loading_title)!!
        // A null args or message leaves the title empty.
        title.text = args?.message

        dialog = AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(false)
                .setOnDismissListener {
                    // onDismissed is reported at most once per show, because the presenter is
                    // cleared right after the call.
                    this.presenter?.let {
                        it.onDismissed(Unit)
                        dialog = null
                        this.presenter = null
                    }
                }
                .show()
    }

    override fun dismiss(animate: Boolean) {
        dialog?.let {
            if (it.isShowing) {
                dialog?.dismiss()
            }
        }
        // The dialog is cleared even if it was not showing, so the next show builds a fresh one.
        dialog = null
    }

    override fun isShowing(): Boolean {
        // Reports false when no dialog exists.
        return dialog?.isShowing ?: false
    }
}
