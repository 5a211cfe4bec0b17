/*
 * Shows a one-button dialog that cannot be cancelled, explaining a driving profile update, through
 * Mortar's Popup contract. The explanation text and image follow the configured distance unit. The
 * dialog field is the shared state: null means nothing is open. show builds a dialog only when the
 * field is null. The OK button plays feedback, closes and clears the dialog, then reports true to
 * the presenter. dismiss closes it from outside without telling the presenter.
 */
package com.velvivia.drivemode.home.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.squareup.phrase.Phrase;

import mortar.Popup;
import mortar.PopupPresenter;

public class GamificationRemovalExplanationPopup implements Popup<Parcelable, Boolean> {
    private final Activity activity;

    private FeedbackManager feedbackManager;

    private DrivemodeConfig config;

    /**
     * Set by show and cleared by the OK handler and by dismiss. isShowing relies on it being null
     * when no dialog is open.
     */
    private Dialog dialog;

    public GamificationRemovalExplanationPopup(Activity activity, DrivemodeConfig config, FeedbackManager feedbackManager) {
        this.activity = activity;
        this.config = config;
        this.feedbackManager = feedbackManager;
    }

    /**
     * Runs only from the OK button of the dialog built in show, so dialog is set here.
     */
    private void onOkClicked(View v) {
        feedbackManager.playSelectSmall();
        dialog.dismiss();
        // Clearing the field lets a later show build a new dialog.
        dialog = null;
    }

    @Override
    public void show(Parcelable parcelable, boolean animate, PopupPresenter<Parcelable, Boolean> presenter) {
        // A second show while a dialog is held does nothing, so listeners and the presenter are
        // not wired twice.
        if (dialog != null) {
            return;
        }
        // Inflating through a themed clone gives the popup's views the Theme_Popup_Widget styles.
        LayoutInflater inflater = LayoutInflater.from(activity).cloneInContext(new ContextThemeWrapper(activity, R.style.Theme_Popup_Widget));
        View view = inflater.inflate(R.layout.view_popup_gamification_removal_explanation, null);
        Button btn = (Button) view.findViewById(R.id.ok);

        TextView text = (TextView) view.findViewById(R.id.explanation1);
        // The configured unit formats the value 2.0, and Phrase puts the result in the {unit} slot
        // of the explanation string.
        String explanation = config.getUnitsConfig().getDistanceUnit().format(activity, 2.0);
        text.setText(Phrase.from(activity, R.string.driving_profile_update_explanation_1).put("unit", explanation).format());

        ImageView imageExplanation1 = (ImageView) view.findViewById(R.id.image_explanation1);
        // Only KM gets the km image; every other unit falls to the mile image.
        if (config.getUnitsConfig().getDistanceUnit() == UnitUtils.DistanceUnit.KM) {
            imageExplanation1.setImageResource(R.drawable.ic_gamification_removal_km);
        } else {
            imageExplanation1.setImageResource(R.drawable.ic_gamification_removal_mile);
        }

        btn.setOnClickListener(v -> {
            onOkClicked(v);
            // Runs after onOkClicked, so the popup already reports not showing when the presenter
            // gets the result.
            presenter.onDismissed(true);
        });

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
        // The field is reset even when the dialog was already hidden, so the next show can run.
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
        return dialog != null && dialog.isShowing();
    }
}
