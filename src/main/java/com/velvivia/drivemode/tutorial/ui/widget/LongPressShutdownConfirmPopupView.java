/*
 * Shows a yes/no popup for the long-press shutdown tutorial and passes each tap to a Listener set
 * by the caller. Construction inflates the layout. Attaching to a window binds the buttons and
 * their click handlers through ButterKnife, and detaching releases those bindings, so the button
 * fields are set only while the view is attached. setListener may be called at any time, and taps
 * are ignored while no listener is set.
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

public class LongPressShutdownConfirmPopupView extends RelativeLayout {

    public interface Listener {
        void onYes();
        void onNo();
    }

    @BindView(R.id.positive_button) TypefaceButton mPositiveButton;
    @BindView(R.id.negative_button) TypefaceButton mNegativeButton;

    private Listener listener;
    private Unbinder unbinder;
    private AutofitHelper mPositiveAutofit;
    private AutofitHelper mNegativeAutofit;

    public LongPressShutdownConfirmPopupView(Context context) {
        super(context);
        init();
    }

    /**
     * Injection is skipped in edit mode so the layout editor can render the view without the
     * object graph; inflation still runs so the preview shows the buttons.
     */
    private void init() {
        if(!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_long_press_shutdown_tutorial, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding runs on every attach because the previous detach cleared the button fields and
        // click listeners.
        unbinder = ButterKnife.bind(this, this);
        // Autofit is applied once to the inflated buttons; rebinding returns the same views.
        if (mPositiveAutofit == null) {
            mPositiveAutofit = AutofitHelper.create(mPositiveButton);
            mNegativeAutofit = AutofitHelper.create(mNegativeButton);
        }
    }

    @OnClick(R.id.positive_button)
    public void onClickYes() {
        if(listener != null) listener.onYes();
    }

    @OnClick(R.id.negative_button)
    public void onClickNo() {
        if(listener != null) listener.onNo();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The unbinder is null only if the view was never attached. Unbinding nulls the button
        // fields and removes their click listeners.
        if(unbinder != null) unbinder.unbind();
        super.onDetachedFromWindow();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
