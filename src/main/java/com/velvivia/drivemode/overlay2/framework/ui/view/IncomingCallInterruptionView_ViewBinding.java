/*
 * ButterKnife binding that sets IncomingCallInterruptionView's single ball view field from the
 * incoming_call_circle id and clears it on unbind.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;

public class IncomingCallInterruptionView_ViewBinding implements Unbinder {
  private IncomingCallInterruptionView target;

  public IncomingCallInterruptionView_ViewBinding(IncomingCallInterruptionView target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a BallView.
    target.mBallView = Utils.findRequiredViewAsType(source, R.id.incoming_call_circle, "field 'mBallView'", BallView.class);
  }

  @Override
  public void unbind() {
    IncomingCallInterruptionView target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBallView = null;
  }
}
