package com.velvivia.drivemode.home.ui.screen;

/**
 * Handler for the shortened URL. It captures the presenter, the contact and the long URL, then
 * calls sendLocationMessage with the ShortUrl it receives.
 */
@java.lang.SuppressWarnings("all")
final /* lambda */ class ContactsPickerScreen$Presenter$$Lambda$7 implements rx.functions.Action1 {
  private final ContactsPickerScreen.Presenter arg$1;

  private final com.velvivia.drivemode.contact.entity.ContactUser arg$2;

  private final java.lang.String arg$3;

  private ContactsPickerScreen$Presenter$$Lambda$7(ContactsPickerScreen.Presenter arg$1,
      com.velvivia.drivemode.contact.entity.ContactUser arg$2, java.lang.String arg$3) {
    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
    this.arg$3 = arg$3;
  }

  static rx.functions.Action1 lambdaFactory$(ContactsPickerScreen.Presenter arg$1,
      com.velvivia.drivemode.contact.entity.ContactUser arg$2, java.lang.String arg$3) {
    return new ContactsPickerScreen$Presenter$$Lambda$7(arg$1, arg$2, arg$3);
  }

  @java.lang.Override
  public void call(java.lang.Object arg1) {
    arg$1.sendLocationMessage(arg$2, arg$3, (com.dravero.datasource.google.entity.ShortUrl) arg1);
  }
}
