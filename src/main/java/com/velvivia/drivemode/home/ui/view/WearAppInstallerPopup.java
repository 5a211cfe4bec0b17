/*
 * Shows a themed dialog whose title and message carry the given application's name, and reports
 * the user's choice to the mortar PopupPresenter. The YES and NO buttons report their choice,
 * while a cancel or an outside dismiss(boolean) reports null. The dialog and presenter fields mark
 * one showing at a time. A button clears the presenter before dismissing, and dismiss(boolean) and
 * the cancel listener report only while it is set, so each showing reports once.
 */
package com.velvivia.drivemode.home.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.squareup.phrase.Phrase;

import mortar.Popup;
import mortar.PopupPresenter;

public class WearAppInstallerPopup implements Popup<RegisteredApplication, WearAppInstallerPopup.WearAppInstallerDialogChoice> {
    private final Activity activity;

    /**
     * Non-null from show() until a cancel or dismiss(boolean) clears it; while it is set, another
     * show() throws.
     */
    private AlertDialog dialog;

    /**
     * Cleared as soon as a result has been reported, so that later dismiss paths do not report a
     * second time.
     */
    private PopupPresenter<RegisteredApplication, WearAppInstallerDialogChoice> presenter;

    @BindView(R.id.wear_app_installer_message)
    TextView mMessage;

    @BindView(R.id.negative)
    TextView mNegative;

    @BindView(R.id.positive)
    TextView mPositive;

    @BindView(R.id.wear_app_installer_title)
    TextView mTitle;

    public WearAppInstallerPopup(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show(RegisteredApplication data, boolean withFlourish, PopupPresenter<RegisteredApplication, WearAppInstallerDialogChoice> popupPresenter) {
        if (dialog != null) {
            throw new IllegalStateException("Already showing, can't show " + data);
        } else {
            presenter = popupPresenter;
            Context ctx = new ContextThemeWrapper(activity, R.style.Theme_Popup_Installer);
            LayoutInflater inflater = LayoutInflater.from(activity).cloneInContext(ctx);
            View content = inflater.inflate(R.layout.dialog_wear_app_installer, null, false);

            dialog = new AlertDialog.Builder(activity, R.style.Theme_Popup_Installer)
                    .setView(content)
                    .setCancelable(true)
                    .setOnCancelListener(dialog -> {
                        // A back press or outside touch clears the dialog field, so the popup can
                        // be shown again.
                        WearAppInstallerPopup.this.dialog = null;
                        // dismiss(boolean) may already have reported the result and cleared the presenter
                        if (presenter != null) {
                            presenter.onDismissed(null);
                        }
                        presenter = null;
                    })
                    .show();
            // Binding happens only after the content view exists. The four fields stay null until
            // this call.
            ButterKnife.bind(this, content);
            // Phrase fills the "name" placeholder in each string resource with the application's
            // name.
            CharSequence title = Phrase.from(activity,
                    R.string.settings_message_wear_app_installer_dialog_title)
                    .put("name", data.getName())
                    .format()
                    .toString();
            mTitle.setText(title);
            CharSequence message = Phrase.from(activity,
                    R.string.settings_message_wear_app_installer_dialog_content)
                    .put("name", data.getName())
                    .format()
                    .toString();
            mMessage.setText(message);
            // Each button clears the field before calling popupPresenter.dismiss(), so
            // dismiss(boolean) does not report null ahead of the real choice. The lambda uses the
            // parameter, which stays set, to report the choice.
            mPositive.setOnClickListener(v -> {
                presenter = null;
                popupPresenter.dismiss();
                popupPresenter.onDismissed(WearAppInstallerDialogChoice.YES);

            });
            mNegative.setOnClickListener(v -> {
                presenter = null;
                popupPresenter.dismiss();
                popupPresenter.onDismissed(WearAppInstallerDialogChoice.NO);
            });
        }
    }

    @Override
    public void dismiss(boolean animated) {
        // Does nothing when nothing is shown. The result is reported, unless a button already
        // cleared the presenter, before the fields are cleared, and the cleared presenter keeps
        // the dismiss listener from reporting again.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (presenter != null) {
                presenter.onDismissed(null);
            }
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
        // True only between show() and dismissal while the dialog is actually on screen.
        return dialog != null && dialog.isShowing();
    }

    public enum WearAppInstallerDialogChoice {
        YES,
        NO
    }
}
