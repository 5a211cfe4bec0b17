/*
 * A two-button dialog that offers a tutorial, shown through Mortar's Popup contract that cannot be
 * cancelled. show builds it from a themed layout only when no dialog is held. The positive button
 * sends true to the presenter and the negative button sends false. Both play feedback, close the
 * dialog and reset the field first. dismiss closes it quietly, with no result. isShowing needs
 * both a held dialog and one on screen.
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
 * Popup to start Faster Messaging Tutorial.
 */

public class FasterMessagingTutorialPopup implements Popup<Parcelable, Boolean> {
    private final Activity activity;

    private FeedbackManager feedbackManager;

    private Dialog dialog;

    public FasterMessagingTutorialPopup(Activity activity, FeedbackManager feedbackManager) {
        this.activity = activity;
        this.feedbackManager = feedbackManager;
    }

    /**
     * The result is reported only after the field is null, so the presenter sees the popup as
     * closed.
     */
    private void onPositiveClicked(PopupPresenter<Parcelable, Boolean> presenter, View view) {
        feedbackManager.playSelectSmall();
        dialog.dismiss();
        dialog = null;
        presenter.onDismissed(true);
    }

    private void onNegativeClicked(PopupPresenter<Parcelable, Boolean> presenter, View view) {
        feedbackManager.playSelectSmall();
        dialog.dismiss();
        dialog = null;
        // False means the user declined the tutorial.
        presenter.onDismissed(false);
    }

    @Override
    public void show(Parcelable parcelable, boolean animate, PopupPresenter<Parcelable, Boolean> presenter) {
        // Guards against building a second dialog over one already open.
        if (dialog != null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity).cloneInContext(new ContextThemeWrapper(activity, R.style.Theme_Popup_Widget));
        View view = inflater.inflate(R.layout.view_popup_faster_messaging_tutorial, null);
        // The generic findViewById infers Button here, so no cast is written.
        Button positiveBtn = view.findViewById(R.id.positive_button);
        Button negativeBtn = view.findViewById(R.id.negative_button);
        positiveBtn.setOnClickListener(v -> onPositiveClicked(presenter, v));
        negativeBtn.setOnClickListener(v -> onNegativeClicked(presenter, v));
        // Not cancelable: back presses and outside touches leave it open, so one of the buttons
        // decides the result.
        dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(false)
                .show();
    }

    @Override
    public void dismiss(boolean animate) {
        // Safe to call when nothing was shown, or after a button already closed the dialog.
        if (dialog == null) {
            return;
        }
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
        // The null check comes first, because both button handlers and dismiss set the field to
        // null.
        return dialog != null && dialog.isShowing();
    }
}
