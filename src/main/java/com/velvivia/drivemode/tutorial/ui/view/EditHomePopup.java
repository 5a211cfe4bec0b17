/*
 * Shows a popup dialog with positive and negative image buttons and reports the user's choice to a
 * Mortar PopupPresenter through onDismissed. The presenter receives true only for the positive
 * button; the negative button, a cancel and dismiss all report false. The dialog and presenter
 * fields are set together in show and cleared together on every exit path, so a null dialog means
 * "not showing". A second show while one is open is logged and ignored.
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

import mortar.Popup;
import mortar.PopupPresenter;

import timber.log.Timber;

public class EditHomePopup implements Popup<Parcelable, Boolean> {
    private Dialog dialog;
    private PopupPresenter<Parcelable, Boolean> presenter;

    private final Activity activity;

    public EditHomePopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs when the dialog is cancelled by back or an outside touch; the dialog is already
     * closing, so only the state is cleared and false is reported.
     */
    private void onCancelled(final DialogInterface dialog) {
        this.dialog = null;
        if (this.presenter != null) {
            this.presenter.onDismissed(false);
        }
        this.presenter = null;
    }

    /**
     * Clears both fields after reporting, so a later cancel or dismiss callback finds nothing left
     * to report.
     */
    private void onNegativeClick(final View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.dialog = null;
        if (this.presenter != null) {
            this.presenter.onDismissed(false);
        }
        this.presenter = null;
    }

    /**
     * The only path that reports true to the presenter.
     */
    private void onPositiveClick(final View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.dialog = null;
        if (this.presenter != null) {
            this.presenter.onDismissed(true);
        }
        this.presenter = null;
    }

    @Override
    public void show(final Parcelable viewContext, boolean withFlourish, final PopupPresenter<Parcelable, Boolean> presenter) {
        if (this.dialog != null) {
            Timber.e("Already showing, can't show %s", viewContext);
            return;
        }
        // Stored before the dialog is built so that the button and cancel callbacks can reach it.
        this.presenter = presenter;
        // Passing the flag as both value and mask changes only that bit on the activity's window;
        // the flag lets touches outside the window go to the windows behind it.
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        final View view = LayoutInflater.from(this.activity).inflate(R.layout.edit_home_screen_popup, null, false);

        ((ImageView) view.findViewById(R.id.btn_positive)).setOnClickListener(button -> onPositiveClick(button));
        ((ImageView) view.findViewById(R.id.btn_negative)).setOnClickListener(button -> onNegativeClick(button));

        dialog = new AlertDialog.Builder(this.activity, R.style.Theme_Popup)
                .setView(view)
                .setCancelable(true)
                .setOnCancelListener(dialog -> onCancelled(dialog))
                .show();

        // Screen width minus 48 dp, cast to pixels by truncation; for example, 1080 px at density
        // 3 gives 1080 - 144 = 936 px.
        final int windowWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - (int) (activity.getResources().getDisplayMetrics().density * 48);
        // Keeps the window's current height and changes only its width.
        this.dialog.getWindow().setLayout(windowWidth, this.dialog.getWindow().getAttributes().height);
    }

    @Override
    public void dismiss(boolean withFlourish) {
        // Does nothing when no popup is open.
        if (this.dialog == null) {
            return;
        }
        // The dialog may already be hidden, so it is only dismissed while it is still on screen.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // A programmatic dismiss always reports false, whatever the value of withFlourish.
        this.presenter.onDismissed(false);
        this.dialog = null;
        this.presenter = null;
    }


    @Override
    public boolean isShowing() {
        // Based on the field and not on the dialog's own visibility, so it stays true until one of
        // the exit paths clears it.
        return this.dialog != null;
    }

    @Override
    public Context getContext() {
        return this.activity;
    }
}
