/*
 * Shows the speedometer confirmation as a dialog that a mortar PopupPresenter opens through show
 * and closes through dismiss. show builds the themed layout, shifts the dialog content sideways to
 * match the configured menu ball size, and tracks the "don't show again" checkbox in
 * dontShowAgain. The OK button and cancelling, such as a tap on the outer container, both report
 * onDismissed(null) to the presenter and clear dialog and presenter. Because show returns while a
 * dialog exists, each popup has at most one dialog at a time.
 */
package com.velvivia.drivemode.home.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuBallView;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import mortar.Popup;
import mortar.PopupPresenter;

public class SpeedometerConfirmPopup implements Popup<Parcelable, Void> {

    private final Activity activity;
    private Dialog dialog;
    private final DrivemodeConfig config;

    PopupPresenter<Parcelable, Void> presenter;
    private boolean dontShowAgain;

    public SpeedometerConfirmPopup(Activity activity, DrivemodeConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void show(Parcelable parcelable, boolean animated, PopupPresenter<Parcelable, Void> popupPresenter) {
        // A second show while a dialog exists is ignored, and its presenter is not stored.
        if (dialog != null) return;

        this.presenter = popupPresenter;
        // Reset on each show so that a tick from an earlier dialog does not carry over.
        dontShowAgain = false;
        LayoutInflater layoutInflater = LayoutInflater.from(activity)
                .cloneInContext(new ContextThemeWrapper(activity, R.style.Theme_Popup_Widget));
        View content = layoutInflater.inflate(R.layout.dialog_speedometer, null);
        content.findViewById(R.id.container).setOnClickListener((View view) -> {
            if (dialog != null) {
                dialog.cancel();
            }
        });

        View dialogContent = content.findViewById(R.id.dialog_content);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogContent.getLayoutParams();
        GlobalMenuBallView.Size size = GlobalMenuBallView.Size.fromValue(config.getLaunchingAndExitConfig().getTabSize());
        int ballWidth = activity.getResources().getDimensionPixelSize(size.getWidthRes());
        // The content moves right by the ball's x dimension minus its width for the configured
        // size. For example, an x of 60px and a width of 48px add 12px to the left margin; a
        // negative difference moves it left.
        int diff = activity.getResources().getDimensionPixelSize(size.getXRes()) - ballWidth;
        layoutParams.leftMargin = layoutParams.leftMargin + diff;
        dialogContent.setLayoutParams(layoutParams);

        TextView title = (TextView) content.findViewById(R.id.title);
        title.setText(R.string.speedometer_usage_alert_dialog_title);

        Button ok = (Button) content.findViewById(R.id.ok);

        CheckBox checkBox = (CheckBox) content.findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            dontShowAgain = isChecked;
        });
        TextView checkBoxText = (TextView) content.findViewById(R.id.checkbox_text);
        checkBoxText.setOnClickListener((View view) -> {
            // Tapping the label toggles the box, which fires the checked-change listener above.
            checkBox.toggle();
        });

        ok.setOnClickListener((View v) -> {
            // presenter is null once the dialog has been closed here or by cancelling, so a
            // repeated click does nothing.
            if (presenter != null) {
                presenter.onDismissed(null);
                // dismiss does not fire the cancel listener, so onDismissed is reported only once,
                // from here.
                dialog.dismiss();
                dialog = null;
                presenter = null;
                if (dontShowAgain) {
                    config.getWidgetConfig().setFirstTimeLaunch(dontShowAgain);
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.Theme_Popup_Widget)
                .setView(content)
                .setCancelable(true);

        dialog = builder.setOnCancelListener(dialogInterface -> {
            if (presenter != null) {
                presenter.onDismissed(null);
                dialog = null;
                presenter = null;
            }
        }).show();
    }

    @Override
    public void dismiss(boolean animated) {
        // Closes the dialog without calling onDismissed and ignores animated; presenter stays set.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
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
