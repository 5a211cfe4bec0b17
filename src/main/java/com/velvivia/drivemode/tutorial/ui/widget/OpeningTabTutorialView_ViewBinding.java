/*
 * Looks up the required ball and text views by id in source and assigns them to the target. unbind
 * nulls both fields and may run only once; a second call throws IllegalStateException.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class OpeningTabTutorialView_ViewBinding implements Unbinder {
    private OpeningTabTutorialView target;

    public OpeningTabTutorialView_ViewBinding(OpeningTabTutorialView target, View source) {
        this.target = target;

        target.mBall = Utils.findRequiredView(source, R.id.ball, "field 'mBall'");
        target.mText = Utils.findRequiredView(source, R.id.text, "field 'mText'");
    }

    @Override
    public void unbind() {
        OpeningTabTutorialView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBall = null;
        target.mText = null;
    }
}
