/*
 * A yes/no confirmation popup whose two TypefaceButtons forward clicks to an optional Listener.
 * The context's object graph is injected and the layout inflated when the popup is built. Views
 * are bound on every attach and unbound on detach, so the buttons and their click handlers exist
 * only while the popup is attached. The autofit helpers are created on the first attach and then
 * kept.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.content.Context;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceButton;

import me.grantland.widget.AutofitHelper;

import mortar.dagger1support.ObjectGraphService;

public class ShutdownConfirmPopupView extends RelativeLayout {


    private Unbinder unbinder;
    /**
     * Optional; each click handler checks it for null, so clicks that come before setListener are
     * dropped.
     */
    private Listener listener;
    private AutofitHelper mPositiveAutofit;
    private AutofitHelper mNegativeAutofit;

    @BindView(R.id.positive_button)
    TypefaceButton mPositiveButton;

    @BindView(R.id.negative_button)
    TypefaceButton mNegativeButton;

    public ShutdownConfirmPopupView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Injection is skipped when the popup is drawn in the layout editor.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_long_press_shutdown_tutorial, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        unbinder = ButterKnife.bind(this, this);

        // Autofit is applied once to the inflated buttons; rebinding returns the same views.
        if (mPositiveAutofit == null) {
            mPositiveAutofit = AutofitHelper.create(mPositiveButton);
            mNegativeAutofit = AutofitHelper.create(mNegativeButton);
        }

    }

    @OnClick(R.id.positive_button)
    public void onClickYes() {
        // Called by the binding's debounced click listener on the positive button.
        if (listener != null) {
            listener.onYesClicked();
        }
    }

    @OnClick(R.id.negative_button)
    public void onClickNo() {
        if (listener != null) {
            listener.onNoClicked();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Null when the view detaches without ever having been attached.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onYesClicked();
        void onNoClicked();
    }
}
