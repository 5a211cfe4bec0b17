/*
 * Shows a dialog for writing or editing one preset message and reports the outcome to the
 * presenter passed to show. show builds the dialog, fills it from the message, and wires the save,
 * cancel-or-delete, auto-reply toggle and cancel paths. Each closing path clears dialog and
 * presenter and calls onDismissed once, with a PresetTextEditResult or null. The dialog field
 * marks an open popup, so show refuses a second message while one is up, and isShowing reports
 * that field.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.TypefaceCheckedTextView;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;
import com.velvivia.drivemode.pref.entity.PresetTextEditResult;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.datasource.message.entity.PresetMessage;

import me.grantland.widget.AutofitHelper;

import mortar.Popup;
import mortar.PopupPresenter;

import timber.log.Timber;

public class PresetTextEditPopup implements Popup<PresetMessage,
        PresetTextEditResult> {

    private final Context context;
    private final Activity activity;
    private final DrivemodeConfig config;
    private final FeedbackManager feedbackManager;
    /**
     * Non-null only from show until the popup closes; every closing path nulls it after calling
     * onDismissed.
     */
    private PopupPresenter<PresetMessage, PresetTextEditResult> presenter;
    private Dialog dialog;

    public PresetTextEditPopup(final Context context,
                               final Activity activity,
                               final DrivemodeConfig config,
                               final FeedbackManager feedbackManager) {
        this.context = context;
        this.activity = activity;
        this.config = config;
        this.feedbackManager = feedbackManager;
    }

    @Override
    public void show(final PresetMessage presetMessage,
                     final boolean disableAnimation,
                     final PopupPresenter<PresetMessage, PresetTextEditResult> presenter) {
        if (dialog != null) {
            Timber.e("Already showing, can't show %s", presetMessage);
            return;
        }
        this.presenter = presenter;
        // FLAG_NOT_TOUCH_MODAL on the activity's window lets touches outside that window go to the
        // windows behind it.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                                      WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Inflated with no parent because the view becomes the dialog's content later.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_preset_text, null, false);
        final EditText editText = (EditText) view.findViewById(R.id.editor);
        final TypefaceTextView positiveButton = (TypefaceTextView) view.findViewById(R.id.positive);
        final TypefaceTextView negativeButton = (TypefaceTextView) view.findViewById(R.id.negative);
        AutofitHelper.create(positiveButton);
        AutofitHelper.create(negativeButton);
        editText.setText(presetMessage.getContent());
        final TypefaceCheckedTextView autoReplyCheck = (TypefaceCheckedTextView) view.findViewById(R.id.auto_reply_check);
        // id -1 marks a message that is being added
        negativeButton.setText((presetMessage.getId() == -1) ?
                                       R.string.settings_generic_cancel_dialog_button :
                                       R.string.settings_generic_delete_dialog_button);
        // The box starts checked only for an existing message whose uuid equals the configured
        // auto-reply message; otherwise it keeps its layout state.
        if (presetMessage.getId() != -1 &&
                presetMessage.getUuid().equals(config.getAutoReplyMessageConfig().getAutoReplyMessage())) {
            autoReplyCheck.setChecked(true);
        }
        positiveButton.setOnClickListener(v -> {
            // Input of only spaces, such as "   ", fails the trimmed check, shows an error through
            // feedbackManager and leaves the dialog open.
            if (TextUtils.isEmpty(editText.getText().toString()) ||
                    TextUtils.isEmpty(editText.getText().toString().trim())) {
                feedbackManager.showErrorResource(R.string.toast_settings_edit_preset_text_empty_error);
            } else {
                dialog.dismiss();
                dialog = null;
                // The untrimmed text is saved, so leading and trailing spaces are kept.
                final String text = editText.getText().toString();
                // A new message becomes a CUSTOM PresetMessage; an existing one is changed in
                // place and sent back. The last result argument is false here and true only from
                // the delete button.
                if (presetMessage.getId() == -1) {
                    final PresetMessage message =
                            new PresetMessage(PresetMessage.Kind.CUSTOM, text);
                    this.presenter.onDismissed(new PresetTextEditResult(message, autoReplyCheck.isChecked(), false));
                } else {
                    presetMessage.setContent(text);
                    this.presenter.onDismissed(new PresetTextEditResult(presetMessage, autoReplyCheck.isChecked(), false));
                }
                this.presenter = null;
            }
        });
        negativeButton.setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;
            // For a new message this button reads cancel and reports null; for an existing one it
            // reads delete and reports the message with the last flag true.
            if (presetMessage.getId() == -1) {
                this.presenter.onDismissed(null);
            } else {
                this.presenter.onDismissed(new PresetTextEditResult(presetMessage, autoReplyCheck.isChecked(), true));
            }
            this.presenter = null;
        });
        // Each click flips the checked state; the value is read only when the dialog closes
        // through save or delete.
        autoReplyCheck.setOnClickListener(clickedView -> {
            if (autoReplyCheck.isChecked()) {
                autoReplyCheck.setChecked(false);
            } else {
                autoReplyCheck.setChecked(true);
            }
        });

        dialog = new Dialog(context, R.style.Theme_Popup) {
            @Override
            public boolean onTouchEvent(final MotionEvent event) {
                // A touch down that reaches the dialog itself, not a child view, hides the soft
                // keyboard; returning false leaves the event unconsumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return false;
            }
        };
        dialog.setCancelable(true);
        // A cancel, such as the back key, reports null, the same as cancelling a new message.
        dialog.setOnCancelListener(d -> {
            dialog = null;
            this.presenter.onDismissed(null);
            this.presenter = null;
        });
        dialog.setContentView(view);
        dialog.show();
        // Width is the screen width minus 48dp and height is a fixed 246dp; on a 1080px-wide
        // screen at density 3 that gives 1080 - 144 = 936 by 738 pixels.
        final int windowWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        final int paddingWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
        final int height = (int) (246 * context.getResources().getDisplayMetrics().density);
        dialog.getWindow().setLayout(windowWidth - paddingWidth, height);
    }

    @Override
    public void dismiss(final boolean disableAnimation) {
        // Called from the presenter's side, it reports null and expects a popup to be open, since
        // dialog and presenter are used without a null check.
        dialog.dismiss();
        presenter.onDismissed(null);
        dialog = null;
        presenter = null;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isShowing() {
        return dialog != null;
    }
}
