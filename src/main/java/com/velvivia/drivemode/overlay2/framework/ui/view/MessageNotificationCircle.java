/*
 * Circle view whose image is picked at construction from the theme: the night-mode contacts circle
 * drawable when a ThemeModeController is present and reports night mode, otherwise the day one.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.velvivia.drivemode.R;
import mortar.dagger1support.ObjectGraphService;
import com.velvivia.drivemode.commons.theme.ThemeModeController;
import com.velvivia.drivemode.commons.ui.widget.circle.CircleView;

import javax.inject.Inject;

public class MessageNotificationCircle extends CircleView {

    public MessageNotificationCircle(Context context) {
        super(context);
        initView();
    }

    public MessageNotificationCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Inject
    ThemeModeController themeModeController;

    private void initView() {
        // In the layout editor injection is skipped, leaving themeModeController null.
        if(!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        circleImage.setImageDrawable(getCircleDrawable());
    }

    private Drawable getCircleDrawable() {
        // A null controller, as in the editor, falls back to the day drawable.
        int resId = themeModeController != null && themeModeController.isNightMode() ? R.drawable.background_contacts_night_circle : R.drawable.background_contacts_circle;
        return getContext().getResources().getDrawable(resId);
    }
}
