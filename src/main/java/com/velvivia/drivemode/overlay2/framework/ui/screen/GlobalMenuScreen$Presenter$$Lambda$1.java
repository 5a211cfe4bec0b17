/*
 * Adapts the presenter's phone-state handler to an RxJava Action1. Each emitted value is cast to
 * PhoneAppManager.ChangedState and passed, with the captured presenter, to the static
 * onPhoneStateChanged; a value of any other type fails the cast with ClassCastException.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.phone.model.PhoneAppManager;

import rx.functions.Action1;

final class GlobalMenuScreen$Presenter$$Lambda$1
  implements Action1
{
  private final GlobalMenuScreen.Presenter presenter;
  
  private GlobalMenuScreen$Presenter$$Lambda$1(GlobalMenuScreen.Presenter presenter)
  {
    this.presenter = presenter;
  }
  
  public static Action1 create(GlobalMenuScreen.Presenter presenter)
  {
    return new GlobalMenuScreen$Presenter$$Lambda$1(presenter);
  }
  
  @Override
  public void call(Object changedState)
  {
    GlobalMenuScreen.Presenter.onPhoneStateChanged(this.presenter, (PhoneAppManager.ChangedState)changedState);
  }
}
