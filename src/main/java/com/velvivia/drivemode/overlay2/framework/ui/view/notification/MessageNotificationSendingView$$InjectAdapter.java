/*
 * Injects MessageNotificationSendingView's presenter and view helper using Dagger 1's
 * members-injection binding. attach resolves both dependencies by name from the linker, and
 * getDependencies reports them for field injection. injectMembers then assigns the resolved
 * instances to the view's fields. The view triggers this from its constructor, and it depends on
 * attach having run first.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationSendingScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageNotificationSendingView$$InjectAdapter extends Binding<MessageNotificationSendingView> {
  private Binding<MessageNotificationSendingScreen.Presenter> presenter;
  private Binding<MessageNotificationViewHelper> viewHelper;

  public MessageNotificationSendingView$$InjectAdapter() {
    // No provide key: the graph can use this binding only to fill fields of an instance that
    // already exists.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationSendingView", false, MessageNotificationSendingView.class);
  }

  @Override
  public void attach(Linker linker) {
    // Nested types are keyed with $, matching the name the linker looks up.
    presenter = (Binding<MessageNotificationSendingScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationSendingScreen$Presenter", MessageNotificationSendingView.class, getClass().getClassLoader());
    viewHelper = (Binding<MessageNotificationViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper", MessageNotificationSendingView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(viewHelper);
  }

  @Override
  public void injectMembers(MessageNotificationSendingView object) {
    // Direct field writes require the view's injected fields to be non-private.
    object.presenter = presenter.get();
    object.viewHelper = viewHelper.get();
  }

}
