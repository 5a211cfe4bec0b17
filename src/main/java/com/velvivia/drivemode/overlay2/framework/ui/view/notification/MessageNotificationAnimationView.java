/*
 * A frame layout that hosts a notification ball child, located through a view binding on
 * side_circle, and receives a ball configuration by field injection. Detaching from the window
 * releases the bound child.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;

import javax.inject.Inject;

public class MessageNotificationAnimationView extends FrameLayout {

    @BindView(com.velvivia.drivemode.R.id.side_circle)
    MessageNotificationBallView mCircleTabView;

    @Inject
    GlobalMenuScreen.BallConfig ballConfig;

    private Unbinder unbinder;

    @Override
    protected void onDetachedFromWindow() {
        // Skipped when no binder is held. Unbinding clears the child field, and a second unbind
        // call on one binder throws, so it runs once per binder.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    public MessageNotificationAnimationView(Context context) {
        super(context);
    }

    public MessageNotificationAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
