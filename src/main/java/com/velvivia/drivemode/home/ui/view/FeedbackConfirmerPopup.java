/*
 * Mortar popup that asks the user to confirm in an AlertDialog and reports the answer to its
 * PopupPresenter as a Boolean. show inflates the dialog layout, binds its views and fills the
 * button labels and message from the Confirmation. The positive button yields true and the
 * negative button false, each after dismissing through the presenter. The dialog field marks the
 * popup as in use, so dismiss must clear it before show can run again.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;

import mortar.Popup;
import mortar.PopupPresenter;

public class FeedbackConfirmerPopup implements Popup<Confirmation, Boolean> {
    public static final String TAG = FeedbackConfirmerPopup.class.getSimpleName();
    private final Context context;
    /**
     * Non-null from show until dismiss; isShowing and show both test it.
     */
    private AlertDialog dialog;

    Button positiveButton;

    Button negativeButton;

    TextView dialogText;

    public FeedbackConfirmerPopup(Context context) {
        this.context = context;
    }

    @Override
    public void show(Confirmation confirmation, boolean cancelable, PopupPresenter<Confirmation, Boolean> presenter) {
        // Calling show a second time before dismiss throws rather than stacking dialogs.
        if (dialog != null) {
            throw new IllegalStateException("Already showing, can't show");
        }
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_feedback_request_dialog, null, false);
        ButterKnife.bind(this, dialogView);

        positiveButton.setText(confirmation.positiveText);
        // Each listener captures this show's presenter, so answers go to the presenter that opened
        // the dialog.
        positiveButton.setOnClickListener((view) -> onPositiveClick(presenter, view));
        negativeButton.setText(confirmation.negativeText);
        negativeButton.setOnClickListener((view) -> onNegativeClick(presenter, view));
        dialogText.setText(confirmation.message);

        dialog = new AlertDialog.Builder(context, R.style.Theme_Popup)
                .setView(dialogView)
                .setCancelable(false)
                .show();
    }

    /**
     * The presenter is dismissed first so the dialog is closed before onDismissed delivers the
     * result.
     */
    static void onPositiveClick(PopupPresenter presenter, View view) {
        presenter.dismiss();
        presenter.onDismissed(true);
    }

    static void onNegativeClick(PopupPresenter presenter, View view) {
        presenter.dismiss();
        presenter.onDismissed(false);
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void dismiss(boolean withFlourish) {
        // Does nothing when no dialog exists. Otherwise it closes a still-visible dialog and
        // clears the field, which lets the next show proceed; withFlourish has no effect here.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
