/*
 * A mortar popup that shows a non-cancelable dialog asking to draw over other apps. The positive
 * button reports true and the negative button reports false through presenter.onDismissed. A
 * dismiss from the presenter closes the dialog without reporting. The dialog field doubles as the
 * showing state, and it is cleared before each report.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.locale.PhraseUtils;

import mortar.Popup;
import mortar.PopupPresenter;

/**
 * Dialog that asks the user to let the app draw over other apps. The result is true when the user
 * chose to open the system settings.
 */
public class OverlayPermissionRequestPopup implements Popup<Parcelable, Boolean> {

    private final Context context;

    /**
     * Not null exactly while the dialog is up; isShowing and the double-show check rely on this.
     */
    private AlertDialog dialog;

    public OverlayPermissionRequestPopup(Context context) {
        this.context = context;
    }

    @Override
    public void show(Parcelable info, boolean withFlourish, PopupPresenter<Parcelable, Boolean> presenter) {
        if (dialog != null) {
            // A second show while one is already up is refused rather than stacking two dialogs.
            throw new IllegalStateException("Already showing, can't show " + info);
        }
        dialog = new AlertDialog.Builder(context, R.style.Theme_Popup)
                .setTitle(R.string.overlay_permission_request_popup_title)
                .setMessage(PhraseUtils.formatWithAppName(context, R.string.overlay_permission_request_popup_message))
                .setPositiveButton(R.string.overlay_permission_request_popup_positive, (d, which) -> {
                    // The field is cleared before the result is reported, so the presenter may
                    // show this popup again from onDismissed without hitting the exception above.
                    dialog = null;
                    presenter.onDismissed(true);
                })
                .setNegativeButton(R.string.overlay_permission_request_popup_negative, (d, which) -> {
                    dialog = null;
                    presenter.onDismissed(false);
                })
                .setCancelable(false)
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
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
