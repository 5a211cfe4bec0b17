package com.velvivia.drivemode.home.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;

import com.velvivia.drivemode.R;

import mortar.Popup;
import mortar.PopupPresenter;

/**
 * Explains the voice command card: what to say after tapping the microphone. It returns no
 * result; the Parcelable data is unused.
 */
public class VoiceCommandHowToUsePopup implements Popup<Parcelable, Void> {
    private final Activity activity;
    private Dialog dialog;

    public VoiceCommandHowToUsePopup(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show(Parcelable data, boolean withAnimation, PopupPresenter<Parcelable, Void> presenter) {
        if (dialog != null) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.voice_command_how_to_use)
                .setMessage(R.string.voice_command_how_to_use_message)
                .setPositiveButton(R.string.voice_command_how_to_use_ok, null)
                .setCancelable(true)
                .create();
        // OK, back and an outside tap all end here.
        dialog.setOnDismissListener((DialogInterface d) -> {
            dialog = null;
            presenter.onDismissed(null);
        });
        dialog.show();
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Closes without reporting a result.
     */
    @Override
    public void dismiss(boolean withAnimation) {
        if (dialog != null) {
            Dialog d = dialog;
            dialog = null;
            d.setOnDismissListener(null);
            d.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return activity;
    }
}
