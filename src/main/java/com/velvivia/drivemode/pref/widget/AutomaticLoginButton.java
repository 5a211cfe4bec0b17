/*
 * Replaces the SDK login button's text with the app's own connect label whenever the user is
 * logged out. The check runs after the base class applies its styles in setStyles and again after
 * it refreshes them in updateStyles, so the label set here is the last one written. When the user
 * is logged in, the base class's text is left as it is.
 */
package com.velvivia.drivemode.pref.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.peltanor.android.sdk.Automatic;
import com.peltanor.android.sdk.LoginButton;
import com.dravero.android.R;

public class AutomaticLoginButton extends LoginButton {

    public AutomaticLoginButton(Context context) {
        super(context);
    }

    public AutomaticLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutomaticLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setStyles(Context context, AttributeSet attrs) {
        super.setStyles(context, attrs);
        if (!Automatic.get().isLoggedIn()) {
            setText(R.string.settings_premium_store_automatic_activation_connect_dialog_button);
        }
    }

    @Override
    protected void updateStyles() {
        super.updateStyles();
        // The same check runs on every style refresh, so the connect label is applied again after
        // the base class restyles.
        if (!Automatic.get().isLoggedIn()) {
            setText(R.string.settings_premium_store_automatic_activation_connect_dialog_button);
        }
    }
}
