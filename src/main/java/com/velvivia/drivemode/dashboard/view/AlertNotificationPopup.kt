/*
 * Shows a modal alert dialog through Mortar's Popup contract and tells the presenter how it was
 * closed. show() keeps the presenter, inflates a themed layout and builds the dialog. The button
 * reports true, a cancel reports false, and dismiss() reports false when the popup is closed from
 * outside. Each of these paths clears both dialog and presenter, so the popup can be shown again
 * later. show() refuses to run while a dialog is still held.
 */
package com.velvivia.drivemode.dashboard.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.velvivia.drivemode.R
import com.velvivia.drivemode.home.ui.view.DummyParcelable
import mortar.Popup
import mortar.PopupPresenter

class AlertNotificationPopup(private val activity: Activity) : Popup<DummyParcelable, Boolean> {
    /**
     * Non-null from show() until one of the three close paths clears it; isShowing() reads it and
     * treats null as not showing.
     */
    var dialog: AlertDialog? = null
    var presenter: PopupPresenter<DummyParcelable, Boolean>? = null

    override fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    override fun getContext(): Context {
        return activity
    }

    override fun show(args: DummyParcelable?, default: Boolean, presenter: PopupPresenter<DummyParcelable, Boolean>?) {
        // A held dialog means an earlier show() was never closed through the button, a cancel or
        // dismiss().
        if (dialog != null) {
            throw IllegalStateException("already shown")
        }
        this.presenter = presenter
        val inflater = LayoutInflater.from(activity)
            .cloneInContext(ContextThemeWrapper(activity, R.style.Theme_Popup_Setting))
        val dialogContent = inflater.inflate(R.layout.dialog_notification_listener_alert, null, false)
        val button = dialogContent.findViewById<View>(R.id.dialog_button)!!
        // The button closes the dialog itself and reports true, the only path that reports a
        // positive result.
        button.setOnClickListener {
            dialog?.dismiss()
            dialog = null
            this@AlertNotificationPopup.presenter?.onDismissed(true)
            this@AlertNotificationPopup.presenter = null
        }
        dialog = AlertDialog.Builder(activity, R.style.Theme_Popup_Setting)
            .setView(dialogContent)
            .setCancelable(true)
            .setOnCancelListener {
                dialog = null
                this@AlertNotificationPopup.presenter?.onDismissed(false)
                this@AlertNotificationPopup.presenter = null
            }
            .show()
    }

    override fun dismiss(withPermanent: Boolean) {
        val dialog = dialog ?: return
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        // Reported even when the dialog had already stopped showing, as long as it was still held.
        presenter?.onDismissed(false)
        this.dialog = null
        presenter = null
    }
}
