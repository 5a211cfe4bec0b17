/*
 * ButterKnife binding for CompassView. The constructor finds the required needle image and azimuth
 * text, throwing if either is missing from source. unbind clears both fields and may run only
 * once.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class CompassView_ViewBinding implements Unbinder {
	private CompassView target;

	public CompassView_ViewBinding(CompassView target, View source) {
		this.target = target;

		target.arrowView = Utils.findRequiredViewAsType(source, R.id.compass_needle, "field 'arrowView'", ImageView.class);
		target.azimuth = Utils.findRequiredViewAsType(source, R.id.azimuth, "field 'azimuth'", TextView.class);
	}

	@Override
	public void unbind() {
		CompassView target = this.target;
		// A second unbind throws, because target is already null after the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.arrowView = null;
		target.azimuth = null;
	}
}
