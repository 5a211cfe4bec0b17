/*
 * Hosts the big ball and the player ball that the player launching animation moves, and hands
 * itself to its presenter while attached to a window. The constructor injects the presenter,
 * inflates the layout and binds the ball fields. Attaching rebinds if needed and calls takeView,
 * and detaching calls dropView and then unbinds. reset asks the presenter to finish and show the
 * players.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.music2.ui.screen.PlayerLaunchingAnimationDummyScreen;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * Dummy view holding the big ball and the player ball used by the player launching animation.
 */
public class PlayerLaunchingAnimationDummyView extends FrameLayout {

    private Unbinder unbinder;

    @Inject
    PlayerLaunchingAnimationDummyScreen.Presenter presenter;

    @BindView(R.id.big_circle)
    ImageView mBigBallView;

    @BindView(R.id.player_dummy_circle)
    PlayerBallView mPlayerDummyBallView;

    public PlayerLaunchingAnimationDummyView(Context context) {
        this(context, null);
    }

    public PlayerLaunchingAnimationDummyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerLaunchingAnimationDummyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Injection is skipped in the layout editor, which leaves presenter null there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_player_launching_dummy_animation, this);
        // Binding here sets unbinder, so the first attach finds it non-null and does not bind a
        // second time.
        unbinder = ButterKnife.bind(this, this);
    }

    public void reset() {
        presenter.finishAndShowPlayers();
    }

    public View getBigBallView() {
        return mBigBallView;
    }

    public View getPlayerDummyBallView() {
        return mPlayerDummyBallView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach cleared the fields, so a reattach binds them again before the presenter can
        // reach them.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is dropped before unbinding, so the ball fields are still set while it
        // lets go of the view.
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }
}
