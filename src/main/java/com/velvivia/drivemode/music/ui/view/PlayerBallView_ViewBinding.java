/*
 * Binds PlayerBallView's arrow and minimize-text fields on top of the base ball bindings, which
 * the superclass constructor sets up first; findRequiredView fails if either id is missing from
 * the view tree.
 */
package com.velvivia.drivemode.music.ui.view;

import android.view.View;

import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView_ViewBinding;

public class PlayerBallView_ViewBinding<T extends PlayerBallView> extends BallView_ViewBinding<T> {
  public PlayerBallView_ViewBinding(T target, View source) {
    super(target, source);

    target.mArrowIcon = Utils.findRequiredView(source, R.id.arrow_icon, "field 'mArrowIcon'");
    target.mCircleText = Utils.findRequiredView(source, R.id.circle_text_minimize, "field 'mCircleText'");
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mArrowIcon = null;
    target.mCircleText = null;
  }
}
