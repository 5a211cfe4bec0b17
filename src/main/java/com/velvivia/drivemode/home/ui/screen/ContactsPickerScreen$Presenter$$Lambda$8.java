package com.velvivia.drivemode.home.ui.screen;

/**
 * Completion action of the message send; it passes the captured long URL to speakMessageSent.
 */
@java.lang.SuppressWarnings("all")
final /* lambda */ class ContactsPickerScreen$Presenter$$Lambda$8 implements rx.functions.Action0 {
  private final ContactsPickerScreen.Presenter arg$1;

  private final java.lang.String arg$2;

  private ContactsPickerScreen$Presenter$$Lambda$8(ContactsPickerScreen.Presenter arg$1,
      java.lang.String arg$2) {
    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  static rx.functions.Action0 lambdaFactory$(ContactsPickerScreen.Presenter arg$1,
      java.lang.String arg$2) {
    return new ContactsPickerScreen$Presenter$$Lambda$8(arg$1, arg$2);
  }

  @java.lang.Override
  public void call() {
    arg$1.speakMessageSent(arg$2);
  }
}
