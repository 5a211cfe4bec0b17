package com.velvivia.drivemode.home.ui.screen;

/**
 * Holds no presenter, since onRecentError is static, so one shared instance serves every call.
 */
@java.lang.SuppressWarnings("all")
final /* lambda */ class ContactsPickerScreen$Presenter$$Lambda$6 implements rx.functions.Action1 {
  static final rx.functions.Action1 instance = new ContactsPickerScreen$Presenter$$Lambda$6();

  private ContactsPickerScreen$Presenter$$Lambda$6() {
  }

  @java.lang.Override
  public void call(java.lang.Object arg1) {
    ContactsPickerScreen.Presenter.onRecentError((java.lang.Throwable) arg1);
  }
}
