/*
 * FrameLayout that shows an icon and a message. Its child views are bound with ButterKnife when
 * the view is attached to a window and released when it is detached, so the setters work only
 * while the view is attached.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

public class CircleToastView extends FrameLayout {

	public static final String SIMPLE_NAME = CircleToastView.class.getSimpleName();

	@BindView(com.velvivia.drivemode.R.id.icon)
	ImageView mIcon;
	@BindView(com.velvivia.drivemode.R.id.message)
	TextView mMessage;

	private Unbinder unbinder;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Fills mIcon and mMessage from this view's children; until this runs, the fields are null
		// and the setters would throw.
		unbinder = ButterKnife.bind(this, this);
	}

	@Override
	protected void onDetachedFromWindow() {
		// The unbinder is null if the view is detached without ever having been attached.
		if (unbinder != null) {
			unbinder.unbind();
		}
		super.onDetachedFromWindow();
	}

	public void setIcon(final int id) {
		mIcon.setImageResource(id);
	}

	/**
	 * Takes a string resource id, not a number to display.
	 */
	public void setMessage(final int id) {
		mMessage.setText(id);
	}

	public void setMessage(final String message) {
		mMessage.setText(message);
	}

	protected CircleToastView() {
		super(null);
	}

	public CircleToastView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
