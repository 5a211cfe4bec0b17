/*
 * Inflates the fallback mini app layout into a frame, has its presenter injected from the Mortar
 * object graph of the context, and hands itself to that presenter while attached to a window and
 * takes itself back on detach.
 */
package com.velvivia.drivemode.commons.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.screen.FallbackRequestStubScreen;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * Fallback mini app view whose lifecycle is handed to {@link FallbackRequestStubScreen.Presenter}.
 */
public class FallbackRequestStubView extends FrameLayout {

    @Inject
    FallbackRequestStubScreen.Presenter presenter;

    public FallbackRequestStubView(Context context) {
        this(context, null);
    }

    public FallbackRequestStubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FallbackRequestStubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_fallback_miniapp, this);
        // Layout previews run without an object graph, so injection is skipped there and the
        // presenter stays unset.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view is dropped before the superclass detaches, the reverse of the order used on
        // attach.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }
}
