/*
 * A FrameLayout bar that inflates a status layout and binds its text view. While attached, it
 * turns two menu-toggle actions into clicks. Dependencies come from the object graph reached
 * through the context. Back and confirm keys are swallowed on key-down and turned into a click on
 * key-up.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.api.ApiActionsManager;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class AppInstallBarView extends FrameLayout {

    @Inject
    ApiActionsManager apiActionsManager;

    @Inject
    Payments payments;

    @BindView(R.id.text)
    TextView mTextView;

    private Unbinder unbinder;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public AppInstallBarView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Injection is skipped in the layout editor, which has no object graph; the inflate and
        // bind still run.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_app_install_status_bar, this);
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds again on each attach, replacing the unbinder stored in init; onDetachedFromWindow
        // releases this one.
        unbinder = ButterKnife.bind(this);

        // Either action string triggers performClick. The subscription is kept in disposables so
        // detach can end it.
        disposables.add(apiActionsManager.observeActions("com.dravero.action.MENU_TOGGLE", "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                .subscribe(intent -> performClick()));
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear rather than dispose leaves the composite usable, so a later re-attach can add a
        // fresh subscription.
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                // Consuming key-down for these five keys produces no click yet; the click happens
                // on the matching key-up.
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                // The click fires on key release, pairing with the key-down consumed above.
                performClick();
                return true;
            default:
                return false;
        }
    }
}
