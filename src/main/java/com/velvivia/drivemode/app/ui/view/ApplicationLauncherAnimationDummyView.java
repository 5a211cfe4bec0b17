/*
 * A frame that serves as the target of the launcher-to-tab transition: it shows a big circle view
 * and a left dummy view over an orange background, and finishes through its presenter.
 * Construction injects the presenter and BallConfig, inflates the layout and binds the two child
 * views. Attaching rebinds if needed, registers with the presenter, sets the colors and the circle
 * drawable, and sizes the left view from BallConfig. Detaching drops the presenter and unbinds,
 * which nulls the child fields; isUnbound checks that state so back handling and dismiss do
 * nothing afterwards.
 */
package com.velvivia.drivemode.app.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.ui.screen.ApplicationLauncherAnimationDummyScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class ApplicationLauncherAnimationDummyView extends FrameLayout implements HandlesBack {

    @BindView(R.id.big_dummy_view)
    View mBigDummyView;

    @BindView(R.id.left_dummy_view)
    View mLeftDummyView;

    @Inject
    ApplicationLauncherAnimationDummyScreen.Presenter presenter;

    @Inject
    GlobalMenuScreen.BallConfig ballConfig;

    private Unbinder unbinder;

    public ApplicationLauncherAnimationDummyView(Context context) {
        super(context);
        initView();
    }

    public ApplicationLauncherAnimationDummyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(this.getContext(), this);
        }
        inflate(this.getContext(), R.layout.view_application_launcher_dummy_animation, this);
        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * mBigDummyView serves as the marker because unbind clears both child fields together.
     */
    private boolean isUnbound() {
        return mBigDummyView == null;
    }

    private Drawable getCircleDrawable() {
        return ContextCompat.getDrawable(this.getContext(), R.drawable.background_application_ball);
    }

    /**
     * Returns true in every case, so back is consumed whether or not the presenter was asked to
     * finish.
     */
    @Override
    public boolean handleBack() {
        if (!isUnbound()) {
            presenter.finishIfVisible();
        }
        return true;
    }

    public void dismiss() {
        if (!isUnbound()) {
            presenter.finishIfVisible();
        }
    }

    /**
     * Called when the transition's fade-in ends, to remove the orange set in onAttachedToWindow.
     */
    public void resetBackground() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
    }

    public View getBigDummyView() {
        return mBigDummyView;
    }

    public View getLeftDummyView() {
        return mLeftDummyView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unbinding on detach leaves the fields null, so a re-attached view binds again here and
        // replaces the old unbinder.
        if (isUnbound()) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.application_orange));
        mBigDummyView.setBackgroundDrawable(getCircleDrawable());
        final FrameLayout.LayoutParams layoutParams = (LayoutParams) mLeftDummyView.getLayoutParams();
        // The left dummy view's layout params are adjusted from BallConfig each time the view is
        // attached.
        ballConfig.applyTo(layoutParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
