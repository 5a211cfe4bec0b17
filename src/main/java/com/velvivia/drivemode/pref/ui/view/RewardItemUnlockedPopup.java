/*
 * Tells the user that a reward item is unlocked, using a dialog with its icon, title and detail.
 * The choice is reported to both the presenter and a listener given at construction. Every closing
 * path goes through confirmItem: the positive button passes the item, while the negative button, a
 * cancel and dismiss pass null. confirmItem acts only while the dialog field is set, so a second
 * close is ignored.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.EarningsMiles;
import com.velvivia.drivemode.home.ui.view.DummyParcelable;

import javax.inject.Singleton;

import mortar.Popup;
import mortar.PopupPresenter;

import timber.log.Timber;

@Singleton
public class RewardItemUnlockedPopup implements Popup<EarningsMiles.RewardItem, DummyParcelable> {

    private final Context context;
    private final Activity activity;
    /**
     * Receives the item from the positive button, or null when the popup closes any other way.
     */
    private final PopupListener listener;
    private PopupPresenter<EarningsMiles.RewardItem, DummyParcelable> presenter;
    private Dialog dialog;

    public RewardItemUnlockedPopup(final Context context,
                                   final Activity activity,
                                   final PopupListener listener) {
        this.context = context;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The presenter always gets null here, so the chosen item reaches only the listener.
     */
    private void confirmItem(final EarningsMiles.RewardItem item) {
        if (isShowing()) {
            // Checks dialog.isShowing so that a dialog already closed by a cancel is not dismissed
            // again.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            presenter.onDismissed(null);
            listener.onRewardItemSelected(item);
            dialog = null;
            presenter = null;
        }
    }

    @Override
    public void show(final EarningsMiles.RewardItem item,
                     final boolean disableAnimation,
                     final PopupPresenter<EarningsMiles.RewardItem, DummyParcelable> presenter) {
        if (dialog != null) {
            Timber.e("Already showing, can't show %s", item);
            return;
        }

        this.presenter = presenter;
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                                      WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_reward_unlocked_notify, null, false);
        final Button positive = (Button) view.findViewById(R.id.positive);
        final View negative = view.findViewById(R.id.negative);

        ((ImageView) view.findViewById(R.id.icon))
                .setImageResource(item.iconRes);
        ((TextView) view.findViewById(R.id.title))
                .setText(context.getString(item.notificationTitleRes));
        ((TextView) view.findViewById(R.id.detail))
                .setText(item.getNotificationDetail(context));

        // Only SPEED_ALARM gets the setup label on the positive button; other items keep the
        // layout's text.
        if (item == EarningsMiles.RewardItem.SPEED_ALARM) {
            positive.setText(R.string.settings_generic_setup_dialog_button);
        }

        positive.setOnClickListener(v -> confirmItem(item));
        // The negative button goes through dismiss, which reports null just like a cancel.
        negative.setOnClickListener(v -> dismiss(false));

        dialog = new Dialog(context, R.style.Theme_Popup);
        // Android requires requestWindowFeature before setContentView, which is the order kept
        // here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(cancelledDialog -> confirmItem(null));
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void dismiss(final boolean disableAnimation) {
        confirmItem(null);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isShowing() {
        return dialog != null;
    }

    public interface PopupListener {
        void onRewardItemSelected(EarningsMiles.RewardItem rewardItem);
    }
}
