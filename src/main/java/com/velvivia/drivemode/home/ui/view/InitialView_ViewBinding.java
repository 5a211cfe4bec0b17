/*
 * Generated ButterKnife binder for InitialView that fills mLogoAnimationView with the splash_image
 * view, which must exist and be a LottieAnimationView or binding fails. unbind clears the field
 * and throws if called a second time, since target is nulled on the first call.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.velvivia.drivemode.R;

/**
 * A {@link Unbinder} for {@link InitialView }.
 */
public class InitialView_ViewBinding implements Unbinder {
  private InitialView target;

  public InitialView_ViewBinding(InitialView target, View source) {
    this.target = target;

    target.mLogoAnimationView = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'mLogoAnimationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    InitialView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoAnimationView = null;
  }
}
