/*
 * A ball view that, outside the layout editor, fills its injected members from its context's
 * object graph and then shows the contacts ball background as its image. Both constructors route
 * through the same setup.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;

import mortar.dagger1support.ObjectGraphService;

public class MessageNotificationBallView extends BallView {

    public MessageNotificationBallView(Context context) {
        super(context);
        initView();
    }

    public MessageNotificationBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Edit mode, as in the layout preview, skips injection. The drawable is still set, so the
        // preview shows the ball.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        // The inherited image view must already exist here, since setup runs right after the super
        // constructor returns.
        mBallView.setImageDrawable(getCircleDrawable());
    }

    private Drawable getCircleDrawable() {
        return ContextCompat.getDrawable(getContext(), R.drawable.background_contacts_ball);
    }
}
