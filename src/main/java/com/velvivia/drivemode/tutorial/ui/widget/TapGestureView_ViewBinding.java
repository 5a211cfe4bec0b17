/*
 * Finds the required gesture image by id in source and assigns it to the target's mGestureView.
 * unbind nulls it and throws if called a second time.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class TapGestureView_ViewBinding implements Unbinder {
    private TapGestureView target;

    public TapGestureView_ViewBinding(TapGestureView target, View source) {
        this.target = target;

        target.mGestureView = Utils.findRequiredView(source, R.id.gesture_image, "field 'mGestureView'");
    }

    @Override
    public void unbind() {
        TapGestureView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGestureView = null;
    }
}
