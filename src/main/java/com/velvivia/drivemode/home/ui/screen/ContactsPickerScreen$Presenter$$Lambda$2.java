package com.velvivia.drivemode.home.ui.screen;

/**
 * Error handler of the recommendation request; it forwards the Throwable to onRecommendationError.
 */
@java.lang.SuppressWarnings("all")
final /* lambda */ class ContactsPickerScreen$Presenter$$Lambda$2 implements rx.functions.Action1 {
  private final ContactsPickerScreen.Presenter arg$1;

  private ContactsPickerScreen$Presenter$$Lambda$2(ContactsPickerScreen.Presenter arg$1) {
    this.arg$1 = arg$1;
  }

  static rx.functions.Action1 lambdaFactory$(ContactsPickerScreen.Presenter arg$1) {
    return new ContactsPickerScreen$Presenter$$Lambda$2(arg$1);
  }

  @java.lang.Override
  public void call(java.lang.Object arg1) {
    arg$1.onRecommendationError((java.lang.Throwable) arg1);
  }
}
