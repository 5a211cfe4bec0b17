/*
 * Binds the gesture child of a CircleSwipeGestureView. The constructor looks up the required view
 * by id in source and stores it on the target, and unbind clears that field.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class CircleSwipeGestureView_ViewBinding implements Unbinder {
    private CircleSwipeGestureView target;

    public CircleSwipeGestureView_ViewBinding(CircleSwipeGestureView target, View source) {
        this.target = target;

        target.mSwipeDownGesture = Utils.findRequiredView(source, R.id.swipe_down_gesture, "field 'mSwipeDownGesture'");
    }

    @Override
    public void unbind() {
        CircleSwipeGestureView target = this.target;
        // A second unbind throws, because the target reference was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeDownGesture = null;
    }
}
