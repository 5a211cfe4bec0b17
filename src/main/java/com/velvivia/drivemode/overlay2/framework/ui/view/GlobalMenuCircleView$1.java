package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.animation.Animator;

/**
 * Start listener for animateStatusIconIn.
 */
class GlobalMenuCircleView$1
  implements Animator.AnimatorListener
{
  final GlobalMenuCircleView outerView;
  final float translationX;
  
  GlobalMenuCircleView$1(GlobalMenuCircleView view, float translationX)
  {
    this.outerView = view;
    this.translationX = translationX;
  }
  
  @Override
  public void onAnimationCancel(Animator animator) {}
  
  @Override
  public void onAnimationEnd(Animator animator) {}
  
  @Override
  public void onAnimationRepeat(Animator animator) {}
  
  /**
   * Resets the icon at the start, so a faded, scaled or hidden icon starts fully visible at the
   * offset before it slides in.
   */
  @Override
  public void onAnimationStart(Animator animator)
  {
    this.outerView.statusIconView.setTranslationX(this.translationX);
    this.outerView.statusIconView.setAlpha(1.0F);
    this.outerView.statusIconView.setScaleX(1.0F);
    this.outerView.statusIconView.setScaleY(1.0F);
    this.outerView.statusIconView.setVisibility(0);
  }
}
