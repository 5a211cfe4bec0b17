/*
 * Shows a placeholder player ball and lets callers ask the injected presenter to open the
 * playlist. Construction injects the presenter, inflates the layout and binds mCircleView. Each
 * attach registers the view with the presenter, and each detach clears the ball's listener, drops
 * the view and releases the bindings.
 */
package com.velvivia.drivemode.music.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.velvivia.drivemode.commons.ui.widget.ball.BallViewHolder;
import com.velvivia.drivemode.music.ui.screen.PlayerToPlaylistDummyScreen;

import javax.inject.Inject;

public class PlayerToPlaylistDummyView extends FrameLayout implements BallViewHolder {

	@Inject PlayerToPlaylistDummyScreen.Presenter presenter;

	@BindView(R.id.player_circle) PlayerBallView mCircleView;

	private Unbinder unbinder;

	public PlayerToPlaylistDummyView(Context context) {
		super(context);
		init();
	}

	public PlayerToPlaylistDummyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		if (!isInEditMode()) {
			ObjectGraphService.inject(getContext(), this);
		}
		inflate(getContext(), R.layout.view_player_to_activity_dummy, this);
		// Binding has to come after inflate so that player_circle can be found among the new
		// children.
		unbinder = ButterKnife.bind(this, this);
	}

	public void dismiss() {
		// Only delegates to the presenter's openPlaylist; the view changes nothing itself.
		presenter.openPlaylist();
	}

	@Override
	public BallView getBallView() {
		return mCircleView;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// unbinder is reset to null on detach, so a reattached view binds its fields again before
		// takeView.
		if (unbinder == null) {
			unbinder = ButterKnife.bind(this, this);
		}
		presenter.takeView(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Runs before unbind because unbinding sets mCircleView to null.
		mCircleView.setOnEventListener(null);
		presenter.dropView(this);
		if (unbinder != null) {
			unbinder.unbind();
			// Clearing the reference lets the next attach rebind and keeps unbind from running
			// twice, which would throw.
			unbinder = null;
		}
		super.onDetachedFromWindow();
	}

}
