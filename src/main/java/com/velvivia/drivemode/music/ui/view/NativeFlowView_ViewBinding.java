/*
 * Connects NativeFlowView's seven bound fields to the views with matching ids under source and
 * routes clicks on the close view to onCloseClick. unbind nulls the fields and removes that click
 * listener.
 */
package com.velvivia.drivemode.music.ui.view;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class NativeFlowView_ViewBinding<T extends NativeFlowView> implements Unbinder {

    protected T target;

    private View closeButtonView;

    public NativeFlowView_ViewBinding(T target, View source) {
        this.target = target;

        target.mFinishView = Utils.findRequiredView(source, R.id.finish_view, "field 'mFinishView'");
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgress'", ProgressBar.class);

        View view;

        // The description names both the field and the click method, so a missing id reports both
        // in the thrown error.
        view = Utils.findRequiredView(source, R.id.close, "field 'mCloseButton' and method 'onCloseClick'");
        target.mCloseButton = view;
        // A separate reference is kept so unbind can remove the click listener after the target's
        // fields are nulled.
        closeButtonView = view;
        // ButterKnife's debouncing listener drops a click that comes right after another, so a
        // double tap starts only one collapse.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });

        target.mBallContainer = Utils.findRequiredView(source, R.id.ball_container, "field 'mBallContainer'");
        target.mCircleView = Utils.findRequiredViewAsType(source, R.id.player_circle, "field 'mCircleView'", PlayerBallView.class);
        target.mBallStroke = Utils.findRequiredView(source, R.id.ball_stroke, "field 'mBallStroke'");
        target.mTextContainer = Utils.findRequiredView(source, R.id.text_container, "field 'mTextContainer'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, so owners must call it at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFinishView = null;
        target.mProgress = null;
        target.mCloseButton = null;
        target.mBallContainer = null;
        target.mCircleView = null;
        target.mBallStroke = null;
        target.mTextContainer = null;

        // Removing the listener keeps a later click from calling onCloseClick on a target whose
        // views are null.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;

        this.target = null;
    }

}
