/*
 * Finds the required tutorial ball view by id in source and stores it on the target. unbind clears
 * it and throws if the binding was already cleared.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class ShortcutTutorialView_ViewBinding implements Unbinder {
    private ShortcutTutorialView target;

    public ShortcutTutorialView_ViewBinding(ShortcutTutorialView target, View source) {
        this.target = target;

        target.mBall = Utils.findRequiredView(source, R.id.tutorial_ball, "field 'mBall'");
    }

    @Override
    public void unbind() {
        ShortcutTutorialView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBall = null;
    }
}
