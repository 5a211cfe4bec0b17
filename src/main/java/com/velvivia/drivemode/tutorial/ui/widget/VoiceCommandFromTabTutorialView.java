/*
 * Tutorial view that inflates its layout into itself, requests injection from the context's object
 * graph outside edit mode, and ties a ButterKnife binding to its attach and detach.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;

import mortar.dagger1support.ObjectGraphService;

public class VoiceCommandFromTabTutorialView extends RelativeLayout {

    private Unbinder unbinder;

    public VoiceCommandFromTabTutorialView(Context context) {
        super(context);
        init();
    }

    public VoiceCommandFromTabTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_voice_command_from_tab_tutorial, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach makes a fresh binding and detaching unbinds it, so a view that is reattached
        // later gets bound again.
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
