/*
 * Tutorial view with a yes button and a no button that forwards each click to an optional
 * Listener. It injects itself from the object graph and inflates its layout on construction.
 * Button fields and click handlers are bound through ButterKnife each time the view is attached
 * and released when it is detached, so the button fields are null while the view is detached.
 * Autofit text sizing is set up once on the first attach.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.content.Context;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import mortar.dagger1support.ObjectGraphService;
import com.velvivia.drivemode.commons.ui.widget.TypefaceButton;

import me.grantland.widget.AutofitHelper;

public class LongPressShutdownTutorialView extends RelativeLayout {
    private Unbinder unbinder;
    /**
     * Can stay null, in which case clicks are ignored.
     */
    private Listener listener;
    private AutofitHelper mPositiveAutofit;
    private AutofitHelper mNegativeAutofit;
    @BindView(R.id.positive_button)
    TypefaceButton mPositiveButton;
    @BindView(R.id.negative_button)
    TypefaceButton mNegativeButton;

    public LongPressShutdownTutorialView(Context context) {
        super(context);
        setUp();
    }

    private void setUp() {
        if (!isInEditMode()) {
            // Graph injection is skipped in the layout editor, where no object graph exists.
            ObjectGraphService.inject(getContext(), this);
        }
        // Inflates straight into this RelativeLayout, so the buttons exist before the first attach
        // binds them.
        inflate(getContext(), R.layout.view_long_press_shutdown_tutorial, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach creates a new binding, which reassigns the button fields and click
        // listeners.
        unbinder = ButterKnife.bind(this, this);
        // Applied once to the inflated buttons; rebinding returns the same views.
        if (mPositiveAutofit == null) {
            mPositiveAutofit = AutofitHelper.create(mPositiveButton);
            mNegativeAutofit = AutofitHelper.create(mNegativeButton);
        }

    }

    @OnClick(R.id.positive_button)
    public void onClickYes() {
        // A click that arrives before setListener has been called does nothing.
        if (listener != null) {
            listener.onYes();
        }
    }

    @OnClick(R.id.negative_button)
    public void onClickNo() {
        if (listener != null) {
            listener.onNo();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null check covers a detach that happens without any earlier attach.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Unbinding happens before super so the fields and listeners are cleared while the view is
        // still in its attached state.
        super.onDetachedFromWindow();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onYes();
        void onNo();
    }
}
