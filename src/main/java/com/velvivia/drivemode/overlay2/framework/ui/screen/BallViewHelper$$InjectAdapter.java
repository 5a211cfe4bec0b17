/*
 * Dagger 1 binding for BallViewHelper with no dependencies. The false flag means it is not a
 * singleton, so each get creates a new instance.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import dagger.internal.Binding;

public final class BallViewHelper$$InjectAdapter extends Binding<BallViewHelper> {

  public BallViewHelper$$InjectAdapter() {
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.BallViewHelper", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.BallViewHelper", false, BallViewHelper.class);
  }

  @Override
  public BallViewHelper get() {
    BallViewHelper result = new BallViewHelper();
    return result;
  }

}
