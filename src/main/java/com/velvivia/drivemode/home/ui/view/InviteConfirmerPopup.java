/*
 * Mortar popup that shows a yes/no invite confirmation as a title-less, non-cancelable dialog and
 * reports the tapped button to the PopupPresenter. show builds the dialog, binds the view fields
 * and fills the labels and message from the Confirmation. dismiss closes the dialog and clears the
 * reference so that show can run again. offsetDialog shifts the dialog body only while a dialog
 * exists.
 */
package com.velvivia.drivemode.home.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.android.commons.utils.PixelUtils;
import com.dravero.android.R;

import mortar.Popup;
import mortar.PopupPresenter;

public class InviteConfirmerPopup implements Popup<Confirmation, InviteConfirmerPopup.InviteDialogChoice> {

    public static final String TAG = InviteConfirmerPopup.class.getSimpleName();
    @BindView(R.id.button_positive)
    TextView mButtonPositive;

    @BindView(R.id.button_negative)
    TextView mButtonNegative;

    @BindView(R.id.dialog_text)
    TextView mDialogText;

    @BindView(R.id.dialog)
    LinearLayout mDialogView;

    private final Context context;

    private Dialog dialog;
    @Override
    public void show(Confirmation data, boolean modal,
            PopupPresenter<Confirmation, InviteDialogChoice> presenter) {
        // A non-null dialog means one is already live, so dismiss must run before the next show.
        if (dialog != null) {
            throw new IllegalStateException("Already showing, can't show");
        }
        dialog = new Dialog(context, R.style.Theme_Popup_FeedbackRequest);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_invite);
        // The fields are bound from the dialog_content subtree, so they exist only after
        // setContentView.
        ButterKnife.bind(this, dialog.findViewById(R.id.dialog_content));

        mButtonPositive.setText(data.positiveLabel);
        mButtonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed through the presenter first, and only then is the choice
                // delivered.
                presenter.dismiss();
                presenter.onDismissed(InviteDialogChoice.YES);
            }
        });
        mButtonNegative.setText(data.negativeLabel);
        mButtonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.dismiss();
                presenter.onDismissed(InviteDialogChoice.NO);
            }
        });
        mDialogText.setText(data.message);
        // Because the dialog is not cancelable, back and outside taps do not close it; only the
        // two buttons end it.
        dialog.setCancelable(false);
        dialog.show();
    }

    // x and y are in dp.
    public void offsetDialog(int x, int y) {
        if (dialog != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mDialogView.getLayoutParams();
            // The offsets add to the current margins, so they accumulate: calling offsetDialog(10,
            // 20) twice moves the body 20 dp right and 40 dp down in total. Right and bottom
            // margins keep their values.
            layoutParams.setMargins(layoutParams.leftMargin + PixelUtils.dpToPx(context, x), layoutParams.topMargin + PixelUtils
                    .dpToPx(context, y), layoutParams.rightMargin, layoutParams.bottomMargin);
        }
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void dismiss(boolean emptyStack) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // dialog is cleared even if it was already hidden, so a later show does not throw.
            dialog = null;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    public InviteConfirmerPopup(Context context) {
        this.context = context;
    }

    public enum InviteDialogChoice {
        YES, NO
    }
}
