package com.velvivia.drivemode.home.ui.screen;

/**
 * Success handler of the recommendation request; it casts the item to List and hands it to
 * showRecommendedContacts.
 */
@java.lang.SuppressWarnings("all")
final /* lambda */ class ContactsPickerScreen$Presenter$$Lambda$1 implements rx.functions.Action1 {
  private final ContactsPickerScreen.Presenter arg$1;

  private ContactsPickerScreen$Presenter$$Lambda$1(ContactsPickerScreen.Presenter arg$1) {
    this.arg$1 = arg$1;
  }

  static rx.functions.Action1 lambdaFactory$(ContactsPickerScreen.Presenter arg$1) {
    return new ContactsPickerScreen$Presenter$$Lambda$1(arg$1);
  }

  @java.lang.Override
  public void call(java.lang.Object arg1) {
    arg$1.showRecommendedContacts((java.util.List) arg1);
  }
}
