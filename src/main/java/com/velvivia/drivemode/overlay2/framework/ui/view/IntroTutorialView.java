/*
 * Tutorial overlay that places its position view at the same left margin as the global menu
 * circle. Dependencies are injected and the layout is inflated in the constructor. On each window
 * attach the view is bound and its margin is set from the injected circle configuration, and on
 * detach it is unbound.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen;
import com.velvivia.drivemode.pref.model.DriveModeConfig;

import javax.inject.Inject;

public class IntroTutorialView extends RelativeLayout {

    @Inject GlobalMenuScreen.CircleConfig circleConfig;
    @Inject DriveModeConfig driveModeConfig;
    View positionView;
    public IntroTutorialView(Context context) {
        super(context);
        setupView(context);
    }

    private void setupView(Context context) {
        if (!isInEditMode()) {
            // Injection is skipped in the layout editor, which leaves circleConfig null there.
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_tab_intro_tutorial, this);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ButterKnife.bind(this, this);
        ((LayoutParams) positionView.getLayoutParams()).leftMargin = circleConfig.getLeftMargin();
    }

    @Override protected void onDetachedFromWindow() {
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
    }
}
