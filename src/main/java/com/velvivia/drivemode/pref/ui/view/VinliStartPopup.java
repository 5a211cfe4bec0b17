/*
 * Shows a dialog, one at a time, asking the user to connect a Vinli device, and reports the
 * outcome to a Mortar PopupPresenter. It reports true only when the connection succeeds, and false
 * on error, cancel or the negative button. show() builds the dialog, stores the presenter and
 * makes the activity window not touch-modal; the dialog's dismiss listener clears that flag again.
 * Each way out nulls both dialog and presenter, which is what turns isShowing() false and lets a
 * later show() go ahead.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.velvivia.drivemode.R;

import li.vin.my.deviceservice.VinliDevices;

import mortar.Popup;
import mortar.PopupPresenter;

import timber.log.Timber;

public class VinliStartPopup implements Popup<Parcelable, Boolean> {

    private final Activity activity;

    private Dialog dialog;

    private PopupPresenter<Parcelable, Boolean> presenter;

    public VinliStartPopup(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show(Parcelable data, boolean singleTop, PopupPresenter<Parcelable, Boolean> presenter) {
        // A second show() while a dialog is open is logged and ignored, and the first presenter is
        // kept.
        if (dialog != null) {
            Timber.e("Already showing, can't show %s", data);
            return;
        }

        this.presenter = presenter;
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        // Inflating through a clone wrapped in the VinliConnect theme styles the dialog's layout
        // without changing the activity's own theme.
        LayoutInflater inflater = LayoutInflater.from(activity).cloneInContext(
                new ContextThemeWrapper(activity, R.style.Theme_Popup_Setting_VinliConnect));
        View dialogView = inflater.inflate(R.layout.dialog_vinli_start, null, false);

        Button btnPositive = (Button) dialogView.findViewById(R.id.button_positive);
        // The positive button starts VinliDevices.connect with the app's client id and redirect
        // URL; the success callback closes the dialog and reports true, and the error callback
        // shows a failure toast and reports false.
        btnPositive.setOnClickListener((v) -> VinliDevices.connect(activity,
                activity.getString(R.string.vinli_client_id),
                activity.getString(R.string.vinli_redirect_url), true)
                .subscribe(connection -> {
                   if (dialog != null) dialog.dismiss();
                    dialog = null;
                    if (this.presenter != null) this.presenter.onDismissed(true);
                    this.presenter = null;
                }, throwable -> {
                    Toast.makeText(activity, R.string.toast_settings_premium_store_vinli_activation_failed_error, Toast.LENGTH_SHORT).show();
                    if (dialog != null) dialog.dismiss();
                    dialog = null;
                    if (this.presenter != null) this.presenter.onDismissed(false);
                    this.presenter = null;
                }));

        Button btnNegative = (Button) dialogView.findViewById(R.id.button_negative);
        btnNegative.setOnClickListener(v -> {
            dismiss(false);
        });

        dialog = new AlertDialog.Builder(activity, R.style.Theme_Popup)
                .setView(dialogView)
                .setCancelable(true)
                .setOnDismissListener(dialogInterface -> activity.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL))
                .setOnCancelListener(dialogInterface -> {
                    dialog = null;
                    if (this.presenter != null) this.presenter.onDismissed(false);
                    this.presenter = null;
                })
                .create();
        dialog.show();

        // adjust dialog's width
        int width = ((WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        // The dialog width is the screen width less 48dp in pixels: a 1080px screen at density 3.0
        // gives 1080 - 144 = 936px. The height is left as the window already has it.
        width -= (int) (48 * activity.getResources().getDisplayMetrics().density); // minus 48dp
        dialog.getWindow().setLayout(width, dialog.getWindow().getAttributes().height);
    }

    @Override
    public void dismiss(boolean byPopup) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The presenter hears false here whatever byPopup says; nulling dialog afterwards
            // makes a repeated dismiss() do nothing.
            presenter.onDismissed(false);
            dialog = null;
            presenter = null;
        }
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public boolean isShowing() {
        return dialog != null;
    }
}
