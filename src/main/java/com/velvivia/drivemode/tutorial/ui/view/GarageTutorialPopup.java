/*
 * Shows a garage tutorial popup with a single confirm button and notifies a Mortar PopupPresenter
 * when it closes. Every exit path reports false: the button, a cancel and dismiss. show stores the
 * presenter and the dialog together, and each exit path clears both. A second show while one is
 * open is logged and ignored.
 */
package com.velvivia.drivemode.tutorial.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import android.support.v7.app.AlertDialog;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;

import mortar.Popup;
import mortar.PopupPresenter;

import timber.log.Timber;

public class GarageTutorialPopup implements Popup<Parcelable, Boolean> {
    private Dialog dialog;
    private final Activity activity;
    private PopupPresenter<Parcelable, Boolean> presenter;

    public GarageTutorialPopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs on back or an outside touch; the dialog is already closing, so only the state is reset
     * and false is reported.
     */
    private void onCancelled(final DialogInterface dialog) {
        this.dialog = null;
        if (this.presenter != null) {
            this.presenter.onDismissed(false);
        }
        this.presenter = null;
    }

    /**
     * Despite its name, this reports false just like the other exits, so the presenter cannot tell
     * a button press from a cancel.
     */
    private void onPositiveClick(final View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.dialog = null;
        if (this.presenter != null) {
            this.presenter.onDismissed(false);
        }
        this.presenter = null;
    }

    @Override
    public void show(final Parcelable viewContext, boolean withFlourish, final PopupPresenter<Parcelable, Boolean> presenter) {
        if (this.dialog != null) {
            Timber.e("Already showing, can't show %s", viewContext);
            return;
        }
        // Stored before the dialog exists so that the button and cancel callbacks can reach it.
        this.presenter = presenter;
        // Equal value and mask set only this flag bit on the activity's window.
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        final View view = LayoutInflater.from(this.activity).inflate(R.layout.garage_tutorial_popup, null, false);
        ((TypefaceTextView) view.findViewById(R.id.tutorial_description)).setLineSpacing(3, 1.5f);
        ((ImageView) view.findViewById(R.id.btn_positive)).setOnClickListener(button -> onPositiveClick(button));

        dialog = new AlertDialog.Builder(this.activity, R.style.Theme_Popup)
                .setView(view)
                .setCancelable(true)
                .setOnCancelListener(dialog -> onCancelled(dialog))
                .show();

        // Screen width minus 48 dp, truncated to int; for example, 720 px at density 2 gives 720 -
        // 96 = 624 px.
        final int windowWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - (int) (activity.getResources().getDisplayMetrics().density * 48);
        // Reuses the window's current height so that only the width is changed.
        this.dialog.getWindow().setLayout(windowWidth, this.dialog.getWindow().getAttributes().height);
    }

    @Override
    public void dismiss(boolean withFlourish) {
        // No-op when the popup is not open.
        if (this.dialog == null) {
            return;
        }
        // Avoids dismissing a dialog that is already hidden, while still clearing the state below.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.presenter.onDismissed(false);
        this.dialog = null;
        this.presenter = null;
    }


    @Override
    public boolean isShowing() {
        // True from show until any exit path nulls the dialog field.
        return this.dialog != null;
    }

    @Override
    public Context getContext() {
        return this.activity;
    }
}
