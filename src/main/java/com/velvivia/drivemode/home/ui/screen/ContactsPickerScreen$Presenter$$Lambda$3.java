package com.velvivia.drivemode.home.ui.screen;

/**
 * Success handler of the favorites request; it casts the item to Cursor and hands it to
 * showFavoriteContacts.
 */
@java.lang.SuppressWarnings("all")
final /* lambda */ class ContactsPickerScreen$Presenter$$Lambda$3 implements rx.functions.Action1 {
  private final ContactsPickerScreen.Presenter arg$1;

  private ContactsPickerScreen$Presenter$$Lambda$3(ContactsPickerScreen.Presenter arg$1) {
    this.arg$1 = arg$1;
  }

  static rx.functions.Action1 lambdaFactory$(ContactsPickerScreen.Presenter arg$1) {
    return new ContactsPickerScreen$Presenter$$Lambda$3(arg$1);
  }

  @java.lang.Override
  public void call(java.lang.Object arg1) {
    arg$1.showFavoriteContacts((android.database.Cursor) arg1);
  }
}
