/*
 * An empty layout for NativePhoneAppScreen that only ties its presenter to the window lifecycle.
 * The presenter is injected at construction. It is given the view in onAttachedToWindow and
 * releases it in onDetachedFromWindow.
 */
package com.velvivia.drivemode.phone.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velvivia.drivemode.phone.ui.screen.NativePhoneAppScreen;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * Empty stand-in view for {@link NativePhoneAppScreen}: its presenter hides it and brings up the
 * phone app's own in-call screen instead.
 */
public class NativePhoneAppView extends FrameLayout {

    @Inject
    NativePhoneAppScreen.Presenter presenter;

    public NativePhoneAppView(Context context) {
        super(context);
        init();
    }

    public NativePhoneAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Edit mode has no object graph, so injection is skipped and presenter stays null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is released before the superclass detach, mirroring the attach order.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }
}
