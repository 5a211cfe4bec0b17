package com.velvivia.drivemode.music2.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.velvivia.drivemode.commons.ui.widget.ball.BallViewHolder;
import com.velvivia.drivemode.music2.ui.screen.PlayerToPlaylistDummyScreen;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * Dummy view holding the player ball for the transition from the player to the playlist.
 */
public class PlayerToPlaylistDummyView extends FrameLayout implements BallViewHolder {

    private Unbinder unbinder;

    @Inject
    PlayerToPlaylistDummyScreen.Presenter presenter;

    @BindView(R.id.player_circle)
    PlayerBallView mCircleView;

    public PlayerToPlaylistDummyView(Context context) {
        super(context);
        initView();
    }

    public PlayerToPlaylistDummyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The layout editor has no object graph, so injection is skipped there and presenter stays
        // null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_player_to_activity_dummy_2, this);
        // Binding runs after inflation so that player_circle exists as a child. It throws if the
        // id is missing.
        unbinder = ButterKnife.bind(this, this);
    }

    public void reset() {
        presenter.openPlaylist();
    }

    @Override
    public BallView getBallView() {
        return mCircleView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clear the ball's listener before dropping the presenter and nulling mCircleView. After
        // unbind the field can no longer be reached until the next attach binds it again.
        mCircleView.setOnEventListener(null);
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }
}
