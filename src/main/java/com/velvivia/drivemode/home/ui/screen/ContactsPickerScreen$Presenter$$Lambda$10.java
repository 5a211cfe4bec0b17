package com.velvivia.drivemode.home.ui.screen;

/**
 * Completion action of the speech call; it passes the captured long URL to onSpeechFinished for
 * the length log.
 */
@java.lang.SuppressWarnings("all")
final /* lambda */ class ContactsPickerScreen$Presenter$$Lambda$10 implements rx.functions.Action0 {
  private final ContactsPickerScreen.Presenter arg$1;

  private final java.lang.String arg$2;

  private ContactsPickerScreen$Presenter$$Lambda$10(ContactsPickerScreen.Presenter arg$1,
      java.lang.String arg$2) {
    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  static rx.functions.Action0 lambdaFactory$(ContactsPickerScreen.Presenter arg$1,
      java.lang.String arg$2) {
    return new ContactsPickerScreen$Presenter$$Lambda$10(arg$1, arg$2);
  }

  @java.lang.Override
  public void call() {
    arg$1.onSpeechFinished(arg$2);
  }
}
