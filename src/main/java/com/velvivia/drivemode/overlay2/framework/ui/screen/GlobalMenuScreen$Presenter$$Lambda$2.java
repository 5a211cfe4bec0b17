/*
 * Stateless Action1 that casts each value to Throwable and passes it to the static handleError;
 * getInstance always returns the one instance created when the class loads.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import rx.functions.Action1;

final class GlobalMenuScreen$Presenter$$Lambda$2
  implements Action1
{
  private static final GlobalMenuScreen$Presenter$$Lambda$2 instance = new GlobalMenuScreen$Presenter$$Lambda$2();
  
  private GlobalMenuScreen$Presenter$$Lambda$2() {}
  
  public static Action1 getInstance()
  {
    return instance;
  }
  
  @Override
  public void call(Object throwable)
  {
    GlobalMenuScreen.Presenter.handleError((Throwable)throwable);
  }
}
