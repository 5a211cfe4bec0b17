/*
 * Shows an AlertDialog about auto reply that contains a check_not_show_again checkbox.
 * onCreateDialog prefills the box from the stored acknowledgement. The positive button's listener
 * forwards the click to onPositiveButtonClick, which writes the box's state back through the
 * injected DrivemodeConfig. onStart applies the primary font to the OK button once that button
 * exists.
 */
package com.velvivia.drivemode.home.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.velvivia.android.dagger.ui.DaggerDialogFragment;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceDialogTitleView;
import com.velvivia.drivemode.pref.model.AutoReplyAcknowledgementConfig;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.android.typeface.TypefaceHelper;

import javax.inject.Inject;

public class AutoReplyDescriptionFragment extends DaggerDialogFragment {
    public static final String TAG = AutoReplyDescriptionFragment.class.getSimpleName();

    /**
     * Filled by AutoReplyDescriptionFragment$$InjectAdapter and read only when the checkbox state
     * is saved.
     */
    @Inject DrivemodeConfig driveModeConfig;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TypefaceDialogTitleView titleView = new TypefaceDialogTitleView(getActivity());
        titleView.setTitle(R.string.home_auto_reply_description_title);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with a null parent because AlertDialog.Builder.setView attaches the view
        // itself.
        View content = inflater.inflate(R.layout.dialog_description_auto_reply, null, false);
        CheckBox notShowAgainView = (CheckBox) content.findViewById(R.id.check_not_show_again);
        // The initial state is read from a newly created AutoReplyAcknowledgementConfig, while
        // saving goes through driveModeConfig.
        notShowAgainView.setChecked(AutoReplyAcknowledgementConfig.create(getActivity()).isAcknowledged());
        TypefaceHelper.getInstance().setTypeface(notShowAgainView, R.string.font_primary);

        return new AlertDialog.Builder(getActivity())
                .setCustomTitle(titleView)
                .setView(content)
                .setPositiveButton(R.string.home_auto_reply_description_ok,
                        PositiveButtonListener.create(this, notShowAgainView))
                .create();
    }

    /* package */ final void onPositiveButtonClick(CheckBox notShowAgainView, DialogInterface dialog, int which) {
        // Only the positive button saves; dismissing the dialog any other way leaves the stored
        // value as it was.
        saveNotShowAgain(notShowAgainView.isChecked());
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        // getButton returns null until the dialog has been created, and DialogFragment.onStart
        // shows the dialog, so this must come after super.onStart.
        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        TypefaceHelper.getInstance().setTypeface(okButton, R.string.font_primary);
    }

    private void saveNotShowAgain(boolean notShowAgain) {
        driveModeConfig.getAutoReplyAcknowledgementConfig().setAcknowledged(notShowAgain);
    }

    /**
     * Static nested listener that holds explicit references to the fragment and the checkbox, and
     * forwards each click together with the dialog and the button id.
     */
    private static final class PositiveButtonListener implements DialogInterface.OnClickListener {
        private final AutoReplyDescriptionFragment fragment;
        private final CheckBox checkBox;

        private PositiveButtonListener(AutoReplyDescriptionFragment fragment, CheckBox checkBox) {
            this.fragment = fragment;
            this.checkBox = checkBox;
        }

        public static DialogInterface.OnClickListener create(AutoReplyDescriptionFragment autoReplyDescriptionFragment, CheckBox checkBox) {
            return new PositiveButtonListener(autoReplyDescriptionFragment, checkBox);
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            this.fragment.onPositiveButtonClick(this.checkBox, dialogInterface, which);
        }
    }
}
