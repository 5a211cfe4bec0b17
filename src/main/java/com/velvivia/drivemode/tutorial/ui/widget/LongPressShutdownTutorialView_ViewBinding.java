/*
 * ButterKnife binding for LongPressShutdownTutorialView. The constructor looks up both buttons in
 * the source view, assigns them to the target's fields and installs debounced click listeners that
 * call onClickYes or onClickNo. unbind reverses all of this and can run only once per binding.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceButton;

/**
 * Binds the buttons and click handlers of {@link LongPressShutdownTutorialView}.
 */
public class LongPressShutdownTutorialView_ViewBinding<T extends LongPressShutdownTutorialView> implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;
    /**
     * Kept so unbind can remove the listener even after the target's field has been cleared.
     */
    private View viewPositiveButton;
    private View viewNegativeButton;

    public LongPressShutdownTutorialView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is not in the source hierarchy. The description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.positive_button, "field 'mPositiveButton' and method 'onClickYes'");
        // Throws if the found view is not a TypefaceButton.
        target.mPositiveButton = Utils.castView(view, R.id.positive_button, "field 'mPositiveButton'", TypefaceButton.class);
        viewPositiveButton = view;
        // The debouncing listener filters out rapid repeated clicks, so one tap triggers
        // onClickYes once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickYes();
            }
        });
        // Same lookup, cast and listener steps as for the positive button, applied to the negative
        // button.
        view = Utils.findRequiredView(source, R.id.negative_button, "field 'mNegativeButton' and method 'onClickNo'");
        target.mNegativeButton = Utils.castView(view, R.id.negative_button, "field 'mNegativeButton'", TypefaceButton.class);
        viewNegativeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickNo();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind on the same binding throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPositiveButton = null;
        target.mNegativeButton = null;

        // The anonymous listeners hold the target, so removing them drops the views' references to
        // it.
        viewPositiveButton.setOnClickListener(null);
        viewPositiveButton = null;
        viewNegativeButton.setOnClickListener(null);
        viewNegativeButton = null;

        // Clearing the target last marks this binding as used up.
        this.target = null;
    }
}
