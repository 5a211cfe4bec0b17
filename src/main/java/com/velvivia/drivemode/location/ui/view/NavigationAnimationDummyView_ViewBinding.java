/*
 * Looks up NavigationAnimationDummyView's two child views by id, failing if either is missing, and
 * clears them again in unbind.
 */
package com.velvivia.drivemode.location.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class NavigationAnimationDummyView_ViewBinding implements Unbinder {
    private NavigationAnimationDummyView target;

    public NavigationAnimationDummyView_ViewBinding(NavigationAnimationDummyView target, View source) {
        this.target = target;
        target.mBigDummyView = Utils.findRequiredView(source, R.id.big_dummy_view, "field 'mBigDummyView'");
        target.mLeftDummyView = Utils.findRequiredView(source, R.id.left_dummy_view, "field 'mLeftDummyView'");
    }

    @Override
    public void unbind() {
        NavigationAnimationDummyView target = this.target;
        // A second unbind throws, so it may run only once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before its fields are cleared.
        this.target = null;

        target.mBigDummyView = null;
        target.mLeftDummyView = null;

    }
}
