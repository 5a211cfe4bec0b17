/*
 * A tutorial panel with a shutdown button, an OK button and a checkbox, each forwarded to an
 * optional Listener. Views are bound on every attach and unbound on detach, so the fields and
 * click handlers are valid only while the panel is attached. The autofit helpers are created on
 * the first attach only. Tapping the check container toggles the checkbox, which fires the
 * checked-change listener set in onAttachedToWindow and so reaches Listener.onCheckChanged.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceButton;

import me.grantland.widget.AutofitHelper;

public class HomeButtonShutdownTutorialView extends RelativeLayout {

    @BindView(R.id.home_button_shutdown) TypefaceButton mHomeShutdownButton;

    @BindView(R.id.home_button_shutdown_ok) TypefaceButton mHomeShutdownButtonOk;

    @BindView(R.id.checkbox)
    CheckBox mCheckBox;

    /**
     * May be null or replaced at any time; every callback checks it before use.
     */
    private Listener listener;

    /**
     * Handle from the latest bind, used on detach to clear the views and their click listeners.
     */
    private Unbinder unbinder;

    private AutofitHelper mShutdownAutofit;

    private AutofitHelper mShutdownOkAutofit;

    protected HomeButtonShutdownTutorialView() {
        super(null);
    }

    public HomeButtonShutdownTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding here rather than in a constructor means the fields stay null until the view is
        // attached.
        unbinder = ButterKnife.bind(this, this);
        // Autofit is applied once to the inflated buttons; rebinding returns the same views.
        if (mShutdownAutofit == null) {
            mShutdownAutofit = AutofitHelper.create(mHomeShutdownButton);
            mShutdownOkAutofit = AutofitHelper.create(mHomeShutdownButtonOk);
        }
        // Set again on each attach, because the checkbox is rebound each time.
        mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener != null) {
                listener.onCheckChanged(isChecked);
            }
        });
    }

    @OnClick(R.id.home_button_shutdown)
    public void onClickShutdown() {
        if (listener != null) {
            listener.onShutdownClicked();
        }
    }

    @OnClick(R.id.home_button_shutdown_ok)
    public void onClickOk() {
        if (listener != null) {
            listener.onOkClicked();
        }
    }

    @OnClick(R.id.check_container)
    public void onClickedCheckContainer() {
        // The new state goes through the checkbox's own listener, so the outer Listener hears of
        // it once, as onCheckChanged with the new value.
        mCheckBox.setChecked(!mCheckBox.isChecked());
    }


    @Override
    protected void onDetachedFromWindow() {
        // Guards against a detach with no prior attach, when no binding exists.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    public interface Listener {
        void onOkClicked();
        void onCheckChanged(boolean checked);
        void onShutdownClicked();
    }
}
