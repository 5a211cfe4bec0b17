/*
 * Shows a placeholder player ball from its own layout and links it to an injected screen presenter
 * while it is attached to a window. Construction injects the presenter, inflates the layout and
 * binds mCircleView. Attach registers the view with the presenter; detach clears the ball's
 * listener, drops the view and unbinds.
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
import com.velvivia.drivemode.music.ui.screen.PlayerToPlayersDummyScreen;

import javax.inject.Inject;

public class PlayerToPlayersDummyView extends FrameLayout implements BallViewHolder {

	@Inject PlayerToPlayersDummyScreen.Presenter presenter;

	@BindView(R.id.player_circle) PlayerBallView mCircleView;

	private Unbinder unbinder;

	public PlayerToPlayersDummyView(Context context) {
		super(context);
		init();
	}

	public PlayerToPlayersDummyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		if (!isInEditMode()) {
			// Skipped in the layout editor preview, so presenter stays null there.
			ObjectGraphService.inject(getContext(), this);
		}
		inflate(getContext(), R.layout.view_player_to_activity_dummy, this);
		// Binding has to come after inflate because it looks up player_circle among the newly
		// inflated children.
		unbinder = ButterKnife.bind(this, this);
	}

	@Override
	public BallView getBallView() {
		return mCircleView;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Unbinding on detach sets mCircleView to null, so a null field means a reattach, and the
		// fields are bound again before the presenter gets the view.
		if (mCircleView == null) {
			unbinder = ButterKnife.bind(this, this);
		}
		presenter.takeView(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		// This runs before unbind because unbind sets mCircleView to null.
		mCircleView.setOnEventListener(null);
		presenter.dropView(this);
		if (unbinder != null) {
			unbinder.unbind();
		}
		super.onDetachedFromWindow();
	}

}
