/*
 * Shows a non-cancelable dialog asking for notification access. Its one button opens the system
 * notification-listener settings, shows a guide toast, closes the dialog and reports true to the
 * presenter. An outside dismiss closes it and reports false. Both paths clear dialog and
 * presenter, so show can run again.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;

import mortar.Popup;
import mortar.PopupPresenter;

public class NotificationAccessPopup implements Popup<Parcelable, Boolean> {

    public static final String TAG = NotificationAccessPopup.class.getSimpleName();

    private final Context context;

    private AlertDialog dialog;

    private PopupPresenter<Parcelable, Boolean> presenter;

    public NotificationAccessPopup(Context context) {
        this.context = context;
    }

    @Override
    public void show(Parcelable info, boolean showingModal, PopupPresenter<Parcelable, Boolean> presenter) {
        // dialog stays non-null from show until the button handler or dismiss clears it.
        if (dialog != null) {
            throw new IllegalStateException("Already showing, can't show ");
        }

        this.presenter = presenter;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notification_access, null, false);
        // The single button is looked up directly instead of through a generated binder.
        Button button = ButterKnife.findById(dialogView, R.id.positive);
        button.setOnClickListener(v -> onGoToSettingsClicked(v));
        // Because the dialog is not cancelable, back or an outside tap cannot close it, only the
        // button or dismiss can. show() both builds and displays it.
        dialog = new AlertDialog.Builder(context, R.style.Theme_Popup)
                .setView(dialogView)
                .setCancelable(false)
                .show();
    }

    private void onGoToSettingsClicked(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        }
        // The settings screen is opened through this intent action string, started from the stored
        // context.
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        context.startActivity(intent);
        Toast.makeText(context, R.string.lollipop_config_guide_toast, Toast.LENGTH_LONG).show();
        dialog.dismiss();
        dialog = null;
        // true marks the settings path, while dismiss reports false.
        presenter.onDismissed(true);
        presenter = null;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void dismiss(boolean cancelled) {
        // After the button path has cleared dialog, a later dismiss returns here without notifying
        // the presenter again.
        if (dialog == null) {
            return;
        }

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Finish showing
        presenter.onDismissed(false);
        dialog = null;
        presenter = null;
    }

}
