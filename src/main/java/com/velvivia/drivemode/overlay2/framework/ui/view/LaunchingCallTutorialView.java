/*
 * Shows the call-launch tutorial: construction injects the circle config, inflates the layout and
 * binds views so the bound background color can be applied. Each attach rebinds and shifts the
 * position view by the config's left margin; detach unbinds.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen;

import javax.inject.Inject;

public class LaunchingCallTutorialView extends RelativeLayout {

    @Inject
    GlobalMenuScreen.CircleConfig circleConfig;

    View positionView;

    public LaunchingCallTutorialView(Context context) {
        super(context);
        initView();
    }

    int backgroundColor;

    private void initView() {
        if (!isInEditMode()) {
            // Skipped in the layout editor, so circleConfig stays null there.
            ObjectGraphService.inject(getContext(), this);
        }

        inflate(getContext(), R.layout.view_launching_call_tutorial, this);
        ButterKnife.bind(this, this);
        // backgroundColor only holds the tutorial color once the bind above has run.
        setBackgroundColor(backgroundColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinding refills positionView, which the last detach's unbind cleared to null.
        ButterKnife.bind(this, this);

        ((LayoutParams) positionView.getLayoutParams()).leftMargin = circleConfig.getLeftMargin();
    }

    @Override
    protected void onDetachedFromWindow() {
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
    }
}
