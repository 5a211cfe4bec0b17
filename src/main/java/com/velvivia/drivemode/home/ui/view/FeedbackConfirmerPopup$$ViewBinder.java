/*
 * Butter Knife binder for FeedbackConfirmerPopup. bind finds the positive button, the negative
 * button and the message text in the inflated dialog view and stores them on the popup, failing if
 * any id is missing. unbind nulls all three fields. The popup binds on each show, with the newly
 * inflated view as the source.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;

public class FeedbackConfirmerPopup$$ViewBinder<T extends FeedbackConfirmerPopup> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.button_positive, "field 'mButtonPositive'");
        target.positiveButton = finder.castView(view, R.id.button_positive, "field 'mButtonPositive'");
        view = finder.findRequiredView(source, R.id.button_negative, "field 'mButtonNegative'");
        target.negativeButton = finder.castView(view, R.id.button_negative, "field 'mButtonNegative'");
        view = finder.findRequiredView(source, R.id.dialog_text, "field 'mDialogText'");
        target.dialogText = finder.castView(view, R.id.dialog_text, "field 'mDialogText'");
    }

    @Override public void unbind(T target) {
        target.positiveButton = null;
        target.negativeButton = null;
        target.dialogText = null;
    }
}
