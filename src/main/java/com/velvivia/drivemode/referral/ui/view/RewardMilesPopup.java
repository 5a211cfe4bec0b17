/*
 * Shows a RewardMileItem in a Dialog for a mortar PopupPresenter. The dialog field doubles as the
 * showing state. The buttons and the cancel listener all go through answer, which clears the
 * dialog before reporting, so each show yields at most one result. A dismiss called from outside
 * only closes the dialog and reports nothing.
 */
package com.velvivia.drivemode.referral.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.reward.entity.RewardMiles;

import mortar.Popup;
import mortar.PopupPresenter;

/**
 * Tells the user about invitation miles (as inviter or joiner) and asks whether to go on: the
 * positive button answers true, the negative button, back or an outside tap answer false.
 */
public class RewardMilesPopup implements Popup<RewardMiles.RewardMileItem, Boolean> {

    /**
     * The user's answer, as it is logged.
     */
    public enum Choice {
        ACCEPT, DECLINE
    }

    private final Context context;

    /**
     * Non-null exactly between show and dismiss, whether the window is still up or not.
     */
    private Dialog dialog;

    public RewardMilesPopup(Context context) {
        this.context = context;
    }

    @Override
    public void show(RewardMiles.RewardMileItem item, boolean withFlourish,
                     PopupPresenter<RewardMiles.RewardMileItem, Boolean> presenter) {
        // Calling show while showing throws instead of stacking a second dialog.
        if (dialog != null) {
            throw new IllegalStateException("Already showing, can't show " + item);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reward_miles, null, false);
        ((TextView) view.findViewById(R.id.title)).setText(item.titleResId);
        ((TextView) view.findViewById(R.id.detail)).setText(item.detailResId);
        view.findViewById(R.id.positive).setOnClickListener(v -> answer(presenter, true));
        view.findViewById(R.id.negative).setOnClickListener(v -> answer(presenter, false));

        dialog = new Dialog(context, R.style.Theme_Popup_Reward);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press cancels the dialog, which triggers the cancel listener and answers false.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(d -> answer(presenter, false));
        dialog.setContentView(view);
        dialog.show();
    }

    private void answer(PopupPresenter<RewardMiles.RewardMileItem, Boolean> presenter, boolean result) {
        // A click or cancel arriving after dismiss already ran reports nothing, so the presenter
        // never gets a second result.
        if (dialog == null) {
            return;
        }
        // The dialog is cleared first, so isShowing is already false inside onDismissed and the
        // presenter can call show again without an exception.
        dismiss(false);
        presenter.onDismissed(result);
    }

    @Override
    public boolean isShowing() {
        return dialog != null;
    }

    @Override
    public void dismiss(boolean withFlourish) {
        if (dialog != null) {
            // The field is cleared even when the window is already gone, so the popup can be shown
            // again.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
