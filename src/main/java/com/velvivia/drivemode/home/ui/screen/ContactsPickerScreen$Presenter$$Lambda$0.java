package com.velvivia.drivemode.home.ui.screen;

/**
 * Runnable bound to one presenter; onLoad posts it to call updateView later.
 */
@java.lang.SuppressWarnings("all")
final /* lambda */ class ContactsPickerScreen$Presenter$$Lambda$0 implements java.lang.Runnable {
  private final ContactsPickerScreen.Presenter arg$1;

  private ContactsPickerScreen$Presenter$$Lambda$0(ContactsPickerScreen.Presenter arg$1) {
    this.arg$1 = arg$1;
  }

  static java.lang.Runnable lambdaFactory$(ContactsPickerScreen.Presenter arg$1) {
    return new ContactsPickerScreen$Presenter$$Lambda$0(arg$1);
  }

  @java.lang.Override
  public void run() {
    arg$1.updateView();
  }
}
