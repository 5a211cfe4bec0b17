/*
 * A mortar Popup that holds at most one AlertDialog at a time. The dialog field is its only state:
 * show creates and opens the dialog, and each of the three answers clears the field before
 * reporting to the presenter. That order makes isShowing false inside the presenter's callback and
 * allows a new show from there. dismiss closes the dialog from the presenter's side and reports no
 * result.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Parcelable;

import com.velvivia.drivemode.R;

import mortar.Popup;
import mortar.PopupPresenter;

/**
 * Asks whether to restart the app now. The result is true for restart, false for later and null
 * when the dialog is cancelled or dismissed.
 */
public class RestartConfirmerPopup implements Popup<Parcelable, Boolean> {

    private final Context context;
    private AlertDialog dialog;

    public RestartConfirmerPopup(Context context) {
        this.context = context;
    }

    @Override
    public void show(Parcelable info, boolean withFlourish, PopupPresenter<Parcelable, Boolean> presenter) {
        // A second show while one is open throws; the caller must wait for a result or call
        // dismiss first.
        if (dialog != null) {
            throw new IllegalStateException("Already showing, can't show " + info);
        }
        dialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(R.string.settings_labs_restart_dialog_content)
                .setPositiveButton(R.string.settings_labs_restart_dialog_positive, (d, which) -> {
                    // Cleared before onDismissed so a presenter that shows again from its callback
                    // does not hit the already-showing check.
                    dialog = null;
                    presenter.onDismissed(true);
                })
                .setNegativeButton(R.string.settings_labs_restart_dialog_negative, (d, which) -> {
                    dialog = null;
                    presenter.onDismissed(false);
                })
                .setCancelable(true)
                .setOnCancelListener(d -> {
                    // Cancelling, for example with the back key since the dialog is cancelable,
                    // reports null.
                    dialog = null;
                    presenter.onDismissed(null);
                })
                .create();
        dialog.show();
    }

    @Override
    public boolean isShowing() {
        return dialog != null;
    }

    @Override
    public void dismiss(boolean withFlourish) {
        if (dialog != null) {
            AlertDialog shown = dialog;
            // Cleared before closing so isShowing is already false. AlertDialog.dismiss does not
            // fire the cancel listener, so the presenter gets no callback.
            dialog = null;
            shown.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
