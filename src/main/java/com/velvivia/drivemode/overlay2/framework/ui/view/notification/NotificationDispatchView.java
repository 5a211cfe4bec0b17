/*
 * Shows a frame that holds the global menu ball, placed according to the injected BallConfig. When
 * the view transitions out, it asks its presenter to dispatch notifications. Attaching registers
 * the view with the presenter through takeView and detaching removes it through dropView. The view
 * bindings are released on detach and bound again on re-attach.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuBallView;
import com.dravero.presenters.transition.view.HandlesTransition;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class NotificationDispatchView extends FrameLayout implements HandlesTransition {

    @Inject
    NotificationDispatchScreen.Presenter presenter;

    @Inject
    GlobalMenuScreen.BallConfig ballConfig;

    @BindView(R.id.side_ball)
    GlobalMenuBallView mBallView;

    private Unbinder unbinder;

    public NotificationDispatchView(Context context) {
        super(context);
        init();
    }

    public NotificationDispatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            // Injection has to run before the ballConfig.applyTo call below, which reads the
            // injected field.
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_notification_dispatch, this);
        // The Unbinder is kept so that onDetachedFromWindow can release the bound view.
        unbinder = ButterKnife.bind(this, this);

        // Set the position of global menu ball
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBallView.getLayoutParams();
        // The ball's own layout params object is changed in place, so the position takes effect at
        // the next layout.
        ballConfig.applyTo(params);
    }

    @Override
    public void transitionIn() {

    }

    @Override
    public void transitionOut() {
        // Leaving this screen is what sets off notification dispatch; transitionIn does nothing.
        presenter.dispatchNotifications();
    }

    public GlobalMenuBallView getBallView() {
        return mBallView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching unbinds and nulls unbinder, so a view that is attached again binds mBallView
        // once more before the presenter takes it.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }
}
