/*
 * ButterKnife binding for PlayerBallView. The constructor runs the BallView base binding, then
 * looks up the arrow and minimize-text views by id and fails if either is missing from the
 * inflated layout. unbind clears those two fields before the base fields and throws if called a
 * second time.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.view.View;

import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView_ViewBinding;

public class PlayerBallView_ViewBinding extends BallView_ViewBinding {
  private PlayerBallView target;

  public PlayerBallView_ViewBinding(PlayerBallView target, View source) {
    super(target, source);
    this.target = target;

    target.mArrowIcon = Utils.findRequiredView(source, R.id.arrow_icon, "field 'mArrowIcon'");
    target.mCircleText = Utils.findRequiredView(source, R.id.circle_text_minimize, "field 'mCircleText'");
  }

  @Override
  public void unbind() {
    PlayerBallView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrowIcon = null;
    target.mCircleText = null;

    super.unbind();
  }
}
