/*
 * Shows a single Google Play services update dialog for a Mortar PopupPresenter and reports the
 * user's choice back to it once. show stores the presenter and builds the dialog, and each button
 * and the cancel action go through finish, which hands over the result. dismiss closes the dialog
 * without reporting anything. A second show while one dialog is up is logged and ignored.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;

import com.velvivia.android.commons.utils.MarketUtils;
import com.velvivia.drivemode.R;

import mortar.Popup;
import mortar.PopupPresenter;

import timber.log.Timber;

/**
 * Says that Google Play services must be updated first and offers its store page. The result is
 * true when the store page was opened, false for cancel and null when dismissed otherwise.
 */
public class GooglePlayServicesOutdatedPopup implements Popup<Parcelable, Boolean> {

    static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private final Activity activity;
    private AlertDialog dialog;
    private PopupPresenter<Parcelable, Boolean> presenter;

    public GooglePlayServicesOutdatedPopup(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show(Parcelable info, boolean withFlourish, PopupPresenter<Parcelable, Boolean> popupPresenter) {
        // Only one dialog is shown at a time: the new request is dropped, and its presenter never
        // hears back.
        if (dialog != null) {
            Timber.e("Already showing, can't show %s", info);
            return;
        }
        presenter = popupPresenter;
        // The dialog is cancelable, so back or a tap outside fires the cancel listener and reports
        // null rather than false.
        dialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle(R.string.dialog_google_play_services_outdated_title)
                .setMessage(R.string.dialog_google_play_services_outdated_content)
                .setPositiveButton(R.string.dialog_google_play_services_outdated_update, (d, which) -> {
                    MarketUtils.openMarket(activity, PLAY_SERVICES_PACKAGE);
                    finish(true);
                })
                .setNegativeButton(R.string.settings_generic_cancel_dialog_button, (d, which) -> finish(false))
                .setCancelable(true)
                .setOnCancelListener(d -> finish(null))
                .create();
        dialog.show();
    }

    /**
     * Clears the popup before reporting, so a second report cannot happen.
     */
    private void finish(Boolean result) {
        PopupPresenter<Parcelable, Boolean> current = presenter;
        dialog = null;
        presenter = null;
        if (current != null) {
            current.onDismissed(result);
        }
    }

    @Override
    public void dismiss(boolean withFlourish) {
        if (dialog != null) {
            // The fields are cleared before dismissing, which leaves no presenter for finish to
            // call, so closing from the presenter's side reports no result back.
            AlertDialog shown = dialog;
            dialog = null;
            presenter = null;
            shown.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public Context getContext() {
        return activity;
    }
}
