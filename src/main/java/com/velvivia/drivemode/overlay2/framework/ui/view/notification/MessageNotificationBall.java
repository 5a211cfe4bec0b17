/*
 * Ball widget for message notifications that fills the inherited mBallView with the contacts-ball
 * circle drawable when it is created.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;

public class MessageNotificationBall extends BallView {

    public MessageNotificationBall(Context context) {
        super(context);
        init();
    }

    public MessageNotificationBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Injection is skipped in the layout editor preview, where isInEditMode is true.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }

        // Runs in both modes, so the preview shows the circle drawable too.
        mBallView.setImageDrawable(getCircleDrawable());
    }

    private Drawable getCircleDrawable() {
        return ContextCompat.getDrawable(getContext(), R.drawable.background_contacts_ball);
    }
}
