/*
 * Mortar popup that shows a location-sharing tutorial dialog and reports the user's choice to the
 * presenter as a Boolean. show builds the dialog once and remembers the presenter. The OK button
 * reports true, while tapping the backdrop container or cancelling the dialog reports false. The
 * dialog and presenter fields are cleared when a result closes the dialog, which lets a later show
 * build a new one.
 */
package com.velvivia.drivemode.home.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuBallView;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import mortar.Popup;
import mortar.PopupPresenter;

public class LocationShareTutorialPopup implements Popup<Parcelable, Boolean>
{
    private Dialog dialog;
    private final Activity activity;
    private final DMAccountManager accountManager;
    private final DrivemodeConfig config;
    PopupPresenter<Parcelable, Boolean> presenter;

    public LocationShareTutorialPopup(Activity activity, DMAccountManager accountManager, DrivemodeConfig config)
    {
        this.activity = activity;
        this.accountManager = accountManager;
        this.config = config;
    }

    @Override
    public void show(Parcelable data, boolean withAnimation, PopupPresenter<Parcelable, Boolean> presenter)
    {
        // A dialog that is still set means one is already up, so a repeated show is ignored.
        if (dialog != null)
        {
            return;
        }
        this.presenter = presenter;
        // Inflating through a themed clone of the inflater applies the popup theme to the tutorial
        // layout.
        View view = LayoutInflater
                .from(activity)
                .cloneInContext(new ContextThemeWrapper(activity, R.style.Theme_Popup_Widget))
                .inflate(R.layout.dialog_location_share_tutorial, null);
        ButterKnife.findById(view, R.id.container).setOnClickListener(this::onCancelClick);
        View imageView = ButterKnife.findById(view, R.id.dialog_image);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        GlobalMenuBallView.Size size = GlobalMenuBallView.Size.fromValue(config.getLaunchingAndExitConfig().getTabSize());
        // Moves the image right by the menu ball width minus its X offset for the configured size;
        // for example, 60 px wide with a 10 px offset adds 50 px. The view is inflated fresh each
        // time, so the shift does not pile up.
        layoutParams.leftMargin += activity.getResources().getDimensionPixelSize(size.getWidthRes())
                - activity.getResources().getDimensionPixelSize(size.getXRes());
        imageView.setLayoutParams(layoutParams);
        Button okButton = ButterKnife.findById(view, R.id.ok);
        // The label depends on device registration: the start label when the device is registered,
        // the login label otherwise.
        okButton.setText(accountManager.isDeviceRegistered() ? R.string.location_share_start_button : R.string.location_share_login_button);
        okButton.setOnClickListener(this::onOkClick);
        dialog = (new AlertDialog.Builder(activity, R.style.Theme_Popup_Widget))
                .setView(view)
                .setCancelable(true)
                .setOnCancelListener(this::onDialogCancel)
                .show();
    }

    final void onCancelClick(@SuppressWarnings("unused") View v)
    {
        if (dialog != null)
        {
            dialog.cancel();
        }
    }

    /**
     * OK always reports true, but the dialog closes only when the device is registered. Otherwise
     * it stays up with presenter still set, so OK can be pressed again.
     */
    final void onOkClick(@SuppressWarnings("unused") View v)
    {
        if (presenter != null)
        {
            presenter.onDismissed(true);
            if (accountManager.isDeviceRegistered())
            {
                dialog.dismiss();
                dialog = null;
                presenter = null;
            }
        }
    }

    /**
     * Runs on any cancel: backdrop taps through onCancelClick, and back presses because the dialog
     * is cancelable. The presenter check stops a second report once one has been made.
     */
    final void onDialogCancel(@SuppressWarnings("unused") DialogInterface dialogInterface)
    {
        if (presenter != null)
        {
            presenter.onDismissed(false);
            dialog = null;
            presenter = null;
        }
    }

    @Override
    public boolean isShowing()
    {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Closes the dialog without reporting any result to the presenter.
     */
    @Override
    public void dismiss(boolean animated)
    {
        if (dialog != null)
        {
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    @Override
    public Context getContext()
    {
        return activity;
    }
}
