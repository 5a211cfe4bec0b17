/*
 * Shows a ball whose circle image follows the theme: after injecting its dependencies, it sets the
 * inherited mBallView to the night or day contacts drawable.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import mortar.dagger1support.ObjectGraphService;
import com.velvivia.drivemode.commons.theme.ThemeModeController;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.dravero.android.R;

import javax.inject.Inject;

public class MessageNotificationBall extends BallView {

    @Inject
    ThemeModeController themeModeController;

    public MessageNotificationBall(Context context) {
        super(context);
        initView();
    }

    public MessageNotificationBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        // The drawable is chosen once, at construction; a later theme change does not update it.
        mBallView.setImageDrawable(getCircleDrawable());
    }

    private Drawable getCircleDrawable() {
        // In edit mode injection is skipped and themeModeController stays null, which falls back
        // to the day drawable.
        boolean isNightMode = themeModeController != null && themeModeController.isNightMode();
        int backgroundRes = isNightMode ? R.drawable.background_contacts_night_ball : R.drawable.background_contacts_ball;
        return getContext().getResources().getDrawable(backgroundRes);
    }

}
