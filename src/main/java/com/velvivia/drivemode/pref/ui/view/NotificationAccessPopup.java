/*
 * A Mortar popup that shows a title-less themed dialog about notification access and reports one
 * Boolean to its presenter. The positive button reports true. The negative button, cancelling and
 * an outside dismiss report false. The dialog and presenter fields are set together in show and
 * cleared together on every exit, which lets show run again later.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.home.ui.view.DummyParcelable;

import mortar.Popup;
import mortar.PopupPresenter;

import timber.log.Timber;

public class NotificationAccessPopup implements Popup<DummyParcelable, Boolean> {

    private final Activity activity;

    private PopupPresenter<DummyParcelable, Boolean> presenter;

    private Dialog dialog;

    public NotificationAccessPopup(Activity context) {
        this.activity = context;
    }

    @Override
    public void show(DummyParcelable data, boolean popUnder,
            final PopupPresenter<DummyParcelable, Boolean> presenter) {
        // A second show while the dialog is open is only logged, and the first presenter is kept.
        if (dialog != null) {
            Timber.e("Dialog already shown.");
        } else {
            this.presenter = presenter;
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

            // The same style themes both the inflated views and the dialog window.
            final Context c = new ContextThemeWrapper(activity, R.style.Theme_Popup_NotificationAccess_InboundMessage);
            final LayoutInflater layoutInflater = LayoutInflater.from(activity);
            final View view = layoutInflater.cloneInContext(c).inflate(R.layout.dialog_notification_access, null);
            ButterKnife.findById(view, R.id.positive).setOnClickListener(this::onPositiveClicked);
            ButterKnife.findById(view, R.id.negative).setOnClickListener(this::onNegativeClicked);


            dialog = new Dialog(activity, R.style.Theme_Popup_NotificationAccess_InboundMessage);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // Cancelling goes through onNegativeClicked with a null view, so dismiss runs on the
            // already cancelled dialog and false is reported.
            dialog.setOnCancelListener(d -> onNegativeClicked(null));
            dialog.setContentView(view);
            dialog.show();
        }
    }

    final void onPositiveClicked(View v) {
        // Once the result is reported, presenter is null, so a later click does nothing.
        if (presenter != null) {
            dialog.dismiss();
            dialog = null;
            presenter.onDismissed(true);
            presenter = null;
        }
    }

    final void onNegativeClicked(View v) {
        // This is guarded the same way as the positive path, so only one result ever reaches the
        // presenter.
        if (presenter != null) {
            dialog.dismiss();
            dialog = null;
            presenter.onDismissed(false);
            presenter = null;
        }
    }

    @Override
    public boolean isShowing() {
        return dialog != null;
    }

    @Override
    public void dismiss(boolean dismissAll) {
        // Only a showing dialog is dismissed, and the result is always false whatever dismissAll
        // is.
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            presenter.onDismissed(false);
            presenter = null;
            dialog = null;
        }
    }

    @Override
    public Context getContext() {
        return activity;
    }
}
