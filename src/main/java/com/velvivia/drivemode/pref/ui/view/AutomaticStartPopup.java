/*
 * A Mortar popup that shows a themed dialog offering a login through an external SDK and reports
 * one Boolean to its presenter. Login success reports true. Login failure, the negative button,
 * cancelling and an outside dismiss all report false. The dialog and presenter fields hold the
 * state while the popup shows. Every exit path clears both fields, so isShowing becomes false and
 * show can run again.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.peltanor.android.sdk.Automatic;
import com.peltanor.android.sdk.AutomaticLoginCallbacks;
import com.peltanor.android.sdk.SdkError;

import mortar.Popup;
import mortar.PopupPresenter;

import timber.log.Timber;

public class AutomaticStartPopup implements Popup<Parcelable, Boolean> {

    private final Activity activity;

    private PopupPresenter<Parcelable, Boolean> presenter;

    private Dialog dialog;

    public AutomaticStartPopup(Activity context) {
        this.activity = context;
    }

    @Override
    public void show(Parcelable data, boolean popUnder,
            final PopupPresenter<Parcelable, Boolean> presenter) {
        // A second show while a dialog is open is only logged, and the first presenter is kept.
        if (dialog != null) {
            Timber.e("Already showing, can't show %s", data);
        } else {
            this.presenter = presenter;
            // The flag is set on the activity's window, not on the dialog, and no method here
            // clears it.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            final Context themeWrapper = new ContextThemeWrapper(activity, R.style.Theme_Popup_Setting_AutomaticConnect);
            final LayoutInflater layoutInflater = LayoutInflater.from(activity);
            // cloneInContext applies the popup theme to the inflated views. The null root means
            // the root view's layout params are not applied.
            final View view = layoutInflater.cloneInContext(themeWrapper).inflate(R.layout.dialog_automatic_start, null, false);
            final Button loginButton = ButterKnife.findById(view, R.id.button_positive);
            loginButton.setOnClickListener(this::onLoginClicked);

            final Button cancelButton = ButterKnife.findById(view, R.id.button_negative);
            cancelButton.setOnClickListener(this::onNegativeClicked);

            // setCancelable(true) lets back presses and outside touches cancel the dialog, and
            // cancelling runs onCancelled.
            dialog = new AlertDialog.Builder(activity, R.style.Theme_Popup)
                    .setView(view)
                    .setCancelable(true)
                    .setOnCancelListener(this::onCancelled)
                    .create();
            dialog.show();

            // dialog width: display width minus a 48dp margin
            int windowWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getWidth();
            int margin = (int) (48 * activity.getResources().getDisplayMetrics().density);
            int width = windowWidth - margin;
            dialog.getWindow().setLayout(width, dialog.getWindow().getAttributes().height);
        }

    }

    final void onLoginClicked(View v) {
        Automatic.get().loginWithAutomatic(activity, new AutomaticLoginCallbacks() {
            @Override
            public void onLoginSuccess() {
                // If the dialog was already closed by cancel, the negative button or dismiss
                // before the login finished, the result is dropped so the presenter is not called
                // a second time.
                if (dialog == null) return;
                dialog.dismiss();
                dialog = null;
                presenter.onDismissed(true);
                presenter = null;
            }

            @Override
            public void onLoginFailure(SdkError failure) {
                if (dialog == null) return;
                // The user sees the failure toast before the popup reports false.
                Toast.makeText(activity, R.string.toast_settings_premium_store_automatic_activation_failed_error,
                        Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                dialog = null;
                presenter.onDismissed(false);
                presenter = null;
            }
        });
    }

    final void onNegativeClicked(View v) {
        dismiss(false);
    }

    final void onCancelled(DialogInterface dialogInterface) {
        // The framework has already dismissed the cancelled dialog, so only the state is cleared
        // and false is reported.
        dialog = null;
        presenter.onDismissed(false);
        presenter = null;
    }

    @Override
    public boolean isShowing() {
        return dialog != null;
    }

    @Override
    public void dismiss(boolean dismissAll) {
        // The isShowing check avoids dismissing a dialog that is already hidden. The result is
        // false whatever dismissAll is.
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            presenter.onDismissed(false);
            dialog = null;
            presenter = null;
        }
    }

    @Override
    public Context getContext() {
        // The activity is returned, not the themed wrapper the views were inflated with.
        return activity;
    }

}
