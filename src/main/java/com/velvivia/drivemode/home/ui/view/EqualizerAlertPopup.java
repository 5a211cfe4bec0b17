/*
 * A Mortar Popup that shows a themed dialog with an OK button and a "no more alert" checkbox.
 * Tapping the checkbox's label toggles the box, and the checked field tracks its state. OK saves
 * the flag into the widget config only when the box is checked, then reports dismissal to the
 * presenter and clears dialog and presenter. Cancelling reports dismissal without saving. show
 * does nothing while a dialog is held.
 */
package com.velvivia.drivemode.home.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import mortar.Popup;
import mortar.PopupPresenter;

public class EqualizerAlertPopup implements Popup<Parcelable, Void> {

    private final Activity activity;

    private PopupPresenter<Parcelable, Void> presenter;

    private Dialog dialog;

    private final DrivemodeConfig config;

    private boolean checked;

    public EqualizerAlertPopup(final Activity activity,
                               final DrivemodeConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void show(final Parcelable parcelable, final boolean animated,
                  final PopupPresenter<Parcelable, Void> popupPresenter) {
        // Because OK, cancel and dismiss all null dialog, a later show builds a fresh dialog and
        // resets checked to false.
        if (dialog == null) {
            this.presenter = popupPresenter;
            checked = false;
            final LayoutInflater inflater = LayoutInflater.from(activity)
                    .cloneInContext(new ContextThemeWrapper(activity, R.style.Theme_Popup_Widget));
            final View view = inflater.inflate(R.layout.dialog_equalizer, null);
            view.findViewById(R.id.ok).setOnClickListener(v -> {
                // Only a true value is ever written. Leaving the box unchecked keeps whatever
                // setting is already stored.
                if (checked) {
                    config.getWidgetConfig().setNoMoreAlert(checked);
                }
                // The presenter is notified before it is nulled. dismiss() on the dialog does not
                // trigger the cancel listener, so the presenter gets a single onDismissed call.
                presenter.onDismissed(null);
                dialog.dismiss();
                dialog = null;
                presenter = null;
            });
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> checked = isChecked);
            final TextView checkBoxText = (TextView) view.findViewById(R.id.checkbox_text);
            checkBoxText.setOnClickListener(v -> checkBox.toggle());
            dialog = new AlertDialog.Builder(activity, R.style.Theme_Popup)
                    .setView(view)
                    .setCancelable(true)
                    .setOnCancelListener(cancelledDialog -> {
                        presenter.onDismissed(null);
                        dialog = null;
                        presenter = null;
                    })
                    .show();
        }
    }

    @Override
    public void dismiss(final boolean animated) {
        // Unlike OK or cancel, this closes the dialog without calling presenter.onDismissed and
        // leaves presenter set.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
