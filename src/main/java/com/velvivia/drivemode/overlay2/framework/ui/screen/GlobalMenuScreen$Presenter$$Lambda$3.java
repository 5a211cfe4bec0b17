/*
 * Stateless Func1 that returns whatever the static mapNotificationState gives for each
 * OverlayNotificationManager.State. One eagerly created instance serves all callers, and a value
 * of another type fails the cast.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;

import rx.functions.Func1;

final class GlobalMenuScreen$Presenter$$Lambda$3
  implements Func1
{
  private static final GlobalMenuScreen$Presenter$$Lambda$3 instance = new GlobalMenuScreen$Presenter$$Lambda$3();
  
  private GlobalMenuScreen$Presenter$$Lambda$3() {}
  
  public static Func1 getInstance()
  {
    return instance;
  }
  
  public Object call(Object state)
  {
    return GlobalMenuScreen.Presenter.mapNotificationState((OverlayNotificationManager.State)state);
  }
}
