/*
 * Custom ScrollView for the celebration notification. On construction it injects its presenter and
 * FeedbackManager from the Mortar scope, inflates its layout and binds its child views. Attaching
 * to a window hands the view to the presenter and starts Glide loading a raw animation resource
 * into the image. Detaching drops the view and unbinds the children. The close button plays close
 * feedback and then asks the presenter to close the screen.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.home.ui.screen.CelebrationNotificationScreen;
import com.bumptech.glide.Glide;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class CelebrationNotificationView extends ScrollView implements HandlesBack {

	@Inject
	CelebrationNotificationScreen.Presenter presenter;

	@Inject
	FeedbackManager feedbackManager;

	@BindView(R.id.celebration_image)
	ImageView celebrationAnimationView;

	private Unbinder unbinder;

	public CelebrationNotificationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	public CelebrationNotificationView(Context context) {
		super(context);
		setup();
	}

	private void setup() {
		if (!this.isInEditMode()) {
			// Injection is skipped in the layout editor's preview, which leaves presenter and
			// feedbackManager null there.
			ObjectGraphService.inject(getContext(), this);
		}
		inflate(getContext(), R.layout.view_celebration_notification, this);
		unbinder = ButterKnife.bind(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// onDetachedFromWindow clears unbinder, so a view that is attached again rebinds its
		// children here before it uses them.
		if (unbinder == null) {
			unbinder = ButterKnife.bind(this);
		}
		presenter.takeView(this);

		// Run Happycry animation
		Glide.with(this)
				.load(Integer.valueOf(R.raw.happycry_final))
				.into(celebrationAnimationView);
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

	@Override
	public boolean handleBack() {
		// Returning false means the back press is not consumed by this view.
		return false;
	}

	@OnClick(R.id.close_button)
	public void onClickCloseButton() {
		feedbackManager.playCloseFeedback();
		presenter.closeScreen();
	}
}
