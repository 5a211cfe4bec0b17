/*
 * Shows the title and detail of a LearnMoreInformation in an AlertDialog and reports the outcome
 * to the PopupPresenter. Tapping the got-it button reports true, while a back or outside cancel,
 * or a call to dismiss, reports false. The dialog and presenter fields together hold the popup
 * that is currently showing. While dialog is non-null, any further show call is refused. Each exit
 * path clears both fields, so that a later show can proceed.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvivia.drivemode.pref.entity.LearnMoreInformation;
import com.dravero.android.R;

import mortar.Popup;
import mortar.PopupPresenter;

import timber.log.Timber;

public class LearnMorePopup implements Popup<LearnMoreInformation, Boolean> {

    private final Activity activity;

    public LearnMorePopup(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    private Dialog dialog;
    private final Context context;
    private PopupPresenter<LearnMoreInformation, Boolean> presenter;

    public static final String TAG = LearnMorePopup.class.getSimpleName();

    @Override
    public void show(LearnMoreInformation info, boolean animated, PopupPresenter<LearnMoreInformation, Boolean> presenter) {
        if (dialog != null) {
            Timber.e("Already showing, can't show " + info);
            return;
        }
        this.presenter = presenter;
        // FLAG_NOT_TOUCH_MODAL is set on the host activity's window so that touches outside it
        // pass to the windows behind. No code in this class clears the flag.
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Inflates with a null root and no attach, so the dialog builder's own container takes the
        // view.
        final View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_learn_more, null, false);
        View mGotItButton = ButterKnife.findById(dialogLayout, R.id.got_it_button);
        TextView mTitleText = ButterKnife.findById(dialogLayout, R.id.title_text);
        TextView mDetailText = ButterKnife.findById(dialogLayout, R.id.detail_text);
        mTitleText.setText(info.getTitle());
        mDetailText.setText(info.getDetail());
        mGotItButton.setOnClickListener(view -> {
            LearnMorePopup.this.onGotItClicked(view);
        });
        dialog = new AlertDialog.Builder(context, R.style.Theme_Popup)
                .setView(dialogLayout)
                .setCancelable(true)
                .setOnCancelListener(dialog -> {
                    LearnMorePopup.this.onCancelled(dialog);
                })
                .show();
        // Width is the display width minus 48dp in pixels. For example, a 1080 px screen at
        // density 3.0 gives 1080 - 144 = 936 px. The height keeps the window's current value. This
        // runs after show(), so it resizes the window that is already displayed.
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - (int) (48 * context.getResources().getDisplayMetrics().density);
        dialog.getWindow().setLayout(width, dialog.getWindow().getAttributes().height);
    }

    /**
     * Calling dismiss() rather than cancel does not fire the cancel listener, so the presenter
     * gets only this true result.
     */
    void onGotItClicked(View view) {
        dialog.dismiss();
        dialog = null;
        presenter.onDismissed(true);
        presenter = null;
    }

    /**
     * The cancel has already closed the window, so this only clears the state and reports false.
     */
    void onCancelled(DialogInterface dialogInterface) {
        dialog = null;
        presenter.onDismissed(false);
        presenter = null;
    }

    @Override
    public boolean isShowing() {
        // True from a successful show until one of the three exit paths clears dialog.
        return (dialog != null);
    }

    @Override
    public void dismiss(boolean animate) {
        dialog.dismiss();
        presenter.onDismissed(false);
        dialog = null;
        presenter = null;
    }

    @Override
    public Context getContext() {
        return context;
    }

}
