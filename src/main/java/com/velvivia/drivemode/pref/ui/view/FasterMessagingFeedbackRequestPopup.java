/*
 * A two-button dialog that cannot be cancelled and asks for feedback, driven through Mortar's
 * Popup contract. show inflates the themed layout once, while no dialog is held. The positive
 * button reports true to the presenter and the negative button reports false. Each plays feedback
 * and clears the dialog first. dismiss closes the dialog without any result reaching the
 * presenter. The dialog field is null whenever nothing is open.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;

import mortar.Popup;
import mortar.PopupPresenter;

/**
 * Popup to request Faster Messaging feedback.
 */

public class FasterMessagingFeedbackRequestPopup implements Popup<Parcelable, Boolean> {
    private final Activity activity;

    private FeedbackManager feedbackManager;

    private Dialog dialog;

    public FasterMessagingFeedbackRequestPopup(Activity activity, FeedbackManager feedbackManager) {
        this.activity = activity;
        this.feedbackManager = feedbackManager;
    }

    /**
     * The dialog is closed and cleared before onDismissed, so a presenter that shows the popup
     * again gets a new dialog.
     */
    private void onPositiveClicked(PopupPresenter<Parcelable, Boolean> presenter, View v) {
        feedbackManager.playSelectSmall();
        dialog.dismiss();
        dialog = null;
        presenter.onDismissed(true);
    }

    private void onNegativeClicked(PopupPresenter<Parcelable, Boolean> presenter, View v) {
        feedbackManager.playSelectSmall();
        dialog.dismiss();
        dialog = null;
        // False tells the presenter the user turned down the request.
        presenter.onDismissed(false);
    }

    @Override
    public void show(Parcelable parcelable, boolean animate, PopupPresenter<Parcelable, Boolean> presenter) {
        // Repeated calls while a dialog is held are ignored.
        if (dialog != null) {
            return;
        }
        // The themed clone makes the inflated buttons use the popup widget styles.
        LayoutInflater inflater = LayoutInflater.from(activity).cloneInContext(new ContextThemeWrapper(activity, R.style.Theme_Popup_Widget));
        View view = inflater.inflate(R.layout.view_popup_faster_messaging_feedback_request, null);
        Button positiveBtn = (Button) view.findViewById(R.id.positive_button);
        Button negativeBtn = (Button) view.findViewById(R.id.negative_button);
        positiveBtn.setOnClickListener(v -> onPositiveClicked(presenter, v));
        negativeBtn.setOnClickListener(v -> onNegativeClicked(presenter, v));
        // Not cancelable, so the result always comes from one of the two buttons, unless dismiss
        // is called.
        dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(false)
                .show();
    }

    @Override
    public void dismiss(boolean animate) {
        if (dialog == null) {
            return;
        }
        // The field is cleared whether or not the dialog was still showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public boolean isShowing() {
        // False both before the first show and after any close path.
        return dialog != null && dialog.isShowing();
    }
}
