/*
 * Ties a ShutdownConfirmPopupView to its layout. The constructor finds the positive and negative
 * buttons by id in source, casts them to TypefaceButton and stores them on the target. It also
 * sets debounced click listeners that call onClickYes and onClickNo. unbind clears the target
 * fields and the listeners, and it can run only once.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceButton;

public class ShutdownConfirmPopupView_ViewBinding implements Unbinder {
    private ShutdownConfirmPopupView target;

    /**
     * The binding keeps its own references so unbind can clear the listeners after the target's
     * fields are nulled.
     */
    private View positiveButtonView;
    private View negativeButtonView;

    public ShutdownConfirmPopupView_ViewBinding(final ShutdownConfirmPopupView target, View source) {
        this.target = target;

        View check;
        // Throws if the id is missing or the view is not a TypefaceButton; the message names the
        // field and the method.
        target.mPositiveButton = Utils
                .castView((positiveButtonView = check = Utils.findRequiredView(source, R.id.positive_button, "field 'mPositiveButton' and method 'onClickYes'")), R.id.positive_button, "field 'mPositiveButton'", TypefaceButton.class);
        check.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickYes();
            }
        });
        target.mNegativeButton = Utils
                .castView((negativeButtonView = check = Utils.findRequiredView(source, R.id.negative_button, "field 'mNegativeButton' and method 'onClickNo'")), R.id.negative_button, "field 'mNegativeButton'", TypefaceButton.class);
        check.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickNo();
            }
        });
    }

    @Override
    public void unbind() {
        ShutdownConfirmPopupView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPositiveButton = null;
        target.mNegativeButton = null;

        // Clearing the listeners releases the target, which each anonymous listener captures.
        positiveButtonView.setOnClickListener(null);
        positiveButtonView = null;
        negativeButtonView.setOnClickListener(null);
        negativeButtonView = null;
    }
}
