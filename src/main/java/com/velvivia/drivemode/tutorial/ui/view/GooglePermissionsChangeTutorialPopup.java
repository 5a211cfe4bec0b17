/*
 * Shows a one-time tutorial dialog for a mortar PopupPresenter, built from an inflated layout with
 * a description and two buttons. show stores the presenter and the dialog. Each way out (a cancel
 * by back press or outside touch, the negative button, the positive button after it opens a web
 * page, or a dismiss call) clears both fields and reports false to the presenter. The non-null
 * dialog field acts as the showing flag, so show is refused until one of those paths has run.
 */
package com.velvivia.drivemode.tutorial.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;

import mortar.Popup;
import mortar.PopupPresenter;

import timber.log.Timber;

public class GooglePermissionsChangeTutorialPopup implements Popup<Parcelable, Boolean> {

    /**
     * The activity serves as the context for inflating, starting the view intent and sizing the
     * window, and getContext returns it.
     */
    private final Activity activity;

    /**
     * Set in show and nulled right after each report, so a later exit path finds null and does not
     * report again.
     */
    private PopupPresenter<Parcelable, Boolean> presenter;

    private Dialog dialog;

    public GooglePermissionsChangeTutorialPopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts an ACTION_VIEW intent for a fixed web address in whatever app handles it.
     */
    private void openGooglePlusPost() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/posts/permissions-change"));
        activity.startActivity(intent);
    }

    /**
     * Runs when the user cancels the dialog; the dialog is already closing itself, so only the
     * fields are cleared.
     */
    private void onCancelled(DialogInterface dialog) {
        this.dialog = null;
        if (presenter != null) presenter.onDismissed(false);
        presenter = null;
    }

    private void onNegativeClicked(View v) {
        if (dialog != null) dialog.dismiss();
        dialog = null;
        if (presenter != null) presenter.onDismissed(false);
        presenter = null;
    }

    /**
     * The page is launched before the dialog closes, and the presenter still receives false, just
     * as for the negative button.
     */
    private void onPositiveClicked(View v) {
        openGooglePlusPost();
        if (dialog != null) dialog.dismiss();
        dialog = null;
        if (presenter != null) presenter.onDismissed(false);
        presenter = null;
    }

    @Override
    public void show(Parcelable args, boolean cancelable, PopupPresenter<Parcelable, Boolean> presenter) {
        // A second show while one dialog is open is logged and ignored, and the first presenter
        // stays attached.
        if (dialog != null) {
            Timber.e("Already showing, can't show %s", args);
            return;
        }

        this.presenter = presenter;
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        View body = LayoutInflater.from(activity).inflate(R.layout.google_permissions_change_tutorial_popup, null, false);
        TypefaceTextView description = (TypefaceTextView) body.findViewById(R.id.tutorial_description);
        description.setLineSpacing(3f, 1.5f);
        TextView buttonPositive = (TextView) body.findViewById(R.id.button_positive);
        TextView buttonNegative = (TextView) body.findViewById(R.id.button_negative);

        buttonPositive.setOnClickListener(v -> onPositiveClicked(v));
        buttonNegative.setOnClickListener(v -> onNegativeClicked(v));

        dialog = new AlertDialog.Builder(activity, R.style.Theme_Popup)
                .setView(body)
                .setCancelable(true)
                .setOnCancelListener(dialog -> onCancelled(dialog))
                .show();

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

        // Leave a 48dp margin around the dialog across the screen width
        int sidePadding = (int) (48 * displayMetrics.density);
        // For example, at density 2.0 the margin is 96px, so a 1080px-wide display gives a 984px
        // dialog.
        int width = windowManager.getDefaultDisplay().getWidth() - sidePadding;

        // Only the width changes; the height is copied from the window's current attributes. This
        // runs after show() has created the dialog.
        dialog.getWindow().setLayout(width, dialog.getWindow().getAttributes().height);

    }

    @Override
    public void dismiss(boolean animate) {
        // Does nothing when no dialog is held, so repeated dismiss calls are harmless.
        if (dialog == null) return;

        // The field can still be set after the dialog has left the screen, so only a dialog that
        // is showing gets dismissed.
        if (dialog.isShowing()) dialog.dismiss();

        presenter.onDismissed(false);
        dialog = null;
        presenter = null;
    }

    @Override
    public boolean isShowing() {
        // Checks the field rather than dialog.isShowing(), so this stays true until an exit path
        // clears it.
        return dialog != null;
    }

    @Override
    public Context getContext() {
        return activity;
    }
}
