/*
 * Dagger 1 members injector for MessageNotificationPlaybackView. attach asks the linker for the
 * presenter and view-helper bindings by their key strings, and getDependencies reports both as
 * members-injection dependencies. injectMembers writes each binding's instance into the view's
 * fields. attach has to run before injectMembers, otherwise the two binding fields are still null.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationPlaybackScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageNotificationPlaybackView$$InjectAdapter extends Binding<MessageNotificationPlaybackView> {
  private Binding<MessageNotificationPlaybackScreen.Presenter> presenter;
  private Binding<MessageNotificationViewHelper> viewHelper;

  public MessageNotificationPlaybackView$$InjectAdapter() {
    // The null provide key and the members/ key make this a binding that only fills fields of an
    // existing view and never constructs one; false marks it as not a singleton.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationPlaybackView", false, MessageNotificationPlaybackView.class);
  }

  @Override
  public void attach(Linker linker) {
    // The nested Presenter type is keyed by its binary name, with $ before the inner class name.
    presenter = (Binding<MessageNotificationPlaybackScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationPlaybackScreen$Presenter", MessageNotificationPlaybackView.class, getClass().getClassLoader());
    viewHelper = (Binding<MessageNotificationViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper", MessageNotificationPlaybackView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into the members-injection set because they are only needed to fill fields,
    // not to call a constructor.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(viewHelper);
  }

  @Override
  public void injectMembers(MessageNotificationPlaybackView object) {
    object.presenter = presenter.get();
    object.viewHelper = viewHelper.get();
  }
}
