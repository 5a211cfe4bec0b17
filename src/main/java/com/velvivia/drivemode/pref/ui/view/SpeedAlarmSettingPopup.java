/*
 * Mortar popup that shows a dialog for typing a speed-alarm value as a whole number and returns it
 * to the presenter through submitSpeed, where null means no valid value. show stores the presenter
 * and dialog. The done button, a cancel and dismiss each submit once and then clear both fields,
 * so isShowing is true exactly while a dialog is held. The presenter passed to show must be a
 * RewardScreen.SpeedAlarmSettingPopupPresenter, or the cast throws.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.home.ui.screen.RewardScreen;
import com.velvivia.drivemode.home.ui.view.DummyParcelable;

import mortar.Popup;
import mortar.PopupPresenter;

import timber.log.Timber;

public class SpeedAlarmSettingPopup implements Popup<DummyParcelable, Integer> {


    private final Activity activity;

    /**
     * Set only between show and the end of the dialog; null otherwise.
     */
    private RewardScreen.SpeedAlarmSettingPopupPresenter presenter;

    private Dialog dialog;

    public SpeedAlarmSettingPopup(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show(DummyParcelable dummyParcelable, boolean animate, PopupPresenter<DummyParcelable, Integer> presenter) {
        // A second show while a dialog is open is logged and ignored, and the first presenter
        // stays in place.
        if (dialog != null) {
            Timber.e("Already showing, can't show.");
            return;
        } else {
            this.presenter = (RewardScreen.SpeedAlarmSettingPopupPresenter) presenter;
        }
        // FLAG_NOT_TOUCH_MODAL lets touches outside the activity window pass to windows behind it.
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_speed_alarm_setting, null, false);

        final View doneButton = contentView.findViewById(R.id.done_button);
        final TextView unitTextView = (TextView) contentView.findViewById(R.id.unit);
        // Only the unit abbreviation text is used, shown beside the input.
        final String unit = this.presenter.getUnitFormatter().formatAbbreviation(activity, 10.0);
        unitTextView.setText(unit);

        final EditText editText = (EditText) contentView.findViewById(R.id.edit_text);
        // The input starts with the current speed as a decimal string.
        editText.setText(String.valueOf(this.presenter.getCurrentSpeed()));

        doneButton.setOnClickListener(view -> {
            // dismiss does not trigger the cancel listener, so this path submits exactly once.
            dialog.dismiss();
            dialog = null;

            // isDigitsOnly rejects signs and decimal points, so "120" submits 120, while "-5" or
            // "60.5" submit null. A digit string beyond the int range makes parseInt throw.
            if (!TextUtils.isEmpty(editText.getText()) && TextUtils.isDigitsOnly(editText.getText())) {
                this.presenter.submitSpeed(Integer.parseInt(editText.getText().toString()));
            } else {
                // empty or non-numeric input
                this.presenter.submitSpeed(null);
            }
            this.presenter = null;
        });

        dialog = new Dialog(activity, R.style.Theme_Popup);

        // Allow cancel with back button
        dialog.setCancelable(true);
        // A back press cancels the dialog and reports null to the presenter.
        dialog.setOnCancelListener(dialogInterface -> {
            this.presenter.submitSpeed(null);
            dialog = null;
            this.presenter = null;
        });

        dialog.setContentView(contentView);
        dialog.show();
    }

    @Override
    public void dismiss(boolean animate) {
        // Dialog.dismiss does not run the cancel listener, so null is submitted here explicitly,
        // exactly once per open dialog.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            this.presenter.submitSpeed(null);
            dialog = null;
            this.presenter = null;
        }
    }

    @Override
    public boolean isShowing() {
        return dialog != null;
    }

    @Override
    public Context getContext() {
        return activity;
    }
}
