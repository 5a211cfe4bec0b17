/*
 * Holds a big player ball and a dummy player ball from its own layout, exposes them as plain
 * views, and turns dismiss into a closePlaylist call on the injected presenter. Every constructor
 * runs init, which injects the presenter, inflates the layout and binds both balls. On attach it
 * rebinds if needed, registers with the presenter and hides the big ball's arrow icon and circle
 * text; on detach it drops the view and releases the bindings.
 */
package com.velvivia.drivemode.music.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.music.ui.screen.PlaylistToPlayerAnimationDummyScreen;

import javax.inject.Inject;

public class PlaylistToPlayerAnimationDummyView extends FrameLayout {

	/**
	 * Set by member injection in init; it stays null in edit mode.
	 */
	@Inject PlaylistToPlayerAnimationDummyScreen.Presenter presenter;
	@BindView(R.id.big_circle) PlayerBallView mBigBallView;
	@BindView(R.id.player_dummy_circle) PlayerBallView mPlayerDummyBallView;

	private Unbinder unbinder;

	public PlaylistToPlayerAnimationDummyView(Context context) {
		super(context);
		init();
	}

	public PlaylistToPlayerAnimationDummyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PlaylistToPlayerAnimationDummyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * The four-argument FrameLayout constructor exists only from API 21, so this constructor works
	 * only there.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PlaylistToPlayerAnimationDummyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		// Injection is skipped in the layout editor preview.
		if (!isInEditMode()) {
			ObjectGraphService.inject(getContext(), this);
		}
		inflate(getContext(), R.layout.view_playlist_to_player_dummy_animation, this);
		// Binding has to follow inflate because it looks up big_circle and player_dummy_circle
		// among the inflated children.
		unbinder = ButterKnife.bind(this, this);
	}

	public void dismiss() {
		// Dismissing is done by asking the presenter to close the playlist.
		presenter.closePlaylist();
	}

	/**
	 * Returns the bound ball, which is null after detach until the next attach binds it again.
	 */
	public View getBigBallView() {
		return mBigBallView;
	}

	public View getPlayerDummyBallView() {
		return mPlayerDummyBallView;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// unbinder is null only after a detach, so a reattached view rebinds before the presenter
		// and the lines below use the balls.
		if (unbinder == null) {
			unbinder = ButterKnife.bind(this, this);
		}
		presenter.takeView(this);
		// Runs on each attach after binding, so mBigBallView is set; the big ball then shows
		// neither arrow nor text.
		mBigBallView.getArrowIcon().setVisibility(View.INVISIBLE);
		mBigBallView.getCircleText().setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDetachedFromWindow() {
		presenter.dropView(this);
		if (unbinder != null) {
			unbinder.unbind();
			// Clearing the reference lets the next attach rebind and keeps unbind from being
			// called twice, which would throw.
			unbinder = null;
		}
		super.onDetachedFromWindow();
	}
}
