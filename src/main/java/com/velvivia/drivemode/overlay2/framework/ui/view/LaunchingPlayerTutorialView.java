/*
 * Shows the player-launch tutorial: the constructor injects the circle config, inflates the
 * layout, binds views and applies the bound background color. On attach it rebinds only when
 * positionView is null, as after a detach's unbind, then sets the position view's left margin from
 * the config. Detach unbinds again.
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

public class LaunchingPlayerTutorialView extends RelativeLayout {
    @Inject
    GlobalMenuScreen.CircleConfig circleConfig;

    View positionView;

    public LaunchingPlayerTutorialView(Context context) {
        super(context);
        initView();
    }

    int backgroundColor;

    private void initView() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }

        inflate(getContext(), R.layout.view_launching_player_tutorial, this);
        ButterKnife.bind(this, this);
        setBackgroundColor(backgroundColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check skips rebinding on the first attach, when the constructor's bind still
        // holds.
        if (positionView == null) {
            ButterKnife.bind(this, this);
        }

        ((LayoutParams) positionView.getLayoutParams()).leftMargin = circleConfig.getLeftMargin();
    }

    @Override
    protected void onDetachedFromWindow() {
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
    }
}
