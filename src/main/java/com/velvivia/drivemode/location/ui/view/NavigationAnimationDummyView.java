/*
 * Full-screen placeholder view for the navigation animation: a red background, a ball drawable on
 * one child and a second child placed by the injected ball config. It hands itself to the
 * presenter while attached, and back and dismiss both ask the presenter to finish the activity.
 * Unbinding on detach nulls the child views, and attaching again binds them anew.
 */
package com.velvivia.drivemode.location.ui.view;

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
import com.velvivia.drivemode.location.ui.screen.NavigationAnimationDummyScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class NavigationAnimationDummyView extends FrameLayout implements HandlesBack {

    @Inject
    NavigationAnimationDummyScreen.Presenter presenter;

    @Inject
    GlobalMenuScreen.BallConfig ballConfig;

    @BindView(R.id.big_dummy_view)
    View mBigDummyView;

    @BindView(R.id.left_dummy_view)
    View mLeftDummyView;

    private Unbinder unbinder;

    public NavigationAnimationDummyView(Context context) {
        super(context);
        init();
    }

    public NavigationAnimationDummyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            // Injection is skipped in the layout editor preview, leaving the presenter and ball
            // config null there.
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_navigation_dummy_animation, this);
        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * True after unbind, when the child fields are null; handleBack and dismiss then do nothing.
     */
    private boolean isNotBound() {
        return mBigDummyView == null;
    }

    private int getBackgroundColor() {
        return ContextCompat.getColor(getContext(), R.color.navigation_red);
    }

    private Drawable getCircleDrawable() {
        return ContextCompat.getDrawable(getContext(), R.drawable.background_navigation_ball);
    }

    @Override
    public boolean handleBack() {
        // Back is always consumed, whether or not the view is bound.
        if (isNotBound()) {
            return true;
        }
        this.presenter.finishActivity();
        return true;
    }

    public void dismiss() {
        if (isNotBound()) {
            return;
        }
        this.presenter.finishActivity();
    }


    /**
     * Replaces the red background set in onAttachedToWindow with transparent.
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
        // Detach unbinds the children, so a re-attached view must bind again before they are used.
        if (isNotBound()) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
        setBackgroundColor(getBackgroundColor());
        mBigDummyView.setBackgroundDrawable(getCircleDrawable());

        // The cast assumes the child sits in a FrameLayout; ballConfig changes these params in
        // place.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLeftDummyView.getLayoutParams();
        ballConfig.applyTo(params);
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
