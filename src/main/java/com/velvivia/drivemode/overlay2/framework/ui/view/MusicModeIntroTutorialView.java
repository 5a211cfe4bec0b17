/*
 * Tutorial layout whose position marker lines up horizontally with the menu circle. On each attach
 * it binds positionView and copies the left margin from the injected circle config into the
 * marker's RelativeLayout params. On detach it unbinds the marker again.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen;
import com.velvivia.drivemode.pref.model.DriveModeConfig;

import javax.inject.Inject;

public class MusicModeIntroTutorialView extends RelativeLayout {
    @Inject
    GlobalMenuScreen.CircleConfig circleConfig;

    @Inject
    DriveModeConfig driveModeConfig;

    View positionView;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding happens on every attach because detach nulls positionView through unbind.
        ButterKnife.bind(this, this);

        // Align the position view with the menu circle
        ((LayoutParams) positionView.getLayoutParams()).leftMargin
                = circleConfig.getLeftMargin();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unbinding before super.onDetachedFromWindow clears positionView.
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
    }

    protected MusicModeIntroTutorialView() {
        super(null);
    }

    public MusicModeIntroTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
