package com.velvivia.drivemode.home.ui.screen;

/**
 * Success handler of the recent-contacts request; it casts the item to Cursor and calls
 * showRecentContacts.
 */
@java.lang.SuppressWarnings("all")
final /* lambda */ class ContactsPickerScreen$Presenter$$Lambda$5 implements rx.functions.Action1 {
  private final ContactsPickerScreen.Presenter arg$1;

  private ContactsPickerScreen$Presenter$$Lambda$5(ContactsPickerScreen.Presenter arg$1) {
    this.arg$1 = arg$1;
  }

  static rx.functions.Action1 lambdaFactory$(ContactsPickerScreen.Presenter arg$1) {
    return new ContactsPickerScreen$Presenter$$Lambda$5(arg$1);
  }

  @java.lang.Override
  public void call(java.lang.Object arg1) {
    arg$1.showRecentContacts((android.database.Cursor) arg1);
  }
}
