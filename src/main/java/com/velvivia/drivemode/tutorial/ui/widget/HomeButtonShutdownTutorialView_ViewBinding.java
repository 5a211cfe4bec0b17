/*
 * Connects a HomeButtonShutdownTutorialView to its layout. The constructor finds each required
 * view by id in source and casts the buttons to TypefaceButton before storing them on the target.
 * It then gives the two buttons and the check container debounced click listeners that call the
 * matching target methods. The binding keeps its own references to the clicked views so unbind can
 * remove the listeners after the target's fields are cleared. It can be unbound once; a second
 * call throws.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceButton;

public class HomeButtonShutdownTutorialView_ViewBinding implements Unbinder {
    private HomeButtonShutdownTutorialView target;

    /**
     * Kept apart from the target's fields for two reasons: the check container has no field on the
     * target, and unbind nulls the target's fields before it clears the listeners.
     */
    private View shutdownButtonView;
    private View shutdownOkButtonView;
    private View checkContainerView;

    public HomeButtonShutdownTutorialView_ViewBinding(final HomeButtonShutdownTutorialView target, View source) {
        this.target = target;

        // Reused holder for the view just looked up, so each listener is set on the same view that
        // was stored.
        View check;
        // Throws if the id is missing or the view is not a TypefaceButton; the message names the
        // field and the method.
        target.mHomeShutdownButton = Utils
                .castView((shutdownButtonView = check = Utils.findRequiredView(source, R.id.home_button_shutdown, "field 'mHomeShutdownButton' and method 'onClickShutdown'")), R.id.home_button_shutdown, "field 'mHomeShutdownButton'", TypefaceButton.class);
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap calls the target once.
        check.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickShutdown();
            }
        });
        target.mHomeShutdownButtonOk = Utils
                .castView((shutdownOkButtonView = check = Utils.findRequiredView(source, R.id.home_button_shutdown_ok, "field 'mHomeShutdownButtonOk' and method 'onClickOk'")), R.id.home_button_shutdown_ok, "field 'mHomeShutdownButtonOk'", TypefaceButton.class);
        check.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickOk();
            }
        });
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
        (checkContainerView = check = Utils.findRequiredView(source, R.id.check_container, "method 'onClickedCheckContainer'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickedCheckContainer();
            }
        });
    }

    @Override
    public void unbind() {
        HomeButtonShutdownTutorialView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHomeShutdownButton = null;
        target.mHomeShutdownButtonOk = null;
        target.mCheckBox = null;

        // Removing the listeners stops the anonymous classes, each of which captures the target,
        // from keeping it reachable through the views.
        shutdownButtonView.setOnClickListener(null);
        shutdownButtonView = null;
        shutdownOkButtonView.setOnClickListener(null);
        shutdownOkButtonView = null;
        checkContainerView.setOnClickListener(null);
        checkContainerView = null;
    }
}
