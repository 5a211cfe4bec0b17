/*
 * Full-screen placeholder used as the target of the players-to-tab transition. It inflates two
 * dummy views into itself and binds them. On each attach it registers with its presenter, paints a
 * purple background, gives the big view the ball drawable and applies the ball config to the left
 * view's layout params. Back presses and dismiss() both close the presenter, and clearBackground()
 * lets the transition make it transparent.
 */
package com.velvivia.drivemode.music.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ResourceUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.music.ui.screen.PlayersToTabAnimationDummyScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class PlayersToTabAnimationDummyView extends FrameLayout implements HandlesBack {

    @Inject PlayersToTabAnimationDummyScreen.Presenter presenter;
    @Inject GlobalMenuScreen.BallConfig ballConfig;

    @BindView(R.id.left_dummy_view) View mLeftDummyView;
    @BindView(R.id.big_dummy_view) View mBigDummyView;

    private Unbinder unbinder;

    public PlayersToTabAnimationDummyView(Context context) {
        super(context);
        initialize();
    }

    public PlayersToTabAnimationDummyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        // In the layout editor no injection happens, so presenter and ballConfig stay null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_players_to_tab_dummy_animation, this);
        // The views are bound right after inflation, so the getters work from construction onward.
        unbinder = ButterKnife.bind(this, this);
    }

    private int getBackgroundColor() {
        return ContextCompat.getColor(getContext(), R.color.music_purple);
    }

    private Drawable getCircleDrawable() {
        if (ResourceUtils.isTablet(getResources())) {
        }
        return getContext().getResources().getDrawable(R.drawable.background_music_ball);
    }

    @Override
    public boolean handleBack() {
        presenter.close();
        return true;
    }

    public void dismiss() {
        presenter.close();
    }

    public void clearBackground() {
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
        // Binds again only after a detach has cleared the unbinder, so a view that is detached and
        // then re-attached gets its views back.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
        setBackgroundColor(getBackgroundColor());
        mBigDummyView.setBackgroundDrawable(getCircleDrawable());
        FrameLayout.LayoutParams params = (LayoutParams) mLeftDummyView.getLayoutParams();
        // Modifies the existing params object in place; no new params are set on the view.
        ballConfig.applyTo(params);
    }

    @Override
    protected void onDetachedFromWindow() {
        // After unbinding, both dummy-view getters return null until the next attach.
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

}
