/*
 * ButterKnife binding for CelebrationNotificationView. The constructor looks up the required image
 * and close button, throwing if either is missing from source, and wires the button to
 * onClickCloseButton. unbind reverses this and may be called only once.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class CelebrationNotificationView_ViewBinding implements Unbinder {
	private CelebrationNotificationView target;

	private View closeButtonView;

	public CelebrationNotificationView_ViewBinding(final CelebrationNotificationView target, View source) {
		this.target = target;

		View view;
		target.celebrationAnimationView = Utils.findRequiredViewAsType(source, R.id.celebration_image, "field 'celebrationAnimationView'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.close_button, "method 'onClickCloseButton'");
		closeButtonView = view;
		// The debouncing listener drops a repeat click that arrives while the first is still being
		// handled, so a double tap closes only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickCloseButton();
			}
		});
	}

	@Override
	public void unbind() {
		CelebrationNotificationView target = this.target;
		// A second unbind throws, because the first call has already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.celebrationAnimationView = null;

		closeButtonView.setOnClickListener(null);
		closeButtonView = null;
	}
}
