/*
 * Shows a connection-error dialog that the user cannot cancel, on behalf of a mortar
 * PopupPresenter, and reports back when its positive button is pressed. show keeps the presenter
 * and builds the dialog only when no dialog is held. The button handler notifies the presenter,
 * closes the dialog and clears both fields. dismiss closes the dialog without calling the
 * presenter.
 */
package com.velvivia.drivemode.commons.ui.view

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.velvivia.drivemode.R
import mortar.Popup
import mortar.PopupPresenter

class NoNetworkPopup(
        private val activity: Activity
) : Popup<Parcelable, Unit> {

    var dialog: Dialog? = null

    var presenter: PopupPresenter<Parcelable, Unit>? = null

    override fun getContext(): Context {
        return activity
    }

    override fun show(info: Parcelable, animate: Boolean, popupPresenter: PopupPresenter<Parcelable, Unit>) {
        // A second show while a dialog is held is ignored, so the presenter from the first call
        // stays in place.
        if (dialog != null) {
            return
        }
        presenter = popupPresenter
        val view = LayoutInflater.from(activity)
                .cloneInContext(ContextThemeWrapper(activity, R.style.Theme_Popup_Widget))
                .inflate(R.layout.dialog_connection_error, null)
        // The null check, with the fields cleared afterwards, makes repeated taps report
        // onDismissed at most once.
        view.findViewById<View>(R.id.button_positive)!!.setOnClickListener { v ->
            if (presenter != null) {
                presenter?.onDismissed(Unit)
                dialog?.dismiss()
                dialog = null
                presenter = null
            }
        }
        // Because the dialog is not cancelable, back or outside taps cannot close it; only the
        // button or dismiss can.
        dialog = AlertDialog.Builder(activity, R.style.Theme_Popup_Widget)
                .setView(view)
                .setCancelable(false)
                .show()
    }

    override fun dismiss(animate: Boolean) {
        if (dialog?.isShowing ?: false) {
            dialog?.dismiss()
        }
        dialog = null
    }

    override fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }
}
