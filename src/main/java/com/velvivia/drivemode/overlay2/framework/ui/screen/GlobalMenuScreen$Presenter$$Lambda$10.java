/*
 * Bridges GlobalMenuCircleView visibility changes to the presenter. create() captures one
 * presenter, and each onVisibilityChanged call forwards the int visibility, unchanged, to the
 * static onCircleVisibilityChanged together with that presenter.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuCircleView;

final class GlobalMenuScreen$Presenter$$Lambda$10
  implements GlobalMenuCircleView.OnVisibilityChangedListener
{
  private final GlobalMenuScreen.Presenter presenter;
  
  private GlobalMenuScreen$Presenter$$Lambda$10(GlobalMenuScreen.Presenter presenter)
  {
    this.presenter = presenter;
  }
  
  public static GlobalMenuCircleView.OnVisibilityChangedListener create(GlobalMenuScreen.Presenter presenter)
  {
    return new GlobalMenuScreen$Presenter$$Lambda$10(presenter);
  }
  
  @Override
  public void onVisibilityChanged(int visibility)
  {
    GlobalMenuScreen.Presenter.onCircleVisibilityChanged(this.presenter, visibility);
  }
}
