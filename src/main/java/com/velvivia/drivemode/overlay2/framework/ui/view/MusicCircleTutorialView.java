/*
 * Shows the music circle tutorial: the constructor injects both configs and inflates the layout
 * without binding views. Each attach binds, then applies the config's left margin to the position
 * view and the background color; detach unbinds.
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

public class MusicCircleTutorialView extends RelativeLayout {

    @Inject
    DriveModeConfig driveModeConfig;

    @Inject
    GlobalMenuScreen.CircleConfig circleConfig;

    View positionView;

    public MusicCircleTutorialView(Context context) {
        super(context);
        initView(context);
    }

    int backgroundColor;

    private void initView(Context context) {
        if (!isInEditMode()) {
            // Skipped in the layout editor, where both injected fields stay null.
            ObjectGraphService.inject(context, this);
        }

        inflate(context, R.layout.view_music_circle_tutorial, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ButterKnife.bind(this, this);

        ((LayoutParams) positionView.getLayoutParams()).leftMargin = circleConfig.getLeftMargin();
        // backgroundColor only holds the tutorial color after the bind above, so it is applied
        // here rather than at construction.
        setBackgroundColor(backgroundColor);
    }

    @Override
    protected void onDetachedFromWindow() {
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
    }
}
