/*
 * Shows a dialog whose title is filled with a RegisteredApplication's name and which has a single
 * OK button. Each exit (the OK button, a cancel, or dismiss) reports a null Void result to the
 * PopupPresenter and then clears the dialog and presenter fields. While dialog is non-null, show
 * refuses to open a second popup. Dagger builds instances through the @Inject constructor, which
 * takes a Context.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.dravero.android.R;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;

import mortar.Popup;
import mortar.PopupPresenter;

import timber.log.Timber;

public class UnsuggestedSelectionPopup implements Popup<RegisteredApplication, Void> {

    private final Context context;
    PopupPresenter<RegisteredApplication, Void> presenter;
    private AlertDialog dialog;

    public static final String TAG = UnsuggestedSelectionPopup.class.getSimpleName();

    @Inject
    public UnsuggestedSelectionPopup(Context context) {
        this.context = context;
    }

    @Override
    public void show(RegisteredApplication info, boolean animated, PopupPresenter<RegisteredApplication, Void> presenter) {
        if (dialog != null) {
            Timber.e("Already showing, can't show " + info);
            return;
        }
        this.presenter = presenter;
        // Inflates without a root, so the dialog builder supplies the container.
        View layout = LayoutInflater.from(context).inflate(
                R.layout.dialog_unsuggested_selection,
                null);

        ((TextView) ButterKnife.findById(layout, R.id.title)).setText(
                Phrase.from(context, R.string.settings_music_unsuggested_selection_title)
                        .put("app_name", info.getAppName())
                        .format()
                        .toString()
        );
        ((Button) ButterKnife.findById(layout, R.id.ok)).setOnClickListener(this::onOkClicked);

        // Because the dialog is cancelable, back or outside taps cancel it and lead to
        // onCancelled.
        dialog = new AlertDialog.Builder(context, R.style.Theme_Popup)
                .setView(layout)
                .setCancelable(true)
                .setOnCancelListener(this::onCancelled)
                .show();
    }

    /**
     * The null result is reported before the window closes. dismiss() does not fire the cancel
     * listener, so it is reported only once.
     */
    void onOkClicked(View v){
        presenter.onDismissed(null);
        dialog.dismiss();
        dialog = null;
        presenter = null;
    }

    void onCancelled(DialogInterface dialogInterface) {
        presenter.onDismissed(null);
        dialog = null;
        presenter = null;
    }

    @Override
    public boolean isShowing() {
        // This also checks the live window. A dialog closed by other means reads as not showing
        // here, even though the non-null field still blocks show.
        return (dialog != null && dialog.isShowing());
    }

    @Override
    public void dismiss(boolean animate) {
        // When nothing is open the call does nothing, so repeated dismiss calls are harmless. The
        // isShowing check below skips closing a window that is already closed, but the null result
        // is still reported.
        if (dialog == null) return;
        presenter.onDismissed(null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = null;
        presenter = null;
    }

    @Override
    public Context getContext() {
        return context;
    }

}
