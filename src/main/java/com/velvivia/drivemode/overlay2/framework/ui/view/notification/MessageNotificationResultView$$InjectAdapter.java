/*
 * Supplies MessageNotificationResultView's presenter and view helper through Dagger 1's
 * members-injection binding. attach resolves both dependencies from the linker by name, and
 * getDependencies declares them as needed for field injection. injectMembers then writes the
 * resolved instances into the view's package-visible fields. The view triggers this from its
 * constructor through ObjectGraphService.inject, and attach has to run before then.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationResultScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageNotificationResultView$$InjectAdapter extends Binding<MessageNotificationResultView> {
  private Binding<MessageNotificationResultScreen.Presenter> presenter;
  private Binding<MessageNotificationViewHelper> viewHelper;

  public MessageNotificationResultView$$InjectAdapter() {
    // The members/ key with no provide key limits this binding to injecting an existing view; it
    // never creates one.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationResultView", false, MessageNotificationResultView.class);
  }

  @Override
  public void attach(Linker linker) {
    // The nested Presenter type is named with $, as the linker expects for keys.
    presenter = (Binding<MessageNotificationResultScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationResultScreen$Presenter", MessageNotificationResultView.class, getClass().getClassLoader());
    viewHelper = (Binding<MessageNotificationViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper", MessageNotificationResultView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only injectMembersBindings is filled, since the view receives these values through fields
    // rather than a constructor.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(viewHelper);
  }

  @Override
  public void injectMembers(MessageNotificationResultView object) {
    // Each get() is evaluated at injection time, so the view holds whatever instances the graph
    // returns then.
    object.presenter = presenter.get();
    object.viewHelper = viewHelper.get();
  }

}
