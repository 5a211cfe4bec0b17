/*
 * ButterKnife binder for NativeFlowView. The constructor resolves the six bound views under source
 * and wires the close view's click to onCloseClick. It also keeps that view so unbind can remove
 * the listener later. unbind nulls the six fields and the click listener, and calling it a second
 * time throws.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class NativeFlowView_ViewBinding implements Unbinder {
  private NativeFlowView target;

  private View closeButtonView;

  public NativeFlowView_ViewBinding(NativeFlowView target, View source) {
    this.target = target;

    target.mFinishView = Utils.findRequiredView(source, R.id.finish_view, "field 'mFinishView'");
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.player_circle, "field 'mCircleView'", PlayerBallView.class);
    target.mBallContainer = Utils.findRequiredView(source, R.id.ball_container, "field 'mBallContainer'");
    View view;
    // A missing close id fails here, and the description string names both the field and the click
    // method that depend on it.
    view = Utils.findRequiredView(source, R.id.close, "field 'mCloseButton' and method 'onCloseClick'");
    target.mCloseButton = view;
    closeButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable post has run. A
    // quick double tap on close therefore starts the collapse animation only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseClick();
      }
    });
    target.mTextContainer = Utils.findRequiredView(source, R.id.text_container, "field 'mTextContainer'");
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NativeFlowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFinishView = null;
    target.mCircleView = null;
    target.mBallContainer = null;
    target.mCloseButton = null;
    target.mTextContainer = null;
    target.mProgress = null;

    // closeButtonView is kept separately because target.mCloseButton has just been nulled.
    // Clearing the listener stops a late click from calling into the unbound view.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
