/*
 * Shows a dialog that explains one reward item with its icon, title and explanation text, and
 * reports to the presenter given to show when it closes. Picasso is injected from the context's
 * object graph at construction. The close button reports false, while a cancel or a call to
 * dismiss reports null. Each path then clears dialog and presenter, and isShowing reads the dialog
 * field.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.EarningsMiles;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import mortar.Popup;
import mortar.PopupPresenter;
import mortar.dagger1support.ObjectGraphService;

import timber.log.Timber;

public class RewardItemExplanationPopup implements Popup<EarningsMiles.RewardItem, Boolean> {

    private final Activity activity;
    @Inject
    Picasso picasso;
    private PopupPresenter<EarningsMiles.RewardItem, Boolean> presenter;
    private Dialog dialog;

    public RewardItemExplanationPopup(final Context context,
                                      final Activity activity) {
        this.activity = activity;
        ObjectGraphService.inject(context, this);
    }

    @Override
    public void show(final EarningsMiles.RewardItem item,
                     final boolean disableAnimation,
                     final PopupPresenter<EarningsMiles.RewardItem, Boolean> presenter) {
        if (dialog != null) {
            Timber.e("Already showing, can't show %s", item);
            return;
        }
        this.presenter = presenter;
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                                      WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // The inflater is cloned with the reward popup theme, so the inflated views take their
        // attributes from the same style the Dialog uses.
        final LayoutInflater inflater = LayoutInflater.from(activity)
                .cloneInContext(new ContextThemeWrapper(activity, R.style.Theme_Popup_Reward));
        final View view = inflater.inflate(R.layout.dialog_reward_explanation, null, false);
        final View closeButton = view.findViewById(R.id.close_button);
        final ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        // iconRes is a resource id; Picasso loads it asynchronously into the icon view.
        picasso.load(item.iconRes).into(iconView);
        ((TextView) view.findViewById(R.id.title))
                .setText(activity.getString(item.titleRes));
        ((TextView) view.findViewById(R.id.detail))
                .setText(item.getExplanation(activity));

        closeButton.setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;
            this.presenter.onDismissed(false);
            this.presenter = null;
        });

        // The close lambda above reads the dialog field only when clicked, and by then the field
        // is assigned here.
        dialog = new Dialog(activity, R.style.Theme_Popup_Reward);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(cancelledDialog -> {
            this.presenter.onDismissed(null);
            this.dialog = null;
            this.presenter = null;
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void dismiss(final boolean disableAnimation) {
        // With nothing showing this does nothing; a dialog that is already hidden is not dismissed
        // again but is still reported as null.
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
        return dialog != null;
    }
}
