package com.velvivia.drivemode.home.ui.screen;

/**
 * Holds no presenter, since onFavoriteError is static, so one shared instance serves every call.
 */
@java.lang.SuppressWarnings("all")
final /* lambda */ class ContactsPickerScreen$Presenter$$Lambda$4 implements rx.functions.Action1 {
  static final rx.functions.Action1 instance = new ContactsPickerScreen$Presenter$$Lambda$4();

  private ContactsPickerScreen$Presenter$$Lambda$4() {
  }

  @java.lang.Override
  public void call(java.lang.Object arg1) {
    ContactsPickerScreen.Presenter.onFavoriteError((java.lang.Throwable) arg1);
  }
}
