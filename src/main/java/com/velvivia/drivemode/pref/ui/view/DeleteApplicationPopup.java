/*
 * Asks the user to confirm removing a registered application and reports the answer to a Mortar
 * PopupPresenter as true, false or null. show builds a themed dialog whose text names the
 * application. Confirming calls deleteApplication and reports true, the negative button reports
 * false, and cancelling or dismiss reports null. The dialog and presenter fields are set in show
 * and cleared on each of these exits. After showing, the dialog window is sized from the display
 * and the screen density.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velvivia.android.commons.utils.ConfigurationUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.pref.ui.screen.SettingAddApplicationScreen;
import com.squareup.phrase.Phrase;

import mortar.Popup;
import mortar.PopupPresenter;

import timber.log.Timber;

/**
 * Popup asking the user to confirm removing a registered application.
 */
public class DeleteApplicationPopup implements Popup<RegisteredApplication, Boolean> {
    private Activity activity;
    /**
     * Non-null from show until one of the exit paths clears it.
     */
    private AlertDialog dialog;
    private PopupPresenter<RegisteredApplication, Boolean> presenter;

    public DeleteApplicationPopup(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show(RegisteredApplication registeredApplication, boolean withFlourish, PopupPresenter<RegisteredApplication, Boolean> popupPresenter) {
        if (dialog != null) {
            // A second request is only logged; the current dialog and presenter stay in place.
            Timber.e("Already showing, can't show %s", registeredApplication);
        } else {
            this.presenter = popupPresenter;

            // FLAG_NOT_TOUCH_MODAL on the activity window lets touches outside that window reach
            // windows behind it.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

            Context contextThemeWrapper = new ContextThemeWrapper(activity, R.style.Theme_Popup_DeleteConfirmation_Application);
            LayoutInflater inflater = LayoutInflater.from(activity).cloneInContext(contextThemeWrapper);
            View innerView = inflater.inflate(R.layout.dialog_delete_application, null, false);
            TextView textView = (TextView) innerView.findViewById(R.id.dialog_text);
            CharSequence displayText = Phrase.from(activity, R.string.settings_application_remove_dialog_content)
                    .put("name", registeredApplication.getName())
                    .format();
            // toString drops any span styling the formatted text may carry.
            textView.setText(displayText.toString());
            Button remove = (Button) innerView.findViewById(R.id.positive);
            // The presenter passed to show must be the screen's DeletePromptPopupPresenter, or the
            // cast in deleteApplication throws. Deletion runs before onDismissed(true).
            remove.setOnClickListener(view -> {
                                      dialog.dismiss();
                                      this.dialog = null;
                                      deleteApplication(presenter, registeredApplication);
                                      presenter.onDismissed(true);
                                      this.presenter = null;
                                  }
            );
            Button biggerText = (Button) innerView.findViewById(R.id.negative);
            // This is the negative button, which reports false without deleting.
            biggerText.setOnClickListener(v -> {
                dialog.dismiss();
                this.dialog = null;
                presenter.onDismissed(false);
                this.presenter = null;
            });

            dialog = new AlertDialog.Builder(activity, R.style.Theme_Popup_DeleteConfirmation_Application)
                    .setView(innerView).setCancelable(true).setOnCancelListener(dialog -> {
                        // Cancelling by back press or outside touch reports null, which differs
                        // from an explicit "no" (false).
                        this.dialog = null;
                        this.presenter.onDismissed(null);
                        this.presenter = null;
                    })
                    .create();
            dialog.show();
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Width is the display width in portrait, or the display height otherwise, less 48dp;
            // height is a fixed 198dp. At density 2.0 with a 1080 px side, the size is 1080 - 96 =
            // 984 by 396 px. The dp-to-px casts truncate, so at density 2.625 the margin becomes
            // 126 px.
            if (ConfigurationUtils.Companion.getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT) {
                int width  = display.getWidth() - (int) (48 * activity.getResources().getDisplayMetrics().density);
                int height = (int) (198 * activity.getResources().getDisplayMetrics().density);
                dialog.getWindow().setLayout(width,height);
            } else {
                int width  = display.getHeight() - (int) (48 * activity.getResources().getDisplayMetrics().density);
                int height = (int) (198 * activity.getResources().getDisplayMetrics().density);
                dialog.getWindow().setLayout(width,height);
            }
        }
    }

    /** Deletes the confirmed application through the presenter of the screen that shows this popup. */
    protected void deleteApplication(PopupPresenter<RegisteredApplication, Boolean> presenter, RegisteredApplication registeredApplication) {
        ((SettingAddApplicationScreen.DeletePromptPopupPresenter) presenter).deleteApplication(registeredApplication);
    }

    @Override
    public void dismiss(boolean withFlourish) {
        // The presenter is told null even when the dialog had already stopped showing.
        if (dialog != null) {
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
