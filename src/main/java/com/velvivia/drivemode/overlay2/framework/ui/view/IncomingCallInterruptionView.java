/*
 * Overlay view for an incoming call interruption that swallows every touch and back press while
 * showing a ball view placed by BallConfig. initView injects dependencies, inflates the layout,
 * binds mBallView and applies the ball config to its layout params, in that order because the
 * config needs both the injected field and the bound view. While attached, the view is handed to
 * the presenter, and detaching drops it and releases the bindings.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.velvivia.drivemode.commons.ui.widget.ball.BallViewHolder;
import com.velvivia.drivemode.overlay2.framework.ui.screen.IncomingCallInterruptionScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class IncomingCallInterruptionView extends FrameLayout implements BallViewHolder, HandlesBack {

    @Inject
    IncomingCallInterruptionScreen.Presenter presenter;

    @Inject
    GlobalMenuScreen.BallConfig ballConfig;

    private Unbinder unbinder;

    @BindView(R.id.incoming_call_circle)
    BallView mBallView;

    public IncomingCallInterruptionView(Context context) {
        super(context);
        initView();
    }

    public IncomingCallInterruptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Edit mode has no object graph, so injection is skipped there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_incoming_call_interruption, this);
        unbinder = ButterKnife.bind(this, this);
        // mBallView exists only after the bind call above, and ballConfig only after injection.
        LayoutParams layoutParams = (LayoutParams) mBallView.getLayoutParams();
        ballConfig.applyTo(layoutParams);
    }

    @Override
    public boolean handleBack() {
        // Always reports back as handled, so a back press never passes beyond this view.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consumes every touch without dispatching it, so child views never receive touches.
        return true;
    }

    @Override
    public BallView getBallView() {
        ThreadUtils.assertMainThread();
        return mBallView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds when a previous detach released the bindings, so a reattached view gets
        // mBallView back.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is dropped first, then the bindings are cleared, so mBallView stays null
        // from detach until the next attach.
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }
}
