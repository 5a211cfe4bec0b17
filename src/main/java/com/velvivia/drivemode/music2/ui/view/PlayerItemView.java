/*
 * A list row that shows a registered application's name, inflating its row layout at construction.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;

public class PlayerItemView extends FrameLayout {

    private RegisteredApplication registeredApplication;

    public PlayerItemView(Context context) {
        super(context);
        inflate(context, R.layout.row_player_item, this);
    }

    public void setRegisteredApplication(RegisteredApplication registeredApplication) {
        this.registeredApplication = registeredApplication;
    }

    /**
     * The name is read only on attach, so setRegisteredApplication must be called before that; a
     * later call shows only after the view is attached again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((TextView) findViewById(R.id.registered_application_name)).setText(registeredApplication.getName());
    }
}
