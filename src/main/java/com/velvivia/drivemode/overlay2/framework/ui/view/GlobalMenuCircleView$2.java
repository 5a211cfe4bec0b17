package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.animation.Animator;

/**
 * Blocks touch and key input while the slide-in runs.
 */
class GlobalMenuCircleView$2
  implements Animator.AnimatorListener
{
  final GlobalMenuCircleView outerView;
  
  GlobalMenuCircleView$2(GlobalMenuCircleView view)
  {
    this.outerView = view;
  }
  
  @Override
  public void onAnimationCancel(Animator animator) {}
  
  @Override
  public void onAnimationEnd(Animator animator)
  {
    // A cancelled Animator also calls onAnimationEnd, so input is re-enabled after a cancel too.
    this.outerView.inputDisabled = false;
  }
  
  @Override
  public void onAnimationRepeat(Animator animator) {}
  
  @Override
  public void onAnimationStart(Animator animator)
  {
    this.outerView.inputDisabled = true;
  }
}
