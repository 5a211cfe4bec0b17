/*
 * Shows a dialog listing connected Bluetooth devices so the user can edit a
 * LaunchingAndExitConfig, and reports the result to a Mortar PopupPresenter. show builds a themed
 * view and fills a RecyclerView from the devices through ConnectedDevicesRecyclerAdapter. It keeps
 * the dialog and presenter in fields until one of three exits: the positive button reports the
 * adapter's config, while cancelling and dismiss report null. Each exit clears both fields, so the
 * popup can be shown again.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;
import com.velvivia.drivemode.pref.entity.ConnectedBluetoothDevices;
import com.velvivia.drivemode.pref.ui.adapter.ConnectedDevicesRecyclerAdapter;
import com.dravero.datasource.pref.model.launch.LaunchingAndExitConfig;

import mortar.Popup;
import mortar.PopupPresenter;

public class BluetoothPopup implements Popup<ConnectedBluetoothDevices, LaunchingAndExitConfig> {
    private final Activity activity;
    private final LaunchingAndExitConfig config;
    /**
     * Set by show and cleared on every exit path; show refuses to run while it is non-null.
     */
    private AlertDialog dialog;
    private PopupPresenter<ConnectedBluetoothDevices, LaunchingAndExitConfig> presenter;

    public BluetoothPopup(Activity activity, LaunchingAndExitConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void show(ConnectedBluetoothDevices connectedBluetoothDevices, boolean allowCancel, PopupPresenter<ConnectedBluetoothDevices, LaunchingAndExitConfig> presenter) {
        // Calling show again before an exit throws rather than stacking two dialogs.
        if (dialog != null) throw new IllegalStateException("Already showing, can't show " + connectedBluetoothDevices);
        this.presenter = presenter;
        Context contextThemeWrapper = new ContextThemeWrapper(activity, R.style.Theme_Popup_Setting);
        // The inflater is cloned onto the themed context so the popup theme applies to the
        // inflated views.
        LayoutInflater inflater = LayoutInflater.from(activity).cloneInContext(contextThemeWrapper);
        View innerView = inflater.inflate(R.layout.dialog_bluetooth_devices, null, false);

        TypefaceTextView noDevicesText = (TypefaceTextView) innerView.findViewById(R.id.no_devices);
        LinearLayout linearLayout = (LinearLayout) innerView.findViewById(R.id.linear_yes_no);
        RecyclerView recyclerView = (RecyclerView) innerView.findViewById(R.id.devices);

        // With no devices only the message shows. The button row and list become INVISIBLE, so
        // they still take their space, and the adapter below is still attached to the empty list.
        if (connectedBluetoothDevices.getDevices().isEmpty()) {
            noDevicesText.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final ConnectedDevicesRecyclerAdapter adapter = new ConnectedDevicesRecyclerAdapter(connectedBluetoothDevices.getDevices(), config);
        recyclerView.setAdapter(adapter);
        Button biggerText = (Button) innerView.findViewById(R.id.positive);
        biggerText.setOnClickListener(v -> {
            dialog.dismiss();
            this.dialog = null;
            // The adapter's config carries the user's edits back to the presenter. The dialog
            // field is cleared before the callback and the presenter field after it.
            this.presenter.onDismissed(adapter.getConfig());
            this.presenter = null;
        });
        dialog = new AlertDialog.Builder(activity, R.style.Theme_Popup_Setting)
                .setView(innerView)
                .setCancelable(true)
                .setOnCancelListener(dialog -> {
                    this.dialog = null;
                    // Cancelling reports null, so the presenter gets no config.
                    this.presenter.onDismissed(null);
                    this.presenter = null;
                })
                .create();
        dialog.show();
    }

    @Override
    public void dismiss(boolean b) {
        if (dialog != null) {
            // Dismiss is skipped for a dialog that is no longer showing, but the presenter is
            // still told null.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            presenter.onDismissed(null);
            dialog = null;
            presenter = null;
        }
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public boolean isShowing() {
        // True only while a dialog exists and its window is showing.
        return dialog != null && dialog.isShowing();
    }
}
